/*
 * Static setup fills two key arrays, fixes a flag, two counters and a salt, and unpacks a
 * character table from a packed string. Each decrypt method builds a byte buffer as a running sum,
 * starting from a seed-derived value and adding one key byte per step, then stores the resulting
 * string in out[0].
 */
package br.com.quadalin.sdk.strings;
import java.nio.ByteBuffer;

public final class StringDecoder extends Exception {

    public static byte[] keyBytes = null;
    public static byte[] emptyBytes = null;
    public static final int initialFlag;
    public static int counterA;
    public static int counterB;
    public static final long keySalt;
    public static final char[] charTable;

    static {
        try {
            initSecondaryKey();
            initialFlag = 1;
            initPrimaryKey();
            counterA = 0;
            counterB = 1;
            keySalt = 8539196518076923694L;
            // character table packed as big-endian UTF-16 inside a Latin-1 string
            char[] tmp = new char[1224];
            // ByteBuffer reads big-endian by default, so each pair of Latin-1 bytes becomes one
            // char with its first byte high.
            ByteBuffer.wrap("".getBytes("ISO-8859-1"))
                    .asCharBuffer().get(tmp, 0, 1224);
            charTable = tmp;
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    /**
     * The buffer holds 32 - count bytes, so count 0 gives 32 bytes. With seed 10, the first byte
     * is 112, and each later byte is the previous one plus key[keyIndex] minus 2.
     */
    public static void decryptPrimary(int count, short keyOffset, short seed, Object[] out) {
        int keyIndex = keyOffset + 4;
        int value = 122 - seed;
        byte[] buffer = new byte[32 - count];
        int lastIndex = 31 - count;
        byte[] key = keyBytes;
        int position = -1;

        // without a key the running index stands in for the first key byte
        if (key == null) {
            value = keyIndex + value - 2;
            keyIndex++;
        }
        while (true) {
            position++;
            buffer[position] = (byte) value;
            if (position == lastIndex) {
                // The high-byte constructor with 0 maps each byte to a char from 0 to 255.
                out[0] = new String(buffer, 0);
                return;
            }
            value = value + key[keyIndex] - 2;
            keyIndex++;
        }
    }

    /**
     * The buffer holds count * 2 + 1 bytes, so count 3 gives positions 0 to 6. The first byte is
     * seed + 97, and each later byte adds the next key byte.
     */
    public static void decryptSecondary(int count, short seed, short keyOffset, Object[] out) {
        int lastIndex = count * 2;
        int keyIndex = 4 - keyOffset * 4;
        int value = seed + 97;
        byte[] buffer = new byte[lastIndex + 1];
        final byte[] key = emptyBytes;
        int position = 0;

        // without a key the running index stands in for the first key byte
        if (key == null) {
            value += keyIndex++;
        }
        while (true) {
            buffer[position] = (byte) value;
            int next = position + 1;
            if (position == lastIndex) {
                out[0] = new String(buffer, 0);
                return;
            }
            byte enc = key[keyIndex];
            keyIndex++;
            value = enc + value;
            position = next;
        }
    }

    public static void initPrimaryKey() {
        keyBytes = new byte[]{};
    }

    public static void initSecondaryKey() {
        emptyBytes = new byte[]{};
    }
}
