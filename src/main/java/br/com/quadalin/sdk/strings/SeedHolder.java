/*
 * Rebuilds strings at run time from stored byte deltas and character tables, then uses those
 * strings to reach helper classes, methods and fields by reflection. decodeU, decodeV and decodeY
 * turn a running sum of deltas into a byte string. decodeXor and decodeChars step a shared Cursor
 * or Counter through helpers loaded with Reflect.loadClass, caching each Method in
 * Reflect.methodCache under an integer key so later calls skip the lookup. runProbe reuses or
 * rebuilds a cached record and its timestamp, then compares two check values in it and follows a
 * different path when they differ. The pairs stateW/stateX and stateS/stateT are rolled forward
 * modulo 128 by several methods, and the static initializer sets the key tables and constants
 * before the instance exists.
 */
package br.com.quadalin.sdk.strings;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import guard.runtime.state.loader.Reflect;
import guard.runtime.state.Counter;
import guard.runtime.state.Cursor;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

/**
 * Decodes protected strings and checks a cached integrity record through reflectively loaded helpers.
 */
public final class SeedHolder {
    /**
     * The counters, ratios and timing values from here to mode are written by resetState and
     * dispatchOp; runProbe writes only lastUpdate, and only when it completes.
     */
    public static long baseTick;
    public static long baseCount;
    public static long lastUpdate;
    public static long scaleFactor;
    public static long startMillis;
    public static long elapsedOffset;
    public static int pendingFlag;
    public static int mode;
    public static double ratioK;
    public static double lastValue;
    public static double ratioM;
    /**
     * Set by initConstants and read only by decodeXor, which XORs each one again with the same
     * 64-bit mask before mixing it into every output char.
     */
    public static long xorKeyLong;
    public static int xorKeyInt;
    public static char xorKeyChar;
    /**
     * Read by decodeChars at index start + position, so a caller's start plus length must stay
     * inside this array.
     */
    public static char[] charTable;
    /**
     * Passed unchanged as the seed argument of the decode helper in decodeChars, once per
     * character.
     */
    public static long xorKeyR;
    /**
     * The three delta tables stay null until the static initializer calls the matching init
     * method; each decoder checks for null before its loop.
     */
    public static byte[] keyBytesU = null;
    public static byte[] keyBytesV = null;
    public static byte[] keyBytesY = null;
    /**
     * stateW and stateX are stepped by decodeXor and decodeChars, stateS and stateT by dispatchOp,
     * resetState and runProbe; each update takes % 128, so non-negative sums stay in 0..127.
     */
    public static int stateW;
    public static int stateX;
    public static int stateS;
    public static int stateT;
    /**
     * Created in the static initializer only after every key table and constant has been set.
     */
    public static final SeedHolder INSTANCE;
    /**
     * Replaced by dispatchOp opcode 3 and cleared by resetState.
     */
    public static String text;

    static {
        // All three key tables and initConstants run before INSTANCE and text are assigned, so
        // code that uses the instance finds every table and constant already set.
        initKeyY();
        stateW = 0;
        stateX = 1;
        initKeyV();
        initKeyU();
        stateS = 0;
        stateT = 1;
        initConstants();
        // The results of these platform calls are discarded; calling a static method initializes
        // its class, so these framework classes are set up before INSTANCE is built.
        TypedValue.complexToFraction(0, 0.0F, 0.0F);
        ViewConfiguration.getDoubleTapTimeout();
        ViewConfiguration.getScrollFriction();
        ViewConfiguration.getScrollBarSize();
        Color.red(0);
        ViewConfiguration.getMinimumFlingVelocity();
        KeyEvent.getDeadChar(0, 0);
        Color.red(0);
        ViewConfiguration.getScrollDefaultDelay();
        ViewConfiguration.getScrollBarFadeDuration();
        Color.blue(0);
        SystemClock.currentThreadTimeMillis();
        ViewConfiguration.getScrollBarSize();
        android.os.Process.myTid();
        KeyEvent.keyCodeFromString("");
        ExpandableListView.getPackedPositionGroup(0L);
        Color.green(0);
        AudioTrack.getMinVolume();
        TextUtils.lastIndexOf("", '0');
        INSTANCE = new SeedHolder();
        text = "";
        // stateS is 0 at this point, so stateT becomes 63, the value the first runProbe or
        // resetState call starts from.
        stateT = (stateS + 63) % 128;
    }

    /** Rebuilds a string from the byte deltas stored in keyBytesU. */
    public static void decodeU(byte valueSeed, byte lengthSeed, short indexSeed, Object[] result) {
        // Example: valueSeed 1 gives a first byte of 113; lengthSeed 2 gives lengthBase 8, a
        // 12-byte buffer and last index 11. The output length is always 4 * lengthSeed + 4.
        int value = 115 - valueSeed * 2;
        // keyIndex is raised before each read, so the first delta used is key[42 - indexSeed] and
        // each later one is the next entry.
        int keyIndex = 41 - indexSeed;
        int lengthBase = lengthSeed * 4;
        byte[] bytes = new byte[lengthBase + 4];
        int last = lengthBase + 3;
        byte[] key = keyBytesU;
        int position;
        // With no table, the start value is recomputed from last and keyIndex instead of being
        // kept from valueSeed.
        if (key == null) {
            value = last + -keyIndex - 2;
            position = 0;
        } else {
            position = 0;
        }
        // Writes the current value, stops right after writing index last, and otherwise subtracts
        // the next delta plus 2; the byte cast keeps only the low 8 bits of the running value.
        while (true) {
            bytes[position] = (byte) value;
            if (position == last) {
                // The String(byte[], int) constructor builds each char as (hibyte << 8) | (b &
                // 0xff); with hibyte 0 every char lies in 0..255.
                result[0] = new String(bytes, 0);
                return;
            }
            keyIndex++;
            position++;
            // Example: a value of 113 followed by a delta of 5 gives 113 - 5 - 2 = 106 for the
            // next byte.
            value = value + -key[keyIndex] - 2;
        }
    }

