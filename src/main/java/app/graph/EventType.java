/*
 * Lists the event kinds with their integer values; EVENTDETAILS_NOT_SET has 0.
 */
package app.graph;

public enum EventType {
    SESSION_START(3),
    INVOCATION_REPORT(4),
    SESSION_END(5),
    ERROR_DETAILS(6),
    EVENTDETAILS_NOT_SET(0);

    private final int value;

    private EventType(int value) {
        this.value = value;
    }
}
