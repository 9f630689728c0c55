/*
 * Builds strings from encoded character and byte tables and hands each result back through a
 * one-element `out` array. In `decodeLongKeyed` and `decodeCharTable`, each source char goes
 * through three reflectively invoked static helpers: one maps the char to a `Long`, one mixes that
 * with the position, a static long and a caller char, and one advances a shared `Counter`. Each
 * `Method` is looked up once under an integer key in `ClassResolver.methodCache`, with its name
 * produced by `decodeByteString`. `decodeBytesA` and `decodeByteString` are plain arithmetic,
 * where each byte is derived from the previous one and a table byte. The static
 * `offsetA`/`offsetB` pair is rewritten as the loops run, and its parity picks the index formula
 * in one method and decides in the other whether a result is returned at all.
 */
package br.com.quadalin.sdk.internal;

import android.graphics.Color;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import guard.runtime.core.reflect.ClassResolver;
import guard.runtime.core.Counter;
import java.lang.reflect.Method;
import java.util.Map;

// Decodes obfuscated strings from lookup tables, building the text through reflective calls.
public final class StringDecoder {
    /**
     * Source table for `decodeCharTable`, read at `start + index` for every output char.
     */
    public static char[] secondaryChars;
    /**
     * Passed as the third (long) argument to the mixing helper in `decodeCharTable`, read again on
     * each step.
     */
    public static long key;
    /**
     * Read by `decodeBytesA` from index `39 - offset` upward; a null value selects that method's
     * alternate first step.
     */
    public static final byte[] keyBytes = null;
    /**
     * Read by `decodeByteString` from index `start * 3 + 4` upward; its length also supplies the
     * name arguments for the counter-advancing helper in both table methods.
     */
    public static final byte[] dataTable = null;
    /**
     * Step state shared with `offsetB`: each update takes the other value plus a constant, mod
     * 128, so it stays in 0..127 while the inputs are non-negative.
     */
    public static int offsetA;
    /**
     * Set from `offsetA + 91` on each `decodeLongKeyed` step; its parity decides whether
     * `decodeCharTable` returns or throws.
     */
    public static int offsetB;
    public static int cursor;
    /**
     * Passed as the third (long) argument to the mixing helper in `decodeLongKeyed`.
     */
    public static final long baseValue;
    /**
     * Source table for `decodeLongKeyed`, indexed by `start << index` or `start + index` depending
     * on step parity.
     */
    public static final char[] encodedChars;

