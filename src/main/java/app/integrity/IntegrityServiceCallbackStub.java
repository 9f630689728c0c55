/*
 * Callback stub for integrity token requests: it registers itself under the integrity service
 * callback descriptor and keeps the click handler, a logger tagged for token-request callbacks and
 * the task source through which the result is delivered.
 */
package app.integrity;

import app.ipc.TaskCoroutine;

import app.playcore.TaggedLogger;

import app.tasks.TaskCompletionSource;

public final class IntegrityServiceCallbackStub extends TaskCoroutine {
    public final TaskCompletionSource completionSource;
    public final TaggedLogger descriptor;
    public final ClickHandler listener;

    public IntegrityServiceCallbackStub(ClickHandler clickHandler, TaskCompletionSource taskCompletionSource) {
        super(2);
        this.listener = clickHandler;
        // attachInterface ties this object to the descriptor, so a local lookup by that name
        // returns this stub.
        attachInterface(this, "com.google.android.play.core.integrity.protocol.IIntegrityServiceCallback");
        this.descriptor = new TaggedLogger("OnRequestIntegrityTokenCallback");
        this.completionSource = taskCompletionSource;
    }
}
