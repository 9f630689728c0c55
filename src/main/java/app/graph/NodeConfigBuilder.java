/*
 * Builder for NodeConfig that appends input and output stream names and input stream info edges,
 * and sets the calculator and options, each by delegating to the NodeConfig under construction.
 */
package app.graph;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.GeneratedMessageLite;

public final class NodeConfigBuilder extends GeneratedMessageLite.Builder implements NodeConfigOrBuilder {
    public final void addInputStream3(String str) {
        // Every mutator calls copyOnWrite first, so changes go to a private copy and messages
        // already built from this builder keep their old contents.
        copyOnWrite();
        ((NodeConfig) instance).addInputStream(str);
    }

    public final void addInputStreamInfo2(Edge edge) {
        copyOnWrite();
        ((NodeConfig) instance).addInputStreamInfo(edge);
    }

    public final void addOutputStream3(String str) {
        copyOnWrite();
        ((NodeConfig) instance).addOutputStream(str);
    }

    public final void setCalculator2(String str) {
        copyOnWrite();
        ((NodeConfig) instance).setCalculator(str);
    }

    public final void setOptions2(NodeOptions nodeOptions) {
        copyOnWrite();
        ((NodeConfig) instance).setOptions(nodeOptions);
    }

    @Override
    public final AbstractMessageLite.Builder internalMergeFrom(AbstractMessageLite other) {
        // The cast throws ClassCastException when other is not a GeneratedMessageLite.
        return super.internalMergeFrom((GeneratedMessageLite) other);
    }

    public NodeConfigBuilder(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
