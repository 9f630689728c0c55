package br.com.quadalin.sdk.imaging;

import androidx.lifecycle.F_2;

import functions.Callback;
import internal.ArityFunction;

public final class SdkFaceInitializer extends ArityFunction implements Callback {
    /**
     * Shared instance built with arity 0, the same arity the no-argument constructor uses.
     */
    public static final SdkFaceInitializer INSTANCE = new SdkFaceInitializer(0);

    public SdkFaceInitializer() {
        super(0);
    }

    public SdkFaceInitializer(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        // Builds a new F_2 on every call, so no two callers share one.
        return new F_2(0);
    }
}
