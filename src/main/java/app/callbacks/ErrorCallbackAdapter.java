package app.callbacks;

import app.facecapture.LicenseResponseHandler;

import app.runtime.Unit;

import app.functions.TriFunction;

import app.base.BaseFragment;

public final class ErrorCallbackAdapter extends BaseFragment implements TriFunction {
    public final TriFunction delegate;

    public ErrorCallbackAdapter(LicenseResponseHandler licenseResponseHandler) {
        super(3);
        this.delegate = licenseResponseHandler;
    }

    /**
     * Casts each argument to Integer, String and Throwable, so wrong types fail with
     * ClassCastException before the delegate runs. Always returns Unit.INSTANCE.
     */
    @Override // app.functions.TriFunction
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Integer num = (Integer) obj;
        String str = (String) obj2;
        Throwable th = (Throwable) obj3;
        this.delegate.invoke(num, str, th);
        return Unit.INSTANCE;
    }
}
