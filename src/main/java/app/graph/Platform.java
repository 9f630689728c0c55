/*
 * Protobuf enum of platform kinds with wire numbers 0 to 2; forNumber maps a number back to its
 * constant, and the lite map and verifier classes use it to resolve and check numbers.
 */
package app.graph;

import com.google.protobuf.Internal;

public enum Platform implements Internal.EnumLite {
    PLATFORM_UNKNOWN(0),
    PLATFORM_ANDROID(1),
    PLATFORM_IOS(2);

    public static final int PLATFORM_ANDROID_VALUE = 1;
    public static final int PLATFORM_IOS_VALUE = 2;
    public static final int PLATFORM_UNKNOWN_VALUE = 0;
    private static final Internal.EnumLiteMap<Platform> internalValueMap = new PlatformEnumLiteMap();
    private final int value;

    Platform(int i) {
        this.value = i;
    }

    public static Platform forNumber(int i) {
        if (i == 0) {
            return PLATFORM_UNKNOWN;
        }
        if (i == 1) {
            return PLATFORM_ANDROID;
        }
        // Any number other than 0, 1 or 2 gives null; for example, 3 returns null, so
        // PlatformEnumVerifier reports it as out of range.
        if (i != 2) {
            return null;
        }
        return PLATFORM_IOS;
    }

    @Override
    public final int getNumber() {
        return this.value;
    }
}
