/*
 * Reports through one shared instance whether a wire number names a Platform constant; for
 * example, 2 is in range and 5 is not.
 */
package app.graph;

import com.google.protobuf.Internal;

public final class PlatformEnumVerifier implements Internal.EnumVerifier {
    public static final PlatformEnumVerifier INSTANCE = new PlatformEnumVerifier();

    @Override
    public final boolean isInRange(int i) {
        return Platform.forNumber(i) != null;
    }
}
