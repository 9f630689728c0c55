package c.d.e;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class DecryptingInputStream extends FilterInputStream {
    public final int tea0;
    public final int tea1;
    public final int tea2;
    public final int tea3;
    public final int rounds;
    public final int mode;
    public final int blocksPerCycle;
    public final int cycleLength;

    public int step = 1;
    public int dcount = Integer.MAX_VALUE;
    public final byte[] dbuf = new byte[8];
    public final byte[] saved = new byte[8]; // only used in mode 3
    public final byte[] iv = new byte[8];
    public int pos = 8;
    public int count = 8;

    public DecryptingInputStream(InputStream in, int[] key, int block, byte[] iv, int rounds,
                                 int mode) {
        // The buffer stops the many single-byte reads from reaching the source stream one at a
        // time.
        super(new BufferedInputStream(in, 4096));
        // Rounds are clamped to 5..16, so 3 becomes 5 and 20 becomes 16.
        this.rounds = Math.min(Math.max(rounds, 5), 16);
        this.mode = mode;
        // The IV is only read in mode 3. Other modes never touch it, so it may be null there.
        if (this.mode == 3) {
            System.arraycopy(iv, 0, this.iv, 0, 8);
        }

        // Only key[0] and key[1] are used. For example, {1, 2} gives sum 0x0000000100000002.
        long k0 = key[0] & 0xffffffffL;
        long k1 = key[1] & 0xffffffffL;
        long sum = (k0 << 32) | k1;
        if (block == 0) {
            tea0 = (int) sum;
            tea1 = (int) ((sum >> 3) * goldenConstant >> 32);
            tea2 = (int) (sum >> 32);
            tea3 = (int) (sum >> 3) + goldenConstant;
        } else {
            tea0 = (int) sum;
            tea1 = (int) sum * block;
            tea2 = ((int) sum) ^ block;
            tea3 = (int) (sum >> 32);
        }
        // Both are 100, so the partial-decryption branch in readBlock is never taken.
        blocksPerCycle = 100;
        cycleLength = 100;
    }

    public final void readBlock() throws IOException {
        // MAX_VALUE marks that the one-byte lookahead has not been read yet.
        if (dcount == Integer.MAX_VALUE)
            dcount = in.read();
        if (pos == 8) {
            dbuf[0] = (byte) dcount;
            // An empty source throws here on the first read instead of returning -1.
            if (this.dcount < 0)
                throw new IllegalStateException("unexpected block size");
            int off = 1;
            do {
                final int rd = in.read(dbuf, off, 8 - off);
                if (rd <= 0)
                    break;
                off += rd;
            } while (off < dbuf.length);
            // The input length must be a multiple of 8, or the stream throws mid-read.
            if (off < 8)
                throw new IllegalStateException("unexpected block size");

            if (blocksPerCycle == cycleLength) { // common case
                decryptBuf();
            } else {
                // Within each cycle only the first blocksPerCycle blocks are decrypted. The rest
                // pass through raw.
                if (step <= blocksPerCycle) {
                    decryptBuf();
                }
                if (step < cycleLength) {
                    step++;
                } else {
                    step = 1;
                }
            }
            // End of input after this block makes it the last one. Its final byte then gives the
            // pad length.
            dcount = in.read();
            pos = 0;
            // For example, a last byte of 3 leaves 5 valid bytes. Because pos then stops below 8,
            // no further block is loaded. With a pad of 0, pos reaches 8 and the next read throws.
            count = dcount >= 0 ? 8 : (8 - (dbuf[7] & 0xff));
        }
    }

    /**
     * 2^15 * 1.2360... is about 40503.48. Narrowing goes through int 40503 and yields the short
     * -25033.
     */
    public static final short goldenConstant = (short) (Math.pow(2, 15)
            * (Math.sqrt(5) - 1.0));

    public final void decryptBuf() {
        // Mode 3 keeps the ciphertext, which becomes the chaining value for the next block.
        if (mode == 3) {
            System.arraycopy(dbuf, 0, saved, 0, dbuf.length);
        }
        // The eight bytes are read as two big-endian ints.
        int y = (dbuf[0] << 24 & 0xff000000) + (dbuf[1] << 16 & 0x00ff0000)
                + (dbuf[2] << 8 & 0x0000ff00) + (dbuf[3] & 0x000000ff);
        int z = (dbuf[4] << 24 & 0xff000000) + (dbuf[5] << 16 & 0x00ff0000)
                + (dbuf[6] << 8 & 0x0000ff00) + (dbuf[7] & 0x000000ff);
        for (int i = 0; i < rounds; i++) {
            // The round multiplier counts down from rounds to 1, undoing the rounds in reverse
            // order.
            z -= (y << 4) + tea2 ^ y + (rounds - i) * goldenConstant ^ (y >>> 5)
                    + tea3;
            y -= (z << 4) + tea0 ^ z + (rounds - i) * goldenConstant ^ (z >>> 5)
                    + tea1;
        }
        dbuf[0] = (byte) (y >> 24);
        dbuf[1] = (byte) (y >> 16);
        dbuf[2] = (byte) (y >> 8);
        dbuf[3] = (byte) y;
        dbuf[4] = (byte) (z >> 24);
        dbuf[5] = (byte) (z >> 16);
        dbuf[6] = (byte) (z >> 8);
        dbuf[7] = (byte) z;
        // The block is XORed with the previous ciphertext (the IV for the first block), and then
        // the IV advances.
        if (mode == 3) {
            for (int i = 0; i < 8; i++) {
                dbuf[i] ^= this.iv[i];
            }
            System.arraycopy(saved, 0, iv, 0, saved.length);
        }
    }

    @Override
    public final int read() throws IOException {
        readBlock();
        // Returns -1 once the valid bytes of the last block are used up. Bytes are returned as
        // 0..255.
        if (pos >= count)
            return -1;
        else
            return dbuf[pos++] & 0xff;
    }

    @Override
    public final int read(byte[] b, int off, int len) throws IOException {
        // When len is 0 this returns 0 without reading. -1 is returned only if no byte at all was
        // copied.
        final int endPos = off + len;
        int endBlock = off;
        while (endBlock < endPos) {
            readBlock();
            if (pos >= count) {
                if (endBlock == off)
                    return -1;
                else
                    return len - (endPos - endBlock);
            } else
                b[endBlock++] = dbuf[pos++];
        }
        return len;
    }

    @Override
    public final long skip(long n) throws IOException {
        long skip = 0L;
        // Skips by decoding each byte. A value of n <= 0 skips nothing.
        while (skip < n) {
            if (read() == -1)
                break;
            skip++;
        }
        return skip;
    }

    @Override
    public final int available() throws IOException {
        // This may block or throw. The count covers only the rest of the current block.
        readBlock();
        return count - pos;
    }

    @Override
    public final boolean markSupported() {
        // Decryption and chaining state cannot be rewound.
        return false;
    }
}
