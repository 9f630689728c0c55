package c.d.e;

import android.os.SystemClock;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import support.guard.runtime.cache.ClassResolver;

import java.lang.reflect.Method;

public final class ByteReflector {
    public static final byte[] sk;

    static {
        sk = new byte[]{32, 115, 98, -28};
    }

    /**
     * res[0] packs y high and z low. Overflow wraps in 64 bits, so (0, 0) gives {0, 1, 1812433255,
     * ...}.
     */
    public static long[] generateSeeds(int y, int z) {
        long[] res = new long[4];
        res[0] = (((long) y) & 4294967295L) << 32 | (((long) z) & 4294967295L);
        for (int i = 1; i < 4; i++) {
            long s = res[i - 1];
            res[i] = ((((s >> 30) ^ res[i - 1]) * 1812433253L) + ((long) i));
        }
        return res;
    }

    // Looks the target method up once, caches it and invokes it.
    public static byte invokeByteMethod(final int x) {
        try {
            try {
                Object[] args = {x};
                // The first call resolves and caches the method. Later calls reuse it under the
                // same key.
                Object cached = ClassResolver.methodCache.get(252407662);
                if (cached == null) {
                    int classId = 2274 - ExpandableListView.getPackedPositionChild(0L);
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                    Class cls = (Class) ClassResolver.resolveClass(classId,
                            (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 6266),
                            33 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1));
                    byte seed = (byte) 0;
                    byte seedCopy = (byte) seed;
                    byte[] data = ByteReflector.sk;
                    int lastIndex = seed * 4;
                    int dataIndex = 4 - seedCopy * 2;
                    int current = 103 - (byte) seedCopy * 2;
                    byte[] nameBytes = new byte[lastIndex + 1];
                    int index = 0;
                    while (true) {
                        nameBytes[index] = (byte) current;
                        if (index == lastIndex) {
                            cached = cls.getMethod(new String(nameBytes, 0), int.class);
                            ClassResolver.methodCache.put(252407662, cached);
                            break;
                        }
                        index++;
                        current += -data[dataIndex];
                        dataIndex++;
                    }
                }
                // Unboxing fails with NullPointerException if the method returns null.
                return (Byte) ((Method) cached).invoke(null, args);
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