    /**
     * Produces one output char per data char: for each index, helpers read two table positions
     * from the cursor and update the working buffers, and the cursor's value is then XORed with
     * the data char and the three masked constants.
     */
    public static void decodeXor(String key, String data, int shift, char xorChar, Object[] result) {
        try {
            // The sum decides whether to go on: an odd stateX + 83 throws NullPointerException
            // through throw null. Trace from stateX 1: 84 is even, stateW becomes 84, then 84 + 99
            // = 183 is odd, so the second check also passes and stateX becomes 55.
            int turn = stateX + 83;
            stateW = turn % 128;
            if (turn % 2 != 0) {
                throw null;
            }
            char[] table = (char[]) "".toCharArray();
            int nextTurn = stateW + 99;
            stateX = nextTurn % 128;
            if (nextTurn % 2 == 0) {
                data.toCharArray();
                throw null;
            }
            char[] dataChars = (char[]) data.toCharArray();
            char[] keyChars = (char[]) key.toCharArray();
            // The Cursor carries index and value between this loop and the reflective helpers,
            // which each receive it as an argument.
            Cursor cursor = new Cursor();
            int keyLength = keyChars.length;
            char[] xorBuffer = new char[keyLength];
            int tableLength = table.length;
            char[] shiftBuffer = new char[tableLength];
            // Both working buffers are changed inside the loop, so copies are taken and keyChars
            // and table stay unchanged.
            System.arraycopy(keyChars, 0, xorBuffer, 0, keyLength);
            System.arraycopy(table, 0, shiftBuffer, 0, tableLength);
            // Only the first key char is perturbed by xorChar and only the third table char by
            // shift; everything else starts as the original input.
            xorBuffer[0] ^= xorChar;
            shiftBuffer[2] += (char) shift;
            int dataLength = dataChars.length;
            char[] output = new char[dataLength];
            cursor.index = 0;
            // One pass per data char; the helpers may change cursor.value, and that value becomes
            // the XOR mask for the current position.
            while (cursor.index < dataLength) {
                stateW = (stateX + 69) % 128;
                Throwable failure;
                // Labelled block: each reflective failure stores the exception and breaks out,
                // while the normal path ends in continue, so the code after the block runs only on
                // failure.
                step: {
                    Map methodCache;
                    int tableIndex;
                    int keyIndex;
                    try {
                        Object[] cursorArgs = {cursor};
                        methodCache = Reflect.methodCache;
                        // Each helper Method is cached in the shared Reflect.methodCache under a
                        // fixed integer key; on a miss the class is loaded, the method found and
                        // stored, so the lookup runs once per process.
                        Object tableIndexMethod = methodCache.get(-1951607742);
                        if (tableIndexMethod == null) {
                            // The platform calls only shape the arguments: getTapTimeout() >> 16
                            // is 0 for any timeout below 65536, giving an id of 2837, and the
                            // volume term is 0 for a zero volume and 1 for a positive one.
                            int classId = (ViewConfiguration.getTapTimeout() >> 16) + 2837;
                            float minVolume = AudioTrack.getMinVolume();
                            tableIndexMethod = ((Class) Reflect.loadClass(classId,
                                    (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                                    19 - (android.os.Process.getThreadPriority(0) + 20 >> 6)))
                                    .getMethod("", Object.class);
                            methodCache.put(-1951607742, tableIndexMethod);
                        }
                        // The returned Integer is auto-unboxed, so a null result throws
                        // NullPointerException here.
                        tableIndex = (Integer) ((Method) tableIndexMethod).invoke(null, cursorArgs);
                        Object[] keyArgs = {cursor};
                        Object keyIndexMethod = methodCache.get(299605040);
                        if (keyIndexMethod == null) {
                            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                            Class indexClass = (Class) Reflect.loadClass((elapsedCpuTime < 0L ? -1
                                    : elapsedCpuTime == 0L ? 0 : 1) + 2673,
                                    (char) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 45657),
                                    39 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
                            byte minusOne = (byte) -1;
                            byte zero = (byte) (minusOne + 1);
                            Object[] methodName = new Object[1];
                            // decodeY with lengthSeed 0 writes one byte and returns before reading
                            // any table, so the name is a single char set by the third argument.
                            decodeY(zero, minusOne, (byte) (zero | 0x10), methodName);
                            keyIndexMethod = indexClass.getMethod((String) methodName[0], Object.class);
                            methodCache.put(299605040, keyIndexMethod);
                        }
                        keyIndex = (Integer) ((Method) keyIndexMethod).invoke(null, keyArgs);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break step;
                    }
                    // cursor.index % 4 cycles through the first four key chars; example: a char of
                    // 2 gives 2 * 32718 = 65436.
                    int mixed = xorBuffer[cursor.index % 4] * 32718;
                    char tableChar = shiftBuffer[tableIndex];
                    try {
                        Object[] stepArgs = new Object[3];
                        // Arguments are ordered (cursor, mixed, tableChar) to match the parameter
                        // list (Object, int, int) looked up below.
                        stepArgs[2] = (int) tableChar;
                        stepArgs[1] = mixed;
                        stepArgs[0] = cursor;
                        Object stepMethod = methodCache.get(1353731353);
                        if (stepMethod == null) {
                            // Color.rgb(0, 0, 0) returns 0xFF000000, which is -16777216 as an int,
                            // so classId is 79 and classKey is 0.
                            int classId = Color.rgb(0, 0, 0) + 16777295;
                            char classKey = (char) (-16777216 - Color.rgb(0, 0, 0));
                            float maxVolume = AudioTrack.getMaxVolume();
                            Class stepClass = (Class) Reflect.loadClass(classId, classKey,
                                    (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 34);
                            Class[] parameterTypes = new Class[3];
                            parameterTypes[0] = Object.class;
                            parameterTypes[2] = parameterTypes[1] = int.class;
                            stepMethod = stepClass.getMethod("", parameterTypes);
                            methodCache.put(1353731353, stepMethod);
                        }
                        ((Method) stepMethod).invoke(null, stepArgs);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break step;
                    }
                    // The second mix reads the key slot chosen by keyIndex and the same table slot
                    // as before, which the step helper may already have changed through the
                    // cursor.
                    int keyMixed = xorBuffer[keyIndex] * 32718;
                    char shiftChar = shiftBuffer[tableIndex];
                    char charValue;
                    try {
                        Object[] mixArgs = new Object[2];
                        mixArgs[1] = (int) shiftChar;
                        mixArgs[0] = keyMixed;
                        Object mixMethod = methodCache.get(-654962383);
                        if (mixMethod == null) {
                            int classId = (android.os.Process.myTid() >> 22) + 1403;
                            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                            long uptimeMillis = SystemClock.uptimeMillis();
                            Class mixClass = (Class) Reflect.loadClass(classId,
                                    (char) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1)
                                    + 51315), (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 31);
                            byte minusOne = (byte) -1;
                            byte zero = (byte) (minusOne + 1);
                            Object[] methodName = new Object[1];
                            // Same single-char name decode as for keyIndexMethod, but with
                            // valueSeed 18, so the two names differ by their one char.
                            decodeY(zero, minusOne, (byte) (zero | 0x12), methodName);
                            String name = (String) methodName[0];
                            Class[] parameterTypes = new Class[2];
                            parameterTypes[1] = parameterTypes[0] = int.class;
                            mixMethod = mixClass.getMethod(name, parameterTypes);
                            methodCache.put(-654962383, mixMethod);
                        }
                        // The helper must return a Character; unboxing a null here throws
                        // NullPointerException.
                        charValue = (Character) ((Method) mixMethod).invoke(null, mixArgs);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break step;
                    }
                    // The table slot is replaced and the key slot set to cursor.value before the
                    // output char is built, so every later position sees the updated buffers.
                    shiftBuffer[keyIndex] = charValue;
                    char cursorValue = xorBuffer[keyIndex] = cursor.value;
                    int position = cursor.index;
                    // The long mask term keeps all 64 bits during the XOR, but the final
                    // (char)(int) cast keeps only the low 16 bits of the combined value.
                    output[position] = (char) (int) (cursorValue ^ dataChars[position] ^ (xorKeyLong ^ 0x930856715921f5caL)
                            ^ (int) (xorKeyInt ^ 0x930856715921f5caL) ^ (char) (int) (xorKeyChar ^ 0x930856715921f5caL));
                    // Advances by one from the index read after all helpers ran.
                    cursor.index = position + 1;
                    continue;
                }
                // Method.invoke wraps a helper's exception in InvocationTargetException;
                // rethrowing getCause surfaces the helper's own exception, and other failures are
                // thrown as they are.
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
            result[0] = new String(output);
        } catch (Throwable undeclared) {
            // sneakyThrow lets a checked Throwable leave this method even though it declares none.
            throw sneakyThrow(undeclared);
        }
    }

    /** Rebuilds a string from the byte deltas stored in keyBytesV. */
    public static void decodeV(byte indexSeed, int valueSeed, short lengthSeed, Object[] result) {
        // Example: valueSeed 0 gives a first byte of 98; lengthSeed 0 gives a 24-byte buffer with
        // last 23, and lengthSeed 1 gives 12 bytes with last 11.
        int value = valueSeed * 17 + 98;
        // keyIndex is raised at the top of each pass, before the write, so the first delta added
        // is key[indexSeed + 5].
        int keyIndex = indexSeed + 4;
        int lengthBase = lengthSeed * 12;
        byte[] bytes = new byte[24 - lengthBase];
        int last = 23 - lengthBase;
        byte[] key = keyBytesV;
        int position;
        // With no table, the start value is shifted by last instead of being kept from valueSeed.
        if (key == null) {
            value = last + value;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            keyIndex++;
            bytes[position] = (byte) value;
            int nextPosition = position + 1;
            // The stop test uses the position just written, so the byte at index last is stored
            // before the string is built.
            if (position == last) {
                result[0] = new String(bytes, 0);
                return;
            }
            // Deltas are added, not subtracted, unlike decodeU, and there is no extra offset.
            value += key[keyIndex];
            position = nextPosition;
        }
    }

    /** Rebuilds a string from the byte deltas stored in keyBytesY. */
    public static void decodeY(int lengthSeed, short indexSeed, short valueSeed, Object[] result) {
        // Every call in this file passes 0 for lengthSeed, making a one-byte buffer with last 0,
        // so the result is the single byte valueSeed + 97 and the table is never indexed. A
        // positive lengthSeed would give a negative array size and throw
        // NegativeArraySizeException.
        int lengthBase = lengthSeed * 4;
        int value = valueSeed + 97;
        int keyIndex = indexSeed + 4;
        byte[] bytes = new byte[1 - lengthBase];
        int last = 0 - lengthBase;
        byte[] key = keyBytesY;
        int position;
        if (key == null) {
            position = 0;
            // With no table, the start value is shifted by last, which is 0 for every call in this
            // file.
            value += last;
        } else {
            position = 0;
        }
        while (true) {
            bytes[position] = (byte) value;
            if (position == last) {
                result[0] = new String(bytes, 0);
                return;
            }
            // For longer outputs each later byte adds key[indexSeed + 5], then the next entry, and
            // so on.
            keyIndex++;
            byte delta = key[keyIndex];
            position++;
            value += delta;
        }
    }

    /**
     * Each init method replaces its table with a new array; the static initializer calls them in
     * the order Y, V, U.
     */
    public static void initKeyU() {
        keyBytesU = new byte[]{};
    }

    public static void initKeyV() {
        keyBytesV = new byte[]{};
    }

    public static void initKeyY() {
        keyBytesY = new byte[]{};
    }

    /**
     * Derives an opcode from a bitwise mix of eax, ebx and ecx and branches on it. Trace: eax 0,
     * ebx 1, ecx 0 gives -336 + 168 + 336 - 167 = 1, so startMillis is set; all zeros give -168 +
     * 168 + 0 + 0 = 0 and fall to the default branch.
     */
    public static void dispatchOp(Object[] args, int eax, int ebx, int ecx) {
        int notEbx = ~ebx;
        int opcode = (~(eax | ~ecx) | notEbx) * 168
                + ((~(ebx | eax) | ~(eax | ecx)) * -168 + ((~(~eax | notEbx) | ~(notEbx | ecx)) * 336 + (ebx * -167 + eax * -167)));
        if (opcode != 1) {
            if (opcode != 2) {
                if (opcode != 3) {
                    // Default branch: pendingFlag is raised by one only when stateT + 43 is even.
                    int turn = stateT + 43;
                    stateS = turn % 128;
                    pendingFlag = turn % 2 != 0 ? pendingFlag : pendingFlag + 1;
                } else {
                    // Opcode 3 needs args[0] to be a String, or the cast throws
                    // ClassCastException.
                    String value = (String) args[0];
                    int turn = stateT;
                    text = value;
                    stateS = (turn + 7) % 128;
                }
            } else {
                // Opcode 2 accepts any Number in args[0] and stores its double value before
                // checking parity, so lastValue is updated even when the branch then throws.
                double doubleValue = ((Number) args[0]).doubleValue();
                int turn = stateS + 7;
                stateT = turn % 128;
                int parity = turn % 2;
                lastValue = doubleValue;
                // An even stateS + 7 throws NullPointerException through throw null, after stateT
                // and lastValue are already written.
                if (parity == 0) {
                    throw null;
                }
            }
        } else {
            // Opcode 1 sets stateS twice; only the second value, from stateT + 49, survives, and
            // an odd sum throws after startMillis has been stored.
            stateS = (stateT + 95) % 128;
            startMillis = System.currentTimeMillis();
            int turn = stateT + 49;
            stateS = turn % 128;
            if (turn % 2 != 0) {
                throw null;
            }
        }
    }

    /**
     * Each of the three XOR constants is combined again with the same mask in decodeXor, so only
     * the masked values reach the output.
     */
    public static void initConstants() {
        xorKeyInt = 1495397834;
        xorKeyChar = '\u4e69';
        xorKeyLong = -7851930905493768758L;
        xorKeyR = 631613440855408965L;
        // decodeChars indexes charTable directly, so this array must cover every start + length
        // used by its callers.
        charTable = new char[]{};
    }

    /**
     * The parity of stateT + 57 picks one of two reset sets: odd loads 1 into pendingFlag, ratioK,
     * baseTick, baseCount and scaleFactor, and even loads 0. Trace from stateT 63: 120 is even, so
     * all become 0.
     */
    public static void resetState() {
        int turn = stateT;
        int next = turn + 57;
        stateS = next % 128;
        if (next % 2 != 0) {
            pendingFlag = 1;
            mode = 0;
            text = "";
            ratioK = 1.0;
            lastValue = 0.0;
            ratioM = 0.0;
            baseTick = 1L;
            lastUpdate = 0L;
            baseCount = 1L;
            scaleFactor = 1L;
        } else {
            pendingFlag = 0;
            mode = 0;
            text = "";
            ratioK = 0.0;
            lastValue = 0.0;
            ratioM = 0.0;
            baseTick = 0L;
            lastUpdate = 0L;
            baseCount = 0L;
            scaleFactor = 0L;
        }
        // startMillis and elapsedOffset are cleared in both branches.
        startMillis = 0L;
        elapsedOffset = 0L;
        // Uses the stateT value read at entry: from 63, 156 is even, so stateS becomes 28 and no
        // exception is thrown.
        turn += 93;
        stateS = turn % 128;
        if (turn % 2 != 0) {
            throw null;
        }
    }

    /**
     * Reuses the cached record while its timestamp is recent, otherwise rebuilds and caches it,
     * then compares the record's two check values.
     */
    public final void runProbe() {
        // Reuses the cached record when its timestamp is set and recent, otherwise rebuilds it
        // from a code derived from this instance and stores the record and a new timestamp. It
        // then compares record[0][0] with record[1][0] and runs the helper chain on record[9],
        // reporting a code first when the two differ.
        try {
            // Trace from stateT 63: 184 is even, so the method continues with stateS 56; an odd
            // sum throws NullPointerException.
            int turn = stateT + 121;
            stateS = turn % 128;
            if (turn % 2 != 0) {
                throw null;
            }
            Throwable failure;
            failed: {
                byte[] keyU;
                Object[] record;
                // Labels: breaking refresh goes to the rebuild path; breaking loaded skips it with
                // a fresh record; breaking failed carries a helper exception to the rethrow at the
                // end.
                loaded: {
                    refresh: {
                        try {
                            float complexToFloat = TypedValue.complexToFloat(0);
                            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                            float maxVolume = AudioTrack.getMaxVolume();
                            Class holderClass = (Class) Reflect.loadClass((complexToFloat > 0.0F ? 1
                                    : complexToFloat == 0.0F ? 0 : -1) + 570,
                                    (char) (1 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)),
                                    (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 27);
                            keyU = keyBytesU;
                            byte seed = (byte) keyU[0];
                            byte count = (byte) -keyU[31];
                            Object[] fieldName = new Object[1];
                            // The timestamp field name is decoded from keyU[0] and -keyU[31]; the
                            // write near the end uses the same arguments, so both reach the same
                            // field.
                            decodeU(seed, count, (byte) (seed | 0x1f), fieldName);
                            long cachedAt = holderClass.getField((String) fieldName[0]).getLong(null);
                            // A stored value of -1 means no record has been built yet, so the
                            // record is rebuilt.
                            if (cachedAt == -1L) {
                                break refresh;
                            }
                            int shift = MotionEvent.axisFromString("") + 1;
                            char xorChar = (char) (TextUtils.lastIndexOf("", '0', 0) + 1);
                            Object[] className = new Object[1];
                            decodeXor("",
                                    "",
                                    shift, xorChar, className);
                            Class<?> clockClass = Class.forName(((String) className[0]).intern());
                            int methodShift = -1624773421 - Color.red(0);
                            char methodXor = (char) (39015 - View.resolveSize(0, 0));
                            Object[] methodName = new Object[1];
                            decodeXor("",
                                    "",
                                    methodShift, methodXor, methodName);
                            // The record is stale once cachedAt + 1918 is less than the current
                            // clock value. Example: cachedAt 1000 and a clock of 2918 keep the
                            // record, while 2919 rebuilds it.
                            if (cachedAt + 1918L < ((Long) clockClass.getDeclaredMethod(((String) methodName[0]).intern(), null)
                                    .invoke(null, null)).longValue()) {
                                break refresh;
                            }
                        } catch (Exception exception) {
                            // Any exception in the lookup becomes a RuntimeException with no
                            // message or cause.
                            throw new RuntimeException();
                        }
                        // Reached only for a fresh record: the cached object is read from its
                        // field and unpacked into an Object[] below.
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        Class holderClass = (Class) Reflect.loadClass(571
                                - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                                (char) (ViewConfiguration.getLongPressTimeout() >> 16),
                                28 - (android.os.Process.getThreadPriority(0) + 20 >> 6));
                        byte seed = (byte) keyU[0];
                        byte offset = (byte) seed;
                        Object[] fieldName = new Object[1];
                        // decodeU(seed, seed + 2, seed) names the record field; the rebuild path
                        // uses the same arguments when writing it.
                        decodeU(seed, (byte) (offset + 2), offset, fieldName);
                        Object cached = holderClass.getField((String) fieldName[0]).get(null);
                        try {
                            Object[] indexArgs = new Object[2];
                            indexArgs[1] = 0;
                            // The same two ints go to the index helper here, and the same constant
                            // is the third argument when the record is built.
                            indexArgs[0] = -1548474412;
                            Map methodCache = Reflect.methodCache;
                            Object indexMethod = methodCache.get(21941479);
                            if (indexMethod == null) {
                                Class indexClass = (Class) Reflect.loadClass((ViewConfiguration.getTouchSlop() >> 8) + 570,
                                        (char) ExpandableListView.getPackedPositionGroup(0L),
                                        View.combineMeasuredStates(0, 0) + 28);
                                byte nameSeed = (byte) keyU[0];
                                Object[] indexName = new Object[1];
                                decodeU(nameSeed, nameSeed, (byte) (nameSeed | 0x22), indexName);
                                String name = (String) indexName[0];
                                Class[] parameterTypes = new Class[2];
                                parameterTypes[1] = parameterTypes[0] = int.class;
                                indexMethod = indexClass.getMethod(name, parameterTypes);
                                methodCache.put(21941479, indexMethod);
                            }
                            Integer index = (Integer) ((Method) indexMethod).invoke(null, indexArgs);
                            // getClass() throws NullPointerException if the helper returned null,
                            // before the index is used.
                            index.getClass();
                            Object[] unpackArgs = new Object[2];
                            unpackArgs[1] = index;
                            unpackArgs[0] = cached;
                            Object unpackMethod = methodCache.get(-1451171613);
                            if (unpackMethod == null) {
                                int classId = 2949 - TextUtils.indexOf("", '0', 0, 0);
                                char classKey = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                unpackMethod = ((Class) Reflect.loadClass(classId, classKey,
                                        (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 31))
                                        .getMethod("", Object[].class, int.class);
                                methodCache.put(-1451171613, unpackMethod);
                            }
                            // The unpack helper turns the cached object and the index into the
                            // Object[] record checked below.
                            record = (Object[]) ((Method) unpackMethod).invoke(null, unpackArgs);
                            break loaded;
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break failed;
                        }
                    }
                    // Rebuild path: decodeChars yields a class name whose decoded method, applied
                    // to this, gives instanceCode; the build helper turns that into a new record.
                    int tableStart = ViewConfiguration.getFadingEdgeLength() >> 16;
                    char tableKey = (char) TextUtils.getCapsMode("", 0, 0);
                    int tableLength = ImageFormat.getBitsPerPixel(0) + 17;
                    Object[] className = new Object[1];
                    decodeChars(tableStart, tableKey, tableLength, className);
                    Class<?> codeClass = Class.forName(((String) className[0]).intern());
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    int shift = complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1;
                    char xorChar = (char) (12654 - TextUtils.lastIndexOf("", '0'));
                    Object[] methodName = new Object[1];
                    decodeXor("",
                            "",
                            shift, xorChar, methodName);
                    // The method is static and takes this as its only argument; its Integer result
                    // is unboxed, so null would throw here.
                    int instanceCode = ((Integer) codeClass.getMethod(((String) methodName[0]).intern(), Object.class).invoke(null, this))
                            .intValue();
                    try {
                        Object[] buildArgs = new Object[3];
                        // Arguments are ordered (instanceCode, 0, constant) to match the three int
                        // parameters looked up below.
                        buildArgs[2] = -1548474412;
                        buildArgs[1] = 0;
                        buildArgs[0] = instanceCode;
                        Map methodCache = Reflect.methodCache;
                        Object buildMethod = methodCache.get(625631741);
                        if (buildMethod == null) {
                            int classId = KeyEvent.keyCodeFromString("") + 570;
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            Class buildClass = (Class) Reflect.loadClass(classId,
                                    (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1),
                                    (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 28);
                            byte nameSeed = (byte) keyU[0];
                            Object[] buildName = new Object[1];
                            decodeU(nameSeed, nameSeed, (byte) (nameSeed | 0x25), buildName);
                            String name = (String) buildName[0];
                            Class[] parameterTypes = new Class[3];
                            Class<Integer> intType = int.class;
                            parameterTypes[0] = intType;
                            parameterTypes[1] = intType;
                            parameterTypes[2] = intType;
                            buildMethod = buildClass.getMethod(name, parameterTypes);
                            methodCache.put(625631741, buildMethod);
                        }
                        record = (Object[]) ((Method) buildMethod).invoke(null, buildArgs);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break failed;
                    }
                    Class holderClass = (Class) Reflect.loadClass(Color.blue(0) + 570, (char) View.resolveSize(0, 0),
                            TextUtils.lastIndexOf("", '0', 0) + 29);
                    byte seed = (byte) keyU[0];
                    byte offset = (byte) seed;
                    Object[] fieldName = new Object[1];
                    decodeU(seed, (byte) (offset + 2), offset, fieldName);
                    // The record is stored before the new timestamp; if the clock lookup below
                    // throws, the new record stays with the old timestamp.
                    holderClass.getField((String) fieldName[0]).set(null, record);
                    long longValue;
                    try {
                        float complexToFloat = TypedValue.complexToFloat(0);
                        int clockShift = complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1;
                        char clockKey = (char) (-16777216 - Color.rgb(0, 0, 0));
                        Object[] clockName = new Object[1];
                        decodeXor("",
                                "",
                                clockShift, clockKey, clockName);
                        Class<?> clockClass = Class.forName(((String) clockName[0]).intern());
                        int nowShift = Color.argb(0, 0, 0, 0) - 1624773421;
                        char nowKey = (char) (TextUtils.indexOf("", '0', 0) + 39016);
                        Object[] nowName = new Object[1];
                        decodeXor("",
                                "",
                                nowShift, nowKey, nowName);
                        longValue = ((Long) clockClass.getDeclaredMethod(((String) nowName[0]).intern(), null).invoke(null, null))
                                .longValue();
                    } catch (Exception exception) {
                        throw new RuntimeException();
                    }
                    // Boxed to Long so Field.set can assign it to a long field, which Field.set
                    // unwraps.
                    Long now = longValue;
                    int classId = View.MeasureSpec.getSize(0) + 570;
                    char classKey = (char) TextUtils.indexOf("", "", 0, 0);
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    Class timeClass = (Class) Reflect.loadClass(classId, classKey,
                            (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 27);
                    byte timeSeed = (byte) keyU[0];
                    byte timeCount = (byte) -keyU[31];
                    Object[] timeField = new Object[1];
                    decodeU(timeSeed, timeCount, (byte) (timeSeed | 0x1f), timeField);
                    // Writes the timestamp to the same field read at the top, so the next call
                    // sees this record as fresh.
                    timeClass.getField((String) timeField[0]).set(null, now);
                }
                // The record must hold int[] values at indices 0, 1 and 9 and Strings at 2 to 8; a
                // shorter record or other types throw on these casts.
                int expected = ((int[]) record[1])[0];
                int actual = ((int[]) record[0])[0];
                if (actual == expected) {
                    // Match path: record[9][0] is turned into an index that unpacks record into
                    // next, and next[9][0] repeats the step on next; the second result is not
                    // kept.
                    int first = ((int[]) record[9])[0];
                    Map methodCache;
                    Object[] next;
                    try {
                        Object[] indexArgs = new Object[2];
                        indexArgs[1] = 0;
                        indexArgs[0] = first;
                        methodCache = Reflect.methodCache;
                        Object indexMethod = methodCache.get(21941479);
                        if (indexMethod == null) {
                            Class indexClass = (Class) Reflect.loadClass(570 - TextUtils.getOffsetBefore("", 0),
                                    (char) (android.os.Process.myTid() >> 22),
                                    (android.os.Process.getThreadPriority(0) + 20 >> 6) + 28);
                            byte nameSeed = (byte) keyU[0];
                            Object[] indexName = new Object[1];
                            decodeU(nameSeed, nameSeed, (byte) (nameSeed | 0x22), indexName);
                            String name = (String) indexName[0];
                            Class[] parameterTypes = new Class[2];
                            parameterTypes[1] = parameterTypes[0] = int.class;
                            indexMethod = indexClass.getMethod(name, parameterTypes);
                            methodCache.put(21941479, indexMethod);
                        }
                        Integer index = (Integer) ((Method) indexMethod).invoke(null, indexArgs);
                        // Same null check on the index as above, before it is used.
                        index.getClass();
                        Object[] unpackArgs = new Object[2];
                        unpackArgs[1] = index;
                        unpackArgs[0] = record;
                        Object unpackMethod = methodCache.get(-1451171613);
                        if (unpackMethod == null) {
                            unpackMethod = ((Class) Reflect.loadClass(Color.blue(0) + 2950,
                                    (char) (48 - AndroidCharacter.getMirror('0')),
                                    View.MeasureSpec.makeMeasureSpec(0, 0) + 32))
                                    .getMethod("", Object[].class, int.class);
                            methodCache.put(-1451171613, unpackMethod);
                        }
                        next = (Object[]) ((Method) unpackMethod).invoke(null, unpackArgs);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break failed;
                    }
                    int second = ((int[]) next[9])[0];
                    try {
                        Object[] indexArgs = new Object[2];
                        indexArgs[1] = 0;
                        indexArgs[0] = second;
                        Object indexMethod = methodCache.get(21941479);
                        if (indexMethod == null) {
                            int classId = 570 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                            char classKey = (char) View.resolveSizeAndState(0, 0, 0);
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            Class indexClass = (Class) Reflect.loadClass(classId, classKey,
                                    29 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
                            byte nameSeed = (byte) keyU[0];
                            Object[] indexName = new Object[1];
                            decodeU(nameSeed, nameSeed, (byte) (nameSeed | 0x22), indexName);
                            String name = (String) indexName[0];
                            Class[] parameterTypes = new Class[2];
                            parameterTypes[1] = parameterTypes[0] = int.class;
                            indexMethod = indexClass.getMethod(name, parameterTypes);
                            methodCache.put(21941479, indexMethod);
                        }
                        Integer index = (Integer) ((Method) indexMethod).invoke(null, indexArgs);
                        index.getClass();
                        Object[] unpackArgs = new Object[2];
                        unpackArgs[1] = index;
                        unpackArgs[0] = next;
                        Object unpackMethod = methodCache.get(-1451171613);
                        if (unpackMethod == null) {
                            unpackMethod = ((Class) Reflect.loadClass(2950 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                                    (char) TextUtils.getTrimmedLength(""),
                                    (android.os.Process.getThreadPriority(0) + 20 >> 6) + 32))
                                    .getMethod("", Object[].class, int.class);
                            methodCache.put(-1451171613, unpackMethod);
                        }
                        ((Method) unpackMethod).invoke(null, unpackArgs);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break failed;
                    }
                    // Advances stateT from stateS only when both helper steps succeeded.
                    stateT = (stateS + 73) % 128;
                } else {
                    // Mismatch path: the seven Strings at record indices 2 to 8 are copied in
                    // order into a list.
                    ArrayList list = new ArrayList<>();
                    list.add((String) record[2]);
                    list.add((String) record[3]);
                    list.add((String) record[4]);
                    list.add((String) record[5]);
                    list.add((String) record[6]);
                    list.add((String) record[7]);
                    list.add((String) record[8]);
                    // expected ^ actual is computed as an int and then widened with sign extension
                    // before the long XOR. Example: 5 and 3 give 6, so the low word is 6 and the
                    // high word is the mask's; a negative int result would first turn the high 32
                    // bits to all ones.
                    long code = expected ^ actual ^ 0x9e92582300000000L;
                    stateT = (stateS + 37) % 128;
                    try {
                        Object[] reportArgs = new Object[2];
                        reportArgs[1] = -1634576350L;
                        reportArgs[0] = code;
                        byte[] keyV = keyBytesV;
                        // The class name and method name are decoded from keyBytesV using entries
                        // 22 and 19 as seeds; the method found takes two long parameters, given as
                        // (code, constant).
                        byte classSeed = (byte) (keyV[22] + 1);
                        byte zero = (byte) 0;
                        Object[] className = new Object[1];
                        decodeV(classSeed, (byte) zero, zero, className);
                        Class<?> reportClass = Class.forName((String) className[0]);
                        byte methodSeed = (byte) (keyV[19] + 1);
                        byte methodOffset = (byte) -methodSeed;
                        Object[] methodName = new Object[1];
                        decodeV(methodSeed, (byte) methodOffset, methodOffset, methodName);
                        String name = (String) methodName[0];
                        Class[] parameterTypes = new Class[2];
                        parameterTypes[1] = parameterTypes[0] = long.class;
                        reportClass.getMethod(name, parameterTypes).invoke(null, reportArgs);
                    } catch (Throwable thrown) {
                        // A failure here is rethrown at once instead of going through the failed
                        // label, so the record is not unpacked again.
                        Throwable cause = thrown.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw thrown;
                    }
                    // Same two-step unpack of record[9] as in the match path, run after the
                    // report.
                    int first = ((int[]) record[9])[0];
                    Map methodCache;
                    Object[] next;
                    try {
                        Object[] indexArgs = new Object[2];
                        indexArgs[1] = 0;
                        indexArgs[0] = first;
                        methodCache = Reflect.methodCache;
                        Object indexMethod = methodCache.get(21941479);
                        if (indexMethod == null) {
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                            Class indexClass = (Class) Reflect.loadClass(571
                                    - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                                    (char) (1
                                    - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)),
                                    (ViewConfiguration.getTapTimeout() >> 16) + 28);
                            byte nameSeed = (byte) keyU[0];
                            Object[] indexName = new Object[1];
                            decodeU(nameSeed, nameSeed, (byte) (nameSeed | 0x22), indexName);
                            String name = (String) indexName[0];
                            Class[] parameterTypes = new Class[2];
                            parameterTypes[1] = parameterTypes[0] = int.class;
                            indexMethod = indexClass.getMethod(name, parameterTypes);
                            methodCache.put(21941479, indexMethod);
                        }
                        Integer index = (Integer) ((Method) indexMethod).invoke(null, indexArgs);
                        index.getClass();
                        Object[] unpackArgs = new Object[2];
                        unpackArgs[1] = index;
                        unpackArgs[0] = record;
                        Object unpackMethod = methodCache.get(-1451171613);
                        if (unpackMethod == null) {
                            unpackMethod = ((Class) Reflect.loadClass((ViewConfiguration.getKeyRepeatDelay() >> 16) + 2950,
                                    (char) (android.os.Process.myTid() >> 22), Color.green(0) + 32))
                                    .getMethod("", Object[].class, int.class);
                            methodCache.put(-1451171613, unpackMethod);
                        }
                        next = (Object[]) ((Method) unpackMethod).invoke(null, unpackArgs);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break failed;
                    }
                    // (n - 1) * n is always even, so the divisor is zero and this throws.
                    Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show();
                    // Runs only if the line above returns normally.
                    int second = ((int[]) next[9])[0];
                    try {
                        Object[] indexArgs = new Object[2];
                        indexArgs[1] = 0;
                        indexArgs[0] = second;
                        Object indexMethod = methodCache.get(21941479);
                        if (indexMethod == null) {
                            Class indexClass = (Class) Reflect.loadClass(569 - TextUtils.lastIndexOf("", '0', 0),
                                    (char) View.getDefaultSize(0, 0), 28 - TextUtils.indexOf("", "", 0, 0));
                            byte nameSeed = (byte) keyU[0];
                            Object[] indexName = new Object[1];
                            decodeU(nameSeed, nameSeed, (byte) (nameSeed | 0x22), indexName);
                            String name = (String) indexName[0];
                            Class[] parameterTypes = new Class[2];
                            parameterTypes[1] = parameterTypes[0] = int.class;
                            indexMethod = indexClass.getMethod(name, parameterTypes);
                            methodCache.put(21941479, indexMethod);
                        }
                        Integer index = (Integer) ((Method) indexMethod).invoke(null, indexArgs);
                        index.getClass();
                        Object[] unpackArgs = new Object[2];
                        unpackArgs[1] = index;
                        unpackArgs[0] = next;
                        Object unpackMethod = methodCache.get(-1451171613);
                        if (unpackMethod == null) {
                            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                            int classId = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 2951;
                            char classKey = (char) (android.os.Process.myTid() >> 22);
                            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                            unpackMethod = ((Class) Reflect.loadClass(classId, classKey,
                                    33 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)))
                                    .getMethod("", Object[].class, int.class);
                            methodCache.put(-1451171613, unpackMethod);
                        }
                        ((Method) unpackMethod).invoke(null, unpackArgs);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break failed;
                    }
                }
                // Written only when one of the two paths completes; every failure leaves
                // lastUpdate unchanged.
                lastUpdate = System.currentTimeMillis();
                return;
            }
            // Any helper failure that broke out of a labelled block ends here, rethrown as its
            // cause when it has one.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /** Decodes length characters of charTable starting at start. */
    public static void decodeChars(int start, char xorChar, int length, Object[] result) {
        // Converts length chars of charTable, starting at start, in two passes. The first pass
        // asks a widen helper for a Long per char and a decode helper for a long built from that
        // Long, the position, xorKeyR and xorChar. The second pass narrows each long to a char.
        // Both passes rely on an advance helper to move counter.index, with no increment of their
        // own.
        try {
            Counter counter = new Counter();
            long[] values = new long[length];
            counter.index = 0;
            Throwable failure;
            while (true) {
                int position = counter.index;
                // Read on every pass; only its length is used, as the seed for decoding the
                // advance helper's name.
                byte[] keyY = keyBytesY;
                if (position < length) {
                    // Like decodeXor, each pass moves the stateW/stateX pair forward modulo 128.
                    stateW = (stateX + 61) % 128;
                    char tableChar = charTable[start + position];
                    Map methodCache;
                    Long codePoint;
                    try {
                        Object[] charArgs = {(int) tableChar};
                        methodCache = Reflect.methodCache;
                        Object widenMethod = methodCache.get(-1949601603);
                        if (widenMethod == null) {
                            int classId = 519 - Drawable.resolveOpacity(0, 0);
                            float maxVolume = AudioTrack.getMaxVolume();
                            Class widenClass = (Class) Reflect.loadClass(classId,
                                    (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 15684),
                                    19 - TextUtils.lastIndexOf("", '0', 0, 0));
                            byte minusOne = (byte) -1;
                            byte zero = (byte) (minusOne + 1);
                            Object[] methodName = new Object[1];
                            decodeY(zero, minusOne, (byte) (zero + 1), methodName);
                            widenMethod = widenClass.getMethod((String) methodName[0], int.class);
                            methodCache.put(-1949601603, widenMethod);
                        }
                        codePoint = (Long) ((Method) widenMethod).invoke(null, charArgs);
                        // getClass() throws NullPointerException if the widen helper returned
                        // null.
                        codePoint.getClass();
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break;
                    }
                    long index = counter.index;
                    long seed = xorKeyR;
                    long longValue;
                    try {
                        Object[] decodeArgs = new Object[4];
                        decodeArgs[3] = (int) xorChar;
                        decodeArgs[2] = seed;
                        // Arguments are ordered (codePoint, position, seed, xorChar) to match the
                        // parameter list (long, long, long, int).
                        decodeArgs[1] = index;
                        decodeArgs[0] = codePoint;
                        Object decodeMethod = methodCache.get(-1805180727);
                        if (decodeMethod == null) {
                            Class decodeClass = (Class) Reflect.loadClass(ImageFormat.getBitsPerPixel(0) + 2099,
                                    (char) View.getDefaultSize(0, 0), 30 - Drawable.resolveOpacity(0, 0));
                            byte minusOne = (byte) -1;
                            byte zero = (byte) (minusOne + 1);
                            Object[] methodName = new Object[1];
                            decodeY(zero, minusOne, (byte) zero, methodName);
                            String name = (String) methodName[0];
                            Class[] parameterTypes = new Class[4];
                            Class<Long> longType = long.class;
                            parameterTypes[0] = longType;
                            parameterTypes[1] = longType;
                            parameterTypes[2] = longType;
                            parameterTypes[3] = int.class;
                            decodeMethod = decodeClass.getMethod(name, parameterTypes);
                            methodCache.put(-1805180727, decodeMethod);
                        }
                        longValue = (Long) ((Method) decodeMethod).invoke(null, decodeArgs);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break;
                    }
                    // Stored at the position read before the advance helper runs, so each slot is
                    // written from the value computed for that position.
                    values[position] = longValue;
                    try {
                        Object[] advanceArgs = new Object[2];
                        advanceArgs[1] = counter;
                        // The same Counter is passed as both arguments of the advance helper,
                        // which is the only code in this loop that moves counter.index.
                        advanceArgs[0] = counter;
                        Object advanceMethod = methodCache.get(-976398820);
                        if (advanceMethod == null) {
                            Class advanceClass = (Class) Reflect.loadClass(TextUtils.getTrimmedLength("") + 2524,
                                    (char) View.resolveSize(0, 0), (android.os.Process.myPid() >> 22) + 29);
                            byte minusOne = (byte) -1;
                            byte keyLength = (byte) keyY.length;
                            Object[] methodName = new Object[1];
                            decodeY((byte) (minusOne + 1), minusOne, keyLength, methodName);
                            advanceMethod = advanceClass.getMethod((String) methodName[0], Object.class, Object.class);
                            methodCache.put(-976398820, advanceMethod);
                        }
                        ((Method) advanceMethod).invoke(null, advanceArgs);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break;
                    }
                    stateX = (stateW + 101) % 128;
                    continue;
                }
                char[] chars = new char[length];
                // The counter is rewound so the second pass walks the same positions again.
                counter.index = 0;
                while (true) {
                    int charPosition = counter.index;
                    if (charPosition >= length) {
                        result[0] = new String(chars);
                        return;
                    }
                    // (char)(int) keeps only the low 16 bits of each decoded long.
                    chars[charPosition] = (char) (int) values[charPosition];
                    try {
                        Object[] advanceArgs = new Object[2];
                        advanceArgs[1] = counter;
                        advanceArgs[0] = counter;
                        Map methodCache = Reflect.methodCache;
                        Object advanceMethod = methodCache.get(-976398820);
                        if (advanceMethod == null) {
                            int classId = 2524 - TextUtils.indexOf("", "", 0);
                            float maxVolume = AudioTrack.getMaxVolume();
                            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                            Class advanceClass = (Class) Reflect.loadClass(classId,
                                    (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1),
                                    (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 28);
                            byte minusOne = (byte) -1;
                            byte keyLength = (byte) keyY.length;
                            Object[] methodName = new Object[1];
                            decodeY((byte) (minusOne + 1), minusOne, keyLength, methodName);
                            advanceMethod = advanceClass.getMethod((String) methodName[0], Object.class, Object.class);
                            methodCache.put(-976398820, advanceMethod);
                        }
                        ((Method) advanceMethod).invoke(null, advanceArgs);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break;
                    }
                    stateW = (stateX + 43) % 128;
                }
                // Reached only when the inner loop broke out on a helper failure; the outer loop
                // also breaks only on failure, so failure is set on every path to the rethrow.
                break;
            }
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Erasure turns the cast to T into no check, so any Throwable is thrown without being
     * declared. The method never returns; its RuntimeException return type only lets callers write
     * throw sneakyThrow(x) so the compiler accepts the end of the method.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
