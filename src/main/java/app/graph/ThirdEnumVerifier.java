/*
 * Checks through one shared instance whether a wire number maps to a ThirdEnum constant; a number
 * is in range only when forNumber returns non-null.
 */
package app.graph;

import com.google.protobuf.Internal;

public final class ThirdEnumVerifier implements Internal.EnumVerifier {
    public static final ThirdEnumVerifier INSTANCE = new ThirdEnumVerifier();

    @Override
    public final boolean isInRange(int i) {
        return ThirdEnum.forNumber(i) != null;
    }
}
