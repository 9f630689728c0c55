package br.com.quadalin.sdk.ui.fragment;

import androidx.lifecycle.Observer;

public final class FragmentObserver implements Observer {
    public final CameraFragment fragment;
    public final int kind;

    public FragmentObserver(CameraFragment cameraFragment, int kind) {
        fragment = cameraFragment;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object param) {

        // Kind 0 expects a String and kinds 1 to 4 a Boolean. A null value passes every cast
        // unchanged.
        switch (kind) {
            case 0: {
                final String value = (String) param;
                CameraFragment.forwardTitle(fragment, value);
                return;
            }
            case 1: {
                final Boolean value = (Boolean) param;
                CameraFragment.forwardCaptureState(fragment, value);
                return;
            }
            case 2: {
                final Boolean value = (Boolean) param;
                CameraFragment.forwardStateVisibility(fragment, value);
                return;
            }
            case 3: {
                final Boolean value = (Boolean) param;
                CameraFragment.forwardCameraState(fragment, value);
                return;
            }
            case 4: {
                final Boolean value = (Boolean) param;
                CameraFragment.forwardDismiss(fragment, value);
                return;
            }

            // Every kind not listed, including negative ones, ends up as a finish.
            default: {
                final Boolean value = (Boolean) param;
                CameraFragment.forwardFinish(fragment, value);
                return;
            }
        }
    }

}
