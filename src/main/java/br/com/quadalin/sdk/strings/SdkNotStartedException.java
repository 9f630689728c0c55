/*
 * Builds a checked exception that signals use of the SDK before it was started, and carries two
 * static helpers that work through reflection. decodeString turns a slice of the shared charTable
 * into a String in two passes over a long buffer, resolving each helper method once and caching it
 * in ReflectionCache.methods under a fixed integer key. applyCameraTimeout resolves a no-argument
 * static setCameraTimeout method through SdkLoader, caches it in SdkLoader.methodCache, and calls
 * it. Both helpers unwrap reflective failures and rethrow them unchecked through sneakyThrow.
 */
package br.com.quadalin.sdk.strings;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import br.com.quadalin.sdk.SdkLoader;

import guard.runtime.cipher.CipherState;
import guard.runtime.cipher.reflect.ReflectionCache;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public final class SdkNotStartedException extends Exception {

    public static final byte[] emptyBytes = null;
    public static final int initialFlag;
    public static int counterA;
    public static int counterB;
    public static final long keySalt;
    public static final char[] charTable;

    /**
     * Carries a fixed message, so every instance reports the same text whatever the caller's
     * context.
     */
    public SdkNotStartedException() {
        super("You need start the Quadalin SDK!");
    }

    // Decodes length chars of charTable, starting at size, into out[0].
    public static void decodeString(int size, char key, int length, Object[] out) {
        // The whole body sits in one try so that any Throwable, checked or not, leaves through
        // sneakyThrow without the method declaring it.
        try {
            CipherState state = new CipherState();
            // Holds one intermediate long per output char, filled in the first pass and narrowed
            // to chars in the second.
            long[] values = new long[length];
            state.index = 0;
            Throwable failure;
            while (true) {
                int position = state.index;
                byte[] table = emptyBytes;
                // Once state.index reaches length, the first pass is complete and the second pass
                // starts from index zero again. With length 0 both passes are skipped and out[0]
                // becomes an empty String.
                if (position >= length) {
                    char[] chars = new char[length];
                    state.index = 0;
                    while (true) {
                        int charPosition = state.index;
                        if (charPosition >= length) {
                            // The result goes into out[0] rather than a return value, so the
                            // caller must pass an array with at least one slot.
                            out[0] = new String(chars);
                            return;
                        }
                        // The parity of initialFlag + 111 picks which of two resolution paths runs
                        // for the state call in this pass. Both narrow values[charPosition] to a
                        // char the same way first.
                        if ((initialFlag + 111) % 2 != 0) {
                            chars[charPosition] = (char) (int) values[charPosition];
                            try {
                                Object[] args = new Object[2];
                                args[1] = state;
                                args[0] = state;
                                Map methods = ReflectionCache.methods;
                                // Lookups share one cache keyed by int, so the class and name
                                // resolution below runs only on the first miss for each key.
                                Object method = methods.get(-976398820);
                                if (method == null) {
                                    int classId = TextUtils.indexOf("", "", 0) + 2524;
                                    long actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                    Class owner = (Class) ReflectionCache.loadClass(classId,
                                            (char) (1
                                            - (actionTimeout < 0L ? -1 : actionTimeout == 0L ? 0 : 1)),
                                            29 - View.getDefaultSize(0, 0));
                                    byte nameLength = (byte) table.length;
                                    byte nameOffset = (byte) (nameLength - 4);
                                    Object[] name = new Object[1];
                                    decryptSecondary(nameOffset, nameLength, (byte) nameOffset, name);
                                    method = owner.getMethod((String) name[0], Object.class, Object.class);
                                    methods.put(-976398820, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                failure = e;
                                break;
                            }
                            // always throws ArithmeticException
                            int divided = 35 / 0;
                            continue;
                        }
                        chars[charPosition] = (char) (int) values[charPosition];
                        try {
                            Object[] args = new Object[2];
                            args[1] = state;
                            args[0] = state;
                            Map methods = ReflectionCache.methods;
                            Object method = methods.get(-976398820);
                            if (method == null) {
                                int classId = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 2524;
                                long nanos = SystemClock.elapsedRealtimeNanos();
                                Class owner = (Class) ReflectionCache.loadClass(classId,
                                        (char) ((nanos < 0L ? -1 : nanos == 0L ? 0 : 1)
                                        - 1), TextUtils.indexOf("", '0', 0, 0) + 30);
                                byte nameLength = (byte) table.length;
                                byte nameOffset = (byte) (nameLength - 4);
                                Object[] name = new Object[1];
                                decryptSecondary(nameOffset, nameLength, (byte) nameOffset, name);
                                method = owner.getMethod((String) name[0], Object.class, Object.class);
                                methods.put(-976398820, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            failure = e;
                            break;
                        }
                    }
                    break;
                }
                // The input char is taken at offset size + position, so size is the start index
                // inside charTable and size + length must not exceed its length.
                char c = charTable[size + position];
                Map methods;
                Long l;
                try {
                    // The char's int value is passed to the first cached method, which must return
                    // a Long.
                    Object[] args = {(int) c};
                    methods = ReflectionCache.methods;
                    Object method = methods.get(-1949601603);
                    if (method == null) {
                        Class owner = (Class) ReflectionCache.loadClass(Drawable.resolveOpacity(0, 0) + 519,
                                (char) (View.combineMeasuredStates(0, 0) + 15685),
                                Gravity.getAbsoluteGravity(0, 0) + 20);
                        byte nameLength = (byte) 1;
                        byte nameOffset = (byte) (nameLength - 1);
                        Object[] name = new Object[1];
                        decryptSecondary(nameOffset, nameLength, (byte) nameOffset, name);
                        method = owner.getMethod((String) name[0], int.class);
                        methods.put(-1949601603, method);
                    }
                    l = (Long) ((Method) method).invoke(null, args);
                    // Calling getClass makes a null result fail here with a NullPointerException,
                    // inside the catch, rather than later.
                    l.getClass();
                } catch (Throwable e) {
                    failure = e;
                    break;
                }
                long j = state.index;
                long salt = keySalt;
                long decoded;
                try {
                    // The second method mixes four inputs: the Long from the previous step, the
                    // current index, keySalt and the caller's key widened to int. The same char
                    // therefore yields different values at different positions.
                    Object[] args = new Object[4];
                    args[3] = (int) key;
                    args[2] = salt;
                    args[1] = j;
                    args[0] = l;
                    Object method = methods.get(-1805180727);
                    if (method == null) {
                        Class owner = (Class) ReflectionCache.loadClass((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 2098,
                                (char) (ExpandableListView.getPackedPositionChild(0L) + 1),
                                AndroidCharacter.getMirror('0') - 18);
                        byte nameLength = (byte) 0;
                        byte nameOffset = (byte) nameLength;
                        Object[] name = new Object[1];
                        decryptSecondary(nameOffset, nameLength, (byte) nameOffset, name);
                        String methodName = (String) name[0];
                        Class[] parameterTypes = new Class[4];
                        Class<Long> longType = long.class;
                        parameterTypes[0] = longType;
                        parameterTypes[1] = longType;
                        parameterTypes[2] = longType;
                        parameterTypes[3] = int.class;
                        // The lookup requires a static method taking three longs then an int, in
                        // that order, and returning a Long.
                        method = owner.getMethod(methodName, parameterTypes);
                        methods.put(-1805180727, method);
                    }
                    decoded = (Long) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    failure = e;
                    break;
                }
                // Only the slot for the current position is written, so each index is filled
                // exactly once as long as the state call advances state.index by one.
                values[position] = decoded;
                try {
                    Object[] args = new Object[2];
                    args[1] = state;
                    args[0] = state;
                    // Nothing else in this method changes state.index after it is reset, so the
                    // loop advances only through this reflective call, which receives the state
                    // object as both arguments.
                    Object method = methods.get(-976398820);
                    if (method == null) {
                        int classId = -16774692 - Color.rgb(0, 0, 0);
                        long elapsed = SystemClock.elapsedRealtime();
                        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                        Class owner = (Class) ReflectionCache.loadClass(classId,
                                (char) ((elapsed < 0L ? -1 : elapsed == 0L ? 0 : 1) - 1),
                                28 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1));
                        byte nameLength = (byte) table.length;
                        byte nameOffset = (byte) (nameLength - 4);
                        Object[] name = new Object[1];
                        decryptSecondary(nameOffset, nameLength, (byte) nameOffset, name);
                        method = owner.getMethod((String) name[0], Object.class, Object.class);
                        methods.put(-976398820, method);
                    }
                    ((Method) method).invoke(null, args);
                    // The call succeeded, so the loop goes back to read the next position. Only a
                    // caught failure falls through to the break.
                    continue;
                } catch (Throwable e) {
                    failure = e;
                }
                break;
            }
            // Reflective calls wrap the real error in an InvocationTargetException, so the cause
            // is rethrown when present. Otherwise the failure itself is thrown.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            // sneakyThrow throws and never returns; the throw keyword only tells the compiler that
            // control ends here.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Neither argument is read; the resolved method is invoked with no arguments and a null
     * receiver, so it must be static.
     */
    public static void applyCameraTimeout(long first, long second) {
        try {
            // The counters step mod 128 around the call. For example, counterA 0 gives counterB
            // 81, and counterA then becomes (81 + 81) % 128 = 34.
            counterB = (counterA + 81) % 128;
            try {
                HashMap cache = SdkLoader.methodCache;
                // The Method is cached under key 537831684 in SdkLoader.methodCache, so
                // resolveClass and getMethod run only on the first call.
                Object method = cache.get(537831684);
                if (method == null) {
                    char kind = (char) (ViewConfiguration.getTouchSlop() >> 8);
                    method = ((Class) SdkLoader.resolveClass(58 - View.resolveSizeAndState(0, 0, 0), kind,
                            -1 - ExpandableListView.getPackedPositionChild(0L))).getMethod("setCameraTimeout", null);
                    cache.put(537831684, method);
                }
                ((Method) method).invoke(null, null);
            } catch (Throwable e) {
                // Unwraps the InvocationTargetException so callers see the exception raised inside
                // setCameraTimeout itself.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // Runs only after a successful invoke, since a failure leaves through the catch first.
            counterA = (counterB + 81) % 128;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The unchecked cast to T is erased at runtime, so the original Throwable, checked or not, is
     * thrown unchanged without being declared. The RuntimeException return type lets callers write
     * throw sneakyThrow(e).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
