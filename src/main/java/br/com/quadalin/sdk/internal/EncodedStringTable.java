/*
 * Holds static byte, char and numeric tables that are all filled by one static initializer when
 * the class is first loaded. The initializer runs in sequence: it sets the two byte arrays and
 * their paired counters, calls init(), assigns the final constants, and finally recomputes
 * cursorBase from cursor.
 */
package br.com.quadalin.sdk.internal;

public final class EncodedStringTable {
    public static byte[] dataTable;
    public static byte[] keyBytes;
    public static int offsetA;
    public static int offsetB;
    /**
     * Being static final, this must be assigned exactly once, which the static block does after
     * init() returns.
     */
    public static final long baseValue;
    public static int cursor;
    public static int cursorBase;
    public static char[] chars;
    public static final char[] encodedChars;
    public static long key;

    public EncodedStringTable(byte ignored) {
    }

    static {
        initSaltBytes();
        offsetA = 0;
        offsetB = 1;
        initKeyBytes();
        cursor = 0;
        cursorBase = 1;
        init();
        baseValue = -4016217799316291030L;
        // Encoded character table, decoded at runtime
        encodedChars = new char[]{'\u787d', '\u072b', '\u86c0', '\u0605', '\u8536', '\u04df', '\u8467', '\u0361', '\u82d8',
                '\u0261', '\u810c', '\u00c2', '\u806c', '\u0f2d', '\u8e99', '\u0e5e', '\u8d0c', '\u0ca0', '\u8c70',
                '\u0b77', '\u8ad0', '\u0a34', '\u8961', '\u08bf', '\u8869', '\u1734', '\u96b4', '\u1645', '\u95ed',
                '\u14c5', '\u944d', '\u13c7', '\u92ab', '\u127c', '\u91c8', '\u10a4', '\u9074', '\ubd2e', '\uc262',
                '\u4392', '\uc355', '\u4012', '\uc1f6', '\u4143', '\u8413', '\ufb4e', '\u7ab6', '\ufa6a', '\ubd50',
                '\uc207', '\u43fe', '\uc355', '\u400c', '\uc18c', '\u4132', '\uc65b', '\u478c', '\uc73c', '\u443b',
                '\uc590', '\u453c', '\uca54', '\u4bf3', '\ucb2d', '\u484e', '\uc99a', '\u4928', '\uce4d', '\u4fe8',
                '\ucf73', '\u4c2a', '\ucd81', '\u4d78', '\ud22f', '\ubd50', '\uc207', '\u43fe', '\uc355', '\u400c',
                '\uc18b', '\u4139', '\uc658', '\u47e5', '\uc722', '\u444e', '\uc582', '\u4525', '\uca5f', '\u4bfc',
                '\ucb44', '\u4846', '\uc9ff', '\u493a', '\uce25', '\u4f9c', '\ucf73', '\u4c2a', '\ucd81', '\ud06c',
                '\uaf3a', '\u2ed1'};
        // Uses cursor as it stands after init(); with cursor still 0 this gives (0 + 105) % 128 =
        // 105, and any non-negative cursor yields a value in 0..127.
        cursorBase = (cursor + 105) % 128;
    }

    /**
     * Assigns a new 41-byte array on each call, so calling it again discards any changes made to
     * the previous keyBytes array.
     */
    public static void initKeyBytes() {
        byte[] bytes = new byte[]{0, -128, -124, 120, 70, 29, 36, -29, 12, -17, 47, -46, 0, -5, -1, -8, 5, 8, 30, -48, 15, -24, 20, -3, -12, 5, 15, -23, -7, -8, 48, -44, 5, -11, 8, 21, -36, 9, -3, 3, 9};
        keyBytes = bytes;
    }

    /**
     * Assigns a new four-byte array to dataTable on each call.
     */
    public static void initSaltBytes() {
        byte[] bytes = new byte[]{39, 77, 121, 12};
        dataTable = bytes;
    }
}
