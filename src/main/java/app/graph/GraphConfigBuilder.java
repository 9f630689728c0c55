/*
 * Builder for GraphConfig that appends input stream names, nodes and output stream names to the
 * message it is building, through the message's own add methods.
 */
package app.graph;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class GraphConfigBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public final void addInputStream2(String str) {
        // copyOnWrite runs before each change so the edit lands on the builder's private copy and
        // a message already returned by build stays unchanged.
        copyOnWrite();
        ((GraphConfig) instance).addInputStream(str);
    }

    public final void addNode2(NodeConfig nodeConfig) {
        copyOnWrite();
        ((GraphConfig) instance).addNode(nodeConfig);
    }

    public final void addOutputStream2(String str) {
        copyOnWrite();
        ((GraphConfig) instance).addOutputStream(str);
    }

    @Override
    public final AbstractMessageLite.Builder internalMergeFrom(AbstractMessageLite other) {
        // The cast throws ClassCastException if other is not a GeneratedMessageLite.
        return super.internalMergeFrom((GeneratedMessageLite) other);
    }

    /**
     * The given message is the starting state that later adds extend.
     */
    public GraphConfigBuilder(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
