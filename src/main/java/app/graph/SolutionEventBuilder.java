/*
 * Protobuf lite builder that sets the solution event and system info fields on the
 * SolutionEventRecord message it wraps.
 */
package app.graph;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class SolutionEventBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public final void setSolutionEvent(Solution solution) {
        // copyOnWrite makes the builder's message mutable before the setter changes it, so a
        // message that was already built is not altered.
        copyOnWrite();
        ((SolutionEventRecord) this.instance).setSolutionEvent(solution);
    }

    public final void setSystemInfo(SystemInfo systemInfo) {
        copyOnWrite();
        ((SolutionEventRecord) this.instance).setSystemInfo(systemInfo);
    }

    public SolutionEventBuilder(GeneratedMessageLite message) {
        super(message);
    }
}
