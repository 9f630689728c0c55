/*
 * Marker interface extending the protobuf lite read view, with no members of its own.
 */
package app.graph;

import com.google.protobuf.MessageLiteOrBuilder;

public interface GraphOrBuilder extends MessageLiteOrBuilder {
}
