package br.com.quadalin.sdk.imaging;

import java.util.TimerTask;

public final class ExpiryTimerTask extends TimerTask {
    public final SessionViewModel owner;

    public ExpiryTimerTask(SessionViewModel viewModel) {
        this.owner = viewModel;
    }

    @Override
    public final void run() {
        // Runs on the Timer's own thread, not on the thread that scheduled the task.
        this.owner.resumed = true;
    }

}
