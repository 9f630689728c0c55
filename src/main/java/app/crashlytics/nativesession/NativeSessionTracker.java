/*
 * Forwards native crash-session queries to a tracker that becomes available later through a
 * deferred value. While the delegate reference is empty, getSession returns the shared no-op
 * session and isReady and hasSession return false. Opening a session is queued on the deferred
 * value instead of being done at once.
 */
package app.crashlytics.nativesession;

import app.sessionmodel.SessionData;

import android.util.Log;

import app.deferred.NativeSessionOpener;

import com.google.android.material.datepicker.f;

import app.dispatch.DispatchingCallback;

import java.util.concurrent.atomic.AtomicReference;

import app.components.DeferredValue;

public final class NativeSessionTracker {
    public static final NativeSession NO_OP_SESSION = new NativeSession();
    public final AtomicReference<NativeSessionTracker> delegate = new AtomicReference<>(null);
    public final DeferredValue registrar;

    public NativeSessionTracker(DeferredValue deferredValue) {
        this.registrar = deferredValue;
        // Registers a callback that holds this tracker on the deferred value, so that work runs
        // once the value is available.
        deferredValue.onAvailable(new DispatchingCallback(this, 15));
    }

    public final NativeSession getSession(String str) {
        NativeSessionTracker tracker = this.delegate.get();
        return tracker == null ? NO_OP_SESSION : tracker.getSession(str);
    }

    public final boolean isReady() {
        NativeSessionTracker tracker = this.delegate.get();
        return tracker != null && tracker.isReady();
    }

    public final boolean hasSession(String str) {
        NativeSessionTracker tracker = this.delegate.get();
        return tracker != null && tracker.hasSession(str);
    }

    public final void deferOpenSession(String str, long j, SessionData sessionData) {
        String format = f.f("Deferring native open session: ", str);
        // Level 2 is Log.VERBOSE, so the message is written only when verbose logging is enabled
        // for the FirebaseCrashlytics tag.
        boolean isLoggable = Log.isLoggable("FirebaseCrashlytics", 2);
        if (isLoggable) {
            Log.v("FirebaseCrashlytics", format, (Throwable) null);
        }
        // The open request is queued, not run now; it runs when the deferred value is available
        // and carries the id, the long value and the session data.
        this.registrar.onAvailable(new NativeSessionOpener(str, j, sessionData));
    }
}
