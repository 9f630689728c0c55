/*
 * Checks through one shared instance whether a wire number maps to a SecondEnum constant; a number
 * is in range only when forNumber returns non-null.
 */
package app.graph;

import com.google.protobuf.Internal;

public final class SecondEnumVerifier implements Internal.EnumVerifier {
    public static final SecondEnumVerifier INSTANCE = new SecondEnumVerifier();

    @Override
    public final boolean isInRange(int i) {
        return SecondEnum.forNumber(i) != null;
    }
}
