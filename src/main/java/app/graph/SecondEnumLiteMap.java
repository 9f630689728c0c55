/*
 * Protobuf lookup from a wire number to a SecondEnum constant, delegating to SecondEnum.forNumber.
 */
package app.graph;

import com.google.protobuf.Internal;

public final class SecondEnumLiteMap implements Internal.EnumLiteMap {
    @Override
    public final Internal.EnumLite findValueByNumber(int i) {
        return SecondEnum.forNumber(i);
    }
}
