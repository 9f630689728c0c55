package br.com.quadalin.sdk.ui.activity;

import androidx.lifecycle.Observer;

import observers.ValueConsumer;

public final class ActivityObserver implements Observer {
    public final Object target;
    public final int kind;

    public ActivityObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object param) {
        // Only kind 0 goes to the activity. Any other kind needs a ValueConsumer target, or the
        // cast throws ClassCastException.
        switch (kind) {
            case 0: {
                MainSdkActivity.dispatchKeyframes((MainSdkActivity$ObserverCallback) target, param);
                return;
            }
            default:
                ((ValueConsumer) target).accept(param);
                return;
        }
    }
}
