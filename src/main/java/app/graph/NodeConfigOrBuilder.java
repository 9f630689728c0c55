/*
 * Marker interface implemented by NodeConfigBuilder; it adds no methods of its own.
 */
package app.graph;

import com.google.protobuf.MessageLiteOrBuilder;

public interface NodeConfigOrBuilder extends MessageLiteOrBuilder {
}
