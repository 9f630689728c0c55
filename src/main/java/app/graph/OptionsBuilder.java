/*
 * Builder with no field setters of its own; merging, copying and building all come from the
 * inherited lite builder.
 */
package app.graph;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.GeneratedMessageLite;

public final class OptionsBuilder extends GeneratedMessageLite.Builder implements OptionsOrBuilder {
    @Override
    public final AbstractMessageLite.Builder internalMergeFrom(AbstractMessageLite other) {
        // The cast throws ClassCastException if other is not a GeneratedMessageLite.
        return super.internalMergeFrom((GeneratedMessageLite) other);
    }

    public OptionsBuilder(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
