/*
 * Builder that ExtendableConfig creates for its new builders, seeded with the default instance;
 * the inherited extendable builder holds the message and its extensions.
 */
package app.graph;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.GeneratedMessageLite;

public final class ExtendableConfigBuilder extends GeneratedMessageLite.ExtendableBuilder {
    @Override
    public final AbstractMessageLite.Builder internalMergeFrom(AbstractMessageLite other) {
        // The cast throws ClassCastException if other is not a GeneratedMessageLite.
        return super.internalMergeFrom((GeneratedMessageLite) other);
    }

    public ExtendableConfigBuilder(GeneratedMessageLite.ExtendableMessage instance) {
        super(instance);
    }
}
