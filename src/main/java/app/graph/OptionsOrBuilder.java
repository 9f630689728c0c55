/*
 * Marker interface implemented by OptionsBuilder; it adds no methods of its own.
 */
package app.graph;

import com.google.protobuf.MessageLiteOrBuilder;

public interface OptionsOrBuilder extends MessageLiteOrBuilder {
}
