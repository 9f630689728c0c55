package br.com.quadalin.sdk.internal;
import java.nio.ByteBuffer;

public final class CharTable {
    public static final byte[] keyBytes = null;
    public static long key;
    public static char[] chars;

    // Sets the key and decodes the character table from its ISO-8859-1 byte form.
    public static void init() {
        try {
            key = 8560704820580105554L;
            char[] c = new char[1224];
            ByteBuffer.wrap("".getBytes("ISO-8859-1")).asCharBuffer().get(c, 0, 1224);
            chars = c;
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }
}
