/*
 * Builder for any extendable lite message passed in; it adds nothing, so building, extensions and
 * merging all come from the library's extendable builder.
 */
package app.graph;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.GeneratedMessageLite;

public final class ExtendableMessageBuilder extends GeneratedMessageLite.ExtendableBuilder {
    @Override
    public final AbstractMessageLite.Builder internalMergeFrom(AbstractMessageLite other) {
        // The cast throws ClassCastException if other is not a GeneratedMessageLite.
        return super.internalMergeFrom((GeneratedMessageLite) other);
    }

    public ExtendableMessageBuilder(GeneratedMessageLite.ExtendableMessage instance) {
        super(instance);
    }
}
