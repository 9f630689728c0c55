/*
 * Protobuf lookup from a wire number to a Platform constant, returning null for unknown numbers.
 */
package app.graph;

import com.google.protobuf.Internal;

public final class PlatformEnumLiteMap implements Internal.EnumLiteMap {
    @Override
    public final Internal.EnumLite findValueByNumber(int i) {
        return Platform.forNumber(i);
    }
}
