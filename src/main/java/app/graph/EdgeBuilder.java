/*
 * Mutates an Edge message through the protobuf lite builder, detaching the wrapped instance before
 * each change.
 */
package app.graph;

import com.google.protobuf.GeneratedMessageLite;

public final class EdgeBuilder extends
    GeneratedMessageLite.Builder<
      Edge, EdgeBuilder> implements
    EdgeOrBuilder {
  public EdgeBuilder(Edge defaultInstance) {
    super(defaultInstance);
  }

  public void markBackEdge() {
    // Gives the builder its own copy first, so messages already built from it stay unchanged.
    copyOnWrite();
    instance.setBackEdge(true);
  }

  public void markFinished() {
    copyOnWrite();
    instance.setTagIndex("FINISHED");
  }
}