    /**
     * Produces `count` chars: the first loop fills `values` with one mixed long per char, and the
     * second narrows them into the string stored in `out[0]`. Any helper failure ends both loops
     * and is rethrown unchecked.
     */
    public static void decodeLongKeyed(int start, char seed, int count, Object[] out) {
        try {
            // The counter is the only loop index: `index` is re-read from `counter.index` each
            // pass and never incremented locally, so progress depends entirely on the advancing
            // helper.
            Counter counter = new Counter();
            // One mixed long per output char, filled in the first loop and narrowed to chars in
            // the second.
            long[] values = new long[count];
            counter.index = 0;
            offsetA = (StringDecoder.offsetB + 19) % 128;
            Throwable failure;
            while (true) {
                int index = counter.index;
                byte[] table = StringDecoder.dataTable;
                // When all `count` values exist, the method switches to the narrowing loop; with
                // `count` 0 this branch is taken at once and an empty string is stored without any
                // helper call.
                if (index >= count) {
                    char[] decoded = new char[count];
                    // Reset so the same advancing helper walks `values` again from position 0.
                    counter.index = 0;
                    offsetA = (StringDecoder.offsetB + 3) % 128;
                    while (true) {
                        int charIndex = counter.index;
                        if (charIndex >= count) {
                            out[0] = new String(decoded);
                            return;
                        }
                        // Narrowing keeps only the low 16 bits, so 65601 (0x10041) becomes the
                        // char 65.
                        decoded[charIndex] = (char) (int) values[charIndex];
                        try {
                            Object[] args = new Object[2];
                            args[1] = counter;
                            args[0] = counter;
                            Map cache = ClassResolver.methodCache;
                            // A cache hit skips class resolution and `getMethod`; on a miss, the
                            // method is resolved and stored under the same key that the other call
                            // sites in both table methods use, so the first lookup anywhere serves
                            // all of them.
                            Object method = cache.get(-976398820);
                            if (method == null) {
                                Class cls = (Class) ClassResolver.resolve(TextUtils.indexOf("", "", 0) + 2524,
                                        (char) (Color.rgb(0, 0, 0) + 16777216), 28 - TextUtils.indexOf("", '0', 0));
                                // The name arguments come from the table length: the low byte of
                                // `dataTable.length` is the shift, and that value minus 4 serves
                                // as both start and end for `decodeByteString`.
                                byte nameShift = (byte) table.length;
                                byte nameStart = (byte) (nameShift - 4);
                                Object[] nameOut = new Object[1];
                                decodeByteString(nameShift, nameStart, (byte) nameStart, nameOut);
                                // Looked up as a public method with two `Object` parameters and
                                // invoked with a null receiver, so it must be static.
                                method = cls.getMethod((String) nameOut[0], Object.class, Object.class);
                                cache.put(-976398820, method);
                            }
                            // advances counter.index
                            ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            // The first thrown failure stops work; control leaves both loops and
                            // reaches the unwrapping below with `failure` set.
                            failure = thrown;
                            break;
                        }
                    }
                    break;
                }
                // Example: `offsetA` 1 gives step 92, so `offsetB` becomes 92 and parity 0 picks
                // the shifted index; `offsetA` 0 gives 91, which is odd, so the additive index is
                // used.
                int step = offsetA + 91;
                StringDecoder.offsetB = step % 128;
                int parity = step % 2;
                long base = StringDecoder.baseValue;
                char[] source = StringDecoder.encodedChars;
                if (parity == 0) {
                    // Even steps read `source[start << index]`, while odd steps read `source[start
                    // + index]`. With start 3 and index 2 these are 12 and 5, and both must lie
                    // inside `encodedChars`.
                    char c = source[start << index];
                    Map cache;
                    Long code;
                    try {
                        // The char is widened to int for a static helper taking `int` that returns
                        // a `Long`.
                        Object[] args = {(int) c};
                        cache = ClassResolver.methodCache;
                        Object method = cache.get(-1949601603);
                        if (method == null) {
                            Class cls = (Class) ClassResolver.resolve(TextUtils.getTrimmedLength("") + 519,
                                    (char) (15685 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)),
                                    KeyEvent.normalizeMetaState(0) + 20);
                            byte nameShift = (byte) 1;
                            byte nameStart = (byte) (nameShift - 1);
                            Object[] nameOut = new Object[1];
                            decodeByteString(nameShift, nameStart, (byte) nameStart, nameOut);
                            method = cls.getMethod((String) nameOut[0], int.class);
                            cache.put(-1949601603, method);
                        }
                        code = (Long) ((Method) method).invoke(null, args);
                        // Dereferences the result so a null `Long` fails inside this try and is
                        // handled like any other helper failure.
                        code.getClass();
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break;
                    }
                    // The mixing helper receives the current counter value, so identical source
                    // chars at different positions can yield different values.
                    long position = counter.index;
                    long mixed;
                    try {
                        // Arguments are filled in order code, position, base, seed to match the
                        // `long, long, long, int` signature below; reflection unboxes each
                        // wrapper, and `seed` is passed as its int code.
                        Object[] args = new Object[4];
                        args[3] = (int) seed;
                        args[2] = base;
                        args[1] = position;
                        args[0] = code;
                        Object method = cache.get(-1805180727);
                        if (method == null) {
                            int classId = TextUtils.indexOf("", "") + 2098;
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            Class cls = (Class) ClassResolver.resolve(classId,
                                    (char) (1 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)),
                                    30 - (ViewConfiguration.getScrollBarSize() >> 8));
                            byte nameShift = (byte) 0;
                            byte nameStart = (byte) nameShift;
                            Object[] nameOut = new Object[1];
                            decodeByteString(nameShift, nameStart, (byte) nameStart, nameOut);
                            String name = (String) nameOut[0];
                            Class[] paramTypes = new Class[4];
                            Class<Long> longType = long.class;
                            paramTypes[0] = longType;
                            paramTypes[1] = longType;
                            paramTypes[2] = longType;
                            paramTypes[3] = int.class;
                            method = cls.getMethod(name, paramTypes);
                            cache.put(-1805180727, method);
                        }
                        mixed = (Long) ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break;
                    }
                    // The mixed value is stored at the index read before any helper ran, not at
                    // the post-advance counter value.
                    values[index] = mixed;
                    try {
                        Object[] args = new Object[2];
                        args[1] = counter;
                        args[0] = counter;
                        Object method = cache.get(-976398820);
                        if (method == null) {
                            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                            int classId = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 2524;
                            char classKey = (char) View.resolveSizeAndState(0, 0, 0);
                            float length = PointF.length(0.0F, 0.0F);
                            Class cls = (Class) ClassResolver.resolve(classId, classKey,
                                    29 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1));
                            byte nameShift = (byte) table.length;
                            byte nameStart = (byte) (nameShift - 4);
                            Object[] nameOut = new Object[1];
                            decodeByteString(nameShift, nameStart, (byte) nameStart, nameOut);
                            method = cls.getMethod((String) nameOut[0], Object.class, Object.class);
                            cache.put(-976398820, method);
                        }
                        ((Method) method).invoke(null, args);
                        // The loop continues only after the advance succeeds; a failure falls
                        // through to the `break` after the if/else.
                        continue;
                    } catch (Throwable thrown) {
                        failure = thrown;
                    }
                } else {
                    // The odd-parity path performs the same three lookups and calls as the even
                    // path; only the source index differs.
                    char c = source[start + index];
                    Map cache;
                    Long code;
                    try {
                        Object[] args = {(int) c};
                        cache = ClassResolver.methodCache;
                        Object method = cache.get(-1949601603);
                        if (method == null) {
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            Class cls = (Class) ClassResolver.resolve((scrollFriction > 0.0F ? 1
                                    : scrollFriction == 0.0F ? 0 : -1) + 518, (char) (Color.blue(0) + 15685),
                                    TextUtils.indexOf("", '0') + 21);
                            byte nameShift = (byte) 1;
                            byte nameStart = (byte) (nameShift - 1);
                            Object[] nameOut = new Object[1];
                            decodeByteString(nameShift, nameStart, (byte) nameStart, nameOut);
                            method = cls.getMethod((String) nameOut[0], int.class);
                            cache.put(-1949601603, method);
                        }
                        code = (Long) ((Method) method).invoke(null, args);
                        code.getClass();
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break;
                    }
                    long position = counter.index;
                    long mixed;
                    try {
                        Object[] args = new Object[4];
                        args[3] = (int) seed;
                        args[2] = base;
                        args[1] = position;
                        args[0] = code;
                        Object method = cache.get(-1805180727);
                        if (method == null) {
                            Class cls = (Class) ClassResolver.resolve((ViewConfiguration.getScrollBarSize() >> 8) + 2098,
                                    (char) (android.os.Process.getThreadPriority(0) + 20 >> 6),
                                    TextUtils.getOffsetAfter("", 0) + 30);
                            byte nameShift = (byte) 0;
                            byte nameStart = (byte) nameShift;
                            Object[] nameOut = new Object[1];
                            decodeByteString(nameShift, nameStart, (byte) nameStart, nameOut);
                            String name = (String) nameOut[0];
                            Class[] paramTypes = new Class[4];
                            Class<Long> longType = long.class;
                            paramTypes[0] = longType;
                            paramTypes[1] = longType;
                            paramTypes[2] = longType;
                            paramTypes[3] = int.class;
                            method = cls.getMethod(name, paramTypes);
                            cache.put(-1805180727, method);
                        }
                        mixed = (Long) ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break;
                    }
                    values[index] = mixed;
                    try {
                        Object[] args = new Object[2];
                        args[1] = counter;
                        args[0] = counter;
                        Object method = cache.get(-976398820);
                        if (method == null) {
                            int classId = Color.argb(0, 0, 0, 0) + 2524;
                            char classKey = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
                            float length = PointF.length(0.0F, 0.0F);
                            Class cls = (Class) ClassResolver.resolve(classId, classKey,
                                    (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 29);
                            byte nameShift = (byte) table.length;
                            byte nameStart = (byte) (nameShift - 4);
                            Object[] nameOut = new Object[1];
                            decodeByteString(nameShift, nameStart, (byte) nameStart, nameOut);
                            method = cls.getMethod((String) nameOut[0], Object.class, Object.class);
                            cache.put(-976398820, method);
                        }
                        ((Method) method).invoke(null, args);
                        continue;
                    } catch (Throwable thrown) {
                        failure = thrown;
                    }
                }
                // Reached only when the advancing helper failed in either branch.
                break;
            }
            // `Method.invoke` wraps a helper's own exception in an `InvocationTargetException`, so
            // its cause is rethrown; a throwable without a cause, such as a lookup failure, is
            // rethrown as is.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            // `rethrow` always throws, and writing `throw` in front lets the compiler treat this
            // path as ending the method.
            throw rethrow(undeclared);
        }
    }

    /**
     * Same two-loop scheme as `decodeLongKeyed`, but it always reads `secondaryChars[start +
     * index]`, mixes with the static `key`, and passes `size` as the int argument, with no
     * parity-based indexing.
     */
    public static void decodeCharTable(int start, char size, int count, Object[] out) {
        try {
            Counter counter = new Counter();
            long[] values = new long[count];
            counter.index = 0;
            Throwable failure;
            while (true) {
                int index = counter.index;
                byte[] table = StringDecoder.dataTable;
                if (index >= count) {
                    char[] decoded = new char[count];
                    counter.index = 0;
                    while (true) {
                        int charIndex = counter.index;
                        if (charIndex >= count) {
                            String result = new String(decoded);
                            // After the string is built, parity decides the outcome. If `offsetB`
                            // is 0, the step is 119, which is odd, so `throw null` raises a
                            // `NullPointerException` and `out[0]` stays unset. If `offsetB` is 1,
                            // the step is 120 and the result is stored.
                            int step = StringDecoder.offsetB + 119;
                            offsetA = step % 128;
                            if (step % 2 != 0) {
                                throw null;
                            }
                            out[0] = result;
                            return;
                        }
                        // `offsetA` is rewritten from `offsetB` on every narrowing step, before
                        // the char is stored.
                        offsetA = (StringDecoder.offsetB + 107) % 128;
                        // The same 16-bit narrowing applies as in `decodeLongKeyed`.
                        decoded[charIndex] = (char) (int) values[charIndex];
                        try {
                            Object[] args = new Object[2];
                            args[1] = counter;
                            args[0] = counter;
                            Map cache = ClassResolver.methodCache;
                            Object method = cache.get(-976398820);
                            if (method == null) {
                                int classId = (android.os.Process.myTid() >> 22) + 2524;
                                char classKey = (char) ExpandableListView.getPackedPositionGroup(0L);
                                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                Class cls = (Class) ClassResolver.resolve(classId, classKey,
                                        (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 28);
                                byte nameShift = (byte) table.length;
                                byte nameStart = (byte) (nameShift - 4);
                                Object[] nameOut = new Object[1];
                                decodeByteString(nameShift, nameStart, (byte) nameStart, nameOut);
                                method = cls.getMethod((String) nameOut[0], Object.class, Object.class);
                                cache.put(-976398820, method);
                            }
                            // advances counter.index
                            ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break;
                        }
                    }
                    break;
                }
                // Unlike `decodeLongKeyed`, this loop only writes `offsetA`; `offsetB` is left
                // unchanged, and it alone decides the final parity check.
                offsetA = (StringDecoder.offsetB + 5) % 128;
                // Precondition: `start + index` must stay inside `secondaryChars` for every index
                // below `count`.
                char c = secondaryChars[start + index];
                Map cache;
                Long code;
                try {
                    Object[] args = {(int) c};
                    cache = ClassResolver.methodCache;
                    Object method = cache.get(-1949601603);
                    if (method == null) {
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        Class cls = (Class) ClassResolver.resolve((packedPositionForChild < 0L ? -1
                                : packedPositionForChild == 0L ? 0 : 1) + 520,
                                (char) (15684 - TextUtils.lastIndexOf("", '0', 0, 0)),
                                TextUtils.getTrimmedLength("") + 20);
                        byte nameShift = (byte) 1;
                        byte nameStart = (byte) (nameShift - 1);
                        Object[] nameOut = new Object[1];
                        decodeByteString(nameShift, nameStart, (byte) nameStart, nameOut);
                        method = cls.getMethod((String) nameOut[0], int.class);
                        cache.put(-1949601603, method);
                    }
                    code = (Long) ((Method) method).invoke(null, args);
                    // A null helper result fails here and is captured as `failure`.
                    code.getClass();
                } catch (Throwable thrown) {
                    failure = thrown;
                    break;
                }
                long position = counter.index;
                // `key` is read fresh on each step rather than once per call.
                long keyValue = StringDecoder.key;
                long mixed;
                try {
                    Object[] args = new Object[4];
                    // `size` goes in as its int code, the last of the four mixing arguments.
                    args[3] = (int) size;
                    args[2] = keyValue;
                    args[1] = position;
                    args[0] = code;
                    Object method = cache.get(-1805180727);
                    if (method == null) {
                        float length = PointF.length(0.0F, 0.0F);
                        Class cls = (Class) ClassResolver.resolve(2098 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
                                (char) (android.os.Process.myPid() >> 22), 29 - TextUtils.indexOf("", '0'));
                        byte nameShift = (byte) 0;
                        byte nameStart = (byte) nameShift;
                        Object[] nameOut = new Object[1];
                        decodeByteString(nameShift, nameStart, (byte) nameStart, nameOut);
                        String name = (String) nameOut[0];
                        Class[] paramTypes = new Class[4];
                        Class<Long> longType = long.class;
                        paramTypes[0] = longType;
                        paramTypes[1] = longType;
                        paramTypes[2] = longType;
                        paramTypes[3] = int.class;
                        method = cls.getMethod(name, paramTypes);
                        cache.put(-1805180727, method);
                    }
                    mixed = (Long) ((Method) method).invoke(null, args);
                } catch (Throwable thrown) {
                    failure = thrown;
                    break;
                }
                values[index] = mixed;
                try {
                    Object[] args = new Object[2];
                    args[1] = counter;
                    args[0] = counter;
                    Object method = cache.get(-976398820);
                    if (method == null) {
                        Class cls = (Class) ClassResolver.resolve(2523 - TextUtils.indexOf("", '0', 0),
                                (char) TextUtils.indexOf("", ""), (ViewConfiguration.getFadingEdgeLength() >> 16) + 29);
                        byte nameShift = (byte) table.length;
                        byte nameStart = (byte) (nameShift - 4);
                        Object[] nameOut = new Object[1];
                        decodeByteString(nameShift, nameStart, (byte) nameStart, nameOut);
                        method = cls.getMethod((String) nameOut[0], Object.class, Object.class);
                        cache.put(-976398820, method);
                    }
                    ((Method) method).invoke(null, args);
                    // Continues only after a successful advance; any failure drops to the `break`
                    // below.
                    continue;
                } catch (Throwable thrown) {
                    failure = thrown;
                }
                break;
            }
            // Unwrapping follows the same rule as in `decodeLongKeyed`: the cause is thrown when
            // present, otherwise the failure itself.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Writes `length + 2` bytes into a string, walking `keyBytes` upward from `39 - offset`.
     * Because `dst[0]` is written before any length check, `length` must be at least -1.
     */
    public static void decodeBytesA(int offset, int length, short shift, Object[] out) {
        // The start value is `shift + 105`, so shift 0 starts at 105.
        int v = shift + 105;
        int len = length + 2;
        int k = 39 - offset;
        byte[] dst = new byte[len];
        byte[] keys = StringDecoder.keyBytes;
        decode: {
            int delta;
            int written;
            // With `keyBytes` null, the roles swap: `delta` takes the start value and `v` takes
            // the index, so the first byte is `(39 - offset) - (shift + 105) - 2`. With offset 0
            // and shift 0 that is -68.
            if (keys == null) {
                delta = v;
                written = 0;
                v = k;
            } else {
                // The first byte is the start value itself; when `len` is 1, no key byte is read.
                int slot = 0;
                written = slot + 1;
                dst[slot] = (byte) v;
                if (written == len) {
                    break decode;
                }
                // The key byte at `39 - offset` drives the second output byte.
                delta = keys[k];
            }
            while (true) {
                k++;
                // Each next byte is the previous value minus the key byte minus 2. For example,
                // 105 with key byte 3 gives 100, and only the low 8 bits are kept when stored.
                v = v + -delta - 2;
                int slot = written;
                written = slot + 1;
                dst[slot] = (byte) v;
                if (written == len) {
                    break;
                }
                delta = keys[k];
            }
        }
        // `String(byte[], int hibyte)` with hibyte 0 maps each byte to the char `b & 0xff`, so a
        // stored -68 becomes char 188.
        out[0] = new String(dst, 0);
    }

    /**
     * Builds a string of `1 - 3 * end` bytes whose first value is `shift + 97`. Each later value
     * subtracts the next `dataTable` byte, read from `start * 3 + 4` upward. `end` must be 0 or
     * negative for the array size to be positive.
     */
    public static void decodeByteString(int shift, short start, short end, Object[] out) {
        int v = shift + 97;
        // Example: `end` -1 gives 4 bytes with a last index of 3, and `start` -1 makes reading
        // begin at index 1; `end` 0 gives a single byte and never reads the table.
        int p = start * 3 + 4;
        int scaledEnd = end * 3;
        byte[] dst = new byte[1 - scaledEnd];
        int last = 0 - scaledEnd;
        int i = -1;
        byte[] table = StringDecoder.dataTable;
        if (table == null) {
            // When the table is null, the first value becomes `p - v` and the read position moves
            // up by one.
            v = -v + p;
            p++;
            i = -1;
        }
        while (true) {
            i++;
            dst[i] = (byte) v;
            // The stop check comes after the write, so the byte at index `last` is included.
            if (i == last) {
                out[0] = new String(dst, 0);
                return;
            }
            // Each following byte is the previous value minus the table byte at the current read
            // position.
            v = -table[p] + v;
            p++;
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to `T` is erased at run time, and `T` is inferred as `RuntimeException` at the
        // call sites, so any throwable, checked ones included, propagates unchanged.
        throw (T) thrown;
    }
}
