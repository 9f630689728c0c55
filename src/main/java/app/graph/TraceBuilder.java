/*
 * Protobuf lite builder for Trace that adds no mutators and starts from the given default
 * instance.
 */
package app.graph;

import com.google.protobuf.GeneratedMessageLite;

public final class TraceBuilder extends
    GeneratedMessageLite.Builder<
      Trace, TraceBuilder> implements
    TraceOrBuilder {
  public TraceBuilder(Trace defaultInstance) {
    super(defaultInstance);
  }
}
