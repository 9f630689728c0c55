package c.d.e;

public final class AesTables {
    public static final byte[] sbox = new byte[256];
    public static final byte[] invSbox = new byte[256];
    public static final int[] te0 = new int[256];
    public static final int[] te1 = new int[256];
    public static final int[] te2 = new int[256];
    public static final int[] te3 = new int[256];
    public static final int[] rcon = new int[10];

    static {
        byte pow = 1;
        byte logx = 1;
        // 3 generates all 255 nonzero elements, so pow returns to 1 after every entry has been
        // filled.
        while (true) {
            // pow is multiplied by 3 and logx divided by 3 in GF(2^8)
            pow = (byte) (((pow & 0x80) != 0 ? 0x1B : 0) ^ (pow << 1 ^ pow));
            byte t1 = (byte) (logx ^ logx << 1);
            byte t2 = (byte) (t1 ^ t1 << 2);
            byte t4 = (byte) (t2 ^ t2 << 4);
            logx = (byte) (t4 ^ ((t4 & 0x80) != 0 ? 9 : 0));
            int p = pow & 0xFF;
            int q = logx & 0xFF;
            // logx is the inverse of pow. The rotations and XOR with 0x63 apply the AES affine
            // step.
            sbox[p] = (byte) (logx ^ 0x63 ^ (q << 1 | q >> 7) ^ (q << 2 | q >> 6) ^ (q << 3 | q >> 5)
                    ^ (q >> 4 | q << 4));
            if (p == 1) {
                // Zero has no inverse, so its entry (0x63) is set directly.
                sbox[0] = 99;
                break;
            }
        }
        for (int i = 0; i < 256; i++) {
            final int s = sbox[i] & 0xFF;
            invSbox[s] = (byte) i;
            int s2 = i << 1;
            if (s2 >= 0x100) {
                // 0x11B is the AES reduction polynomial and keeps each product below 256.
                s2 ^= 0x11B;
            }
            int s4 = s2 << 1;
            if (s4 >= 0x100) {
                s4 ^= 0x11B;
            }
            int s8 = s4 << 1;
            if (s8 >= 0x100) {
                s8 ^= 0x11B;
            }
            final int s9 = s8 ^ i;
            // s2^s4^s8 is 14i, s9 is 9i, s9^s4 is 13i and s9^s2 is 11i. Indexed by s, te0[x]
            // therefore packs invSbox[x] times 0e, 09, 0d, 0b.
            final int t = (s2 ^ s4 ^ s8) << 24 | s9 << 16 | (s9 ^ s4) << 8 | s9 ^ s2;
            te0[s] = t;
            // te1 to te3 are te0 rotated right by 8, 16 and 24 bits.
            te1[s] = (t << 24) | (t >>> 8);
            te2[s] = (t << 16) | (t >>> 16);
            te3[s] = (t << 8) | (t >>> 24);
        }

        // Round constants sit in the top byte: 01, 02, 04 ... 80, then 1B and 36.
        rcon[0] = 0x1000000;
        int rconx = 1;
        for (int i = 1; i < 10; i++) {
            rconx <<= 1;
            if (rconx >= 0x100) {
                rconx ^= 0x11B;
            }
            rcon[i] = (rconx << 24);
        }
    }

    /**
     * Splits each byte, lowest first, into four 2-bit fields, low bits first. For example, a low
     * byte of 0x1B gives {3, 2, 1, 0}.
     */
    public static byte[][] toDigits(int value) {
        final byte[][] result = new byte[4][];
        // The unsigned shift lets negative values still yield four well-formed rows.
        for (int i = 0; i < 4; i++, value >>>= 8) {
            result[i] = new byte[] {
                    (byte)(value & 0x03),
                    (byte)((value >> 2) & 0x03),
                    (byte)((value >> 4) & 0x03),
                    (byte)((value >> 6) & 0x03)

            };
        }
        return result;
    }
}
