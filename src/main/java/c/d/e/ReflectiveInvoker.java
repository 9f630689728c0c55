package c.d.e;

import android.text.TextUtils;
import android.view.ViewConfiguration;

import support.guard.runtime.cache.ClassResolver;

import java.lang.reflect.Method;

public final class ReflectiveInvoker {
    public static final byte[] tm = {56, -118, 127, -58};
    public char firstChar;
    public char secondChar;
    public int position;
    public int count;

    // Looks the target method up once, caches it and invokes it.
    public static int invokeReflective(final Object target, final int value, final Object first, final Object second) {
        try {
            try {
                // The invoked method receives target, value, first and second in this order.
                Object[] args = new Object[4];
                args[3] = second;
                args[2] = first;
                args[1] = value;
                args[0] = target;
                // The first call resolves and caches the method. Later calls reuse it under the
                // same key.
                Object cached = ClassResolver.methodCache.get(1612856621);
                if (cached == null) {
                    Class cls = (Class) ClassResolver.resolveClass(874 - TextUtils.lastIndexOf("", '0'),
                            (char) (ViewConfiguration.getTapTimeout() >> 16),
                            (android.os.Process.getThreadPriority(0) + 20 >> 6) + 43);
                    byte seed = (byte) 0;
                    byte seedCopy = (byte) seed;
                    int offset = (byte) seedCopy * 2;
                    byte[] data = ReflectiveInvoker.tm;
                    int current = seed * 3 + 100;
                    int dataIndex = seedCopy * 2 + 4;
                    byte[] nameBytes = new byte[1 - offset];
                    int lastIndex = 0 - offset;
                    int index = -1;
                    while (true) {
                        index++;
                        nameBytes[index] = (byte) current;
                        if (index == lastIndex) {
                            cached = cls.getMethod(new String(nameBytes, 0), Object.class, int.class, Object.class, Object.class);
                            ClassResolver.methodCache.put(1612856621, cached);
                            break;
                        }
                        byte delta = data[dataIndex];
                        dataIndex++;
                        current += -delta;
                    }
                }
                // Unboxing fails with NullPointerException if the method returns null.
                return (Integer) ((Method) cached).invoke(null, args);
            } catch (Throwable e) {
                // Any exception that has a cause is replaced by that cause, not only reflection
                // wrappers.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Erasure makes the cast unchecked, so checked exceptions escape undeclared. The return type
     * lets callers write `throw`.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
