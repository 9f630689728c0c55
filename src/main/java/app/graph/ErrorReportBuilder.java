/*
 * Builds ErrorReport messages on the protobuf-lite builder base; ErrorReport supplies its default
 * instance here.
 */
package app.graph;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ErrorReportBuilder extends
        GeneratedMessageLite.Builder<ErrorReport, ErrorReportBuilder>
        implements
        MessageLiteOrBuilder {
    public ErrorReportBuilder(GeneratedMessageLite defaultInstance) {
        // The cast throws ClassCastException for any other message type.
        super((ErrorReport) defaultInstance);

    }

}
