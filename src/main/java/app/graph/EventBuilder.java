/*
 * Builds Event messages on the protobuf-lite builder base, whose instance field holds the message
 * under construction. Each setter calls copyOnWrite before passing the value to Event's own
 * setter, so a message already returned by build stays unchanged.
 */
package app.graph;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class EventBuilder extends
        GeneratedMessageLite.Builder<Event, EventBuilder> implements
        MessageLiteOrBuilder {
    public EventBuilder(GeneratedMessageLite defaultInstance) {
        super((Event) defaultInstance);

    }

    public final void setSessionStart2(SessionStart value) {
        // This must run before the write; otherwise the setter could alter a message that was
        // already built and handed out.
        copyOnWrite();
        ((Event) instance).setSessionStart(value);
    }

    public final void setInvocationReport2(InvocationReport value) {
        copyOnWrite();
        ((Event) instance).setInvocationReport(value);
    }

    public final void setSessionEnd2(SessionEnd value) {
        copyOnWrite();
        ((Event) instance).setSessionEnd(value);
    }

    public final void setEventName2(EventName value) {
        copyOnWrite();
        ((Event) instance).setEventName(value);
    }

    public final void setSolutionName2(SolutionName value) {
        copyOnWrite();
        ((Event) instance).setSolutionName(value);
    }

}
