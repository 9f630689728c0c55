/*
 * Protobuf lookup from a wire number to a ThirdEnum constant, delegating to ThirdEnum.forNumber.
 */
package app.graph;

import com.google.protobuf.Internal;

public final class ThirdEnumLiteMap implements Internal.EnumLiteMap {
    @Override
    public final Internal.EnumLite findValueByNumber(int i) {
        return ThirdEnum.forNumber(i);
    }
}
