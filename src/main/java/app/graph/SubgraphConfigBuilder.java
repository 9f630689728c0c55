/*
 * Builder with no setters of its own, relying only on inherited lite builder operations, and typed
 * as GraphOrBuilder rather than an interface named after itself.
 */
package app.graph;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.GeneratedMessageLite;

public final class SubgraphConfigBuilder extends GeneratedMessageLite.Builder implements GraphOrBuilder {
    @Override
    public final AbstractMessageLite.Builder internalMergeFrom(AbstractMessageLite other) {
        // The cast throws ClassCastException if other is not a GeneratedMessageLite.
        return super.internalMergeFrom((GeneratedMessageLite) other);
    }

    public SubgraphConfigBuilder(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
