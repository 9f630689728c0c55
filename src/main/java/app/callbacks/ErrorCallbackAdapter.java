/*
 * Adapts a three-argument handler into a Kotlin Function3: each call casts its arguments to an
 * Integer, a String and a Throwable, passes them to the stored handler and returns Unit.
 */
package app.callbacks;

import app.facecapture.LicenseResponseHandler;

import kotlin.Unit;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Lambda;

public final class ErrorCallbackAdapter extends Lambda<Unit> implements Function3<Object, Object, Object, Unit> {
    public final Function3<Object, Object, Object, Object> delegate;

    public ErrorCallbackAdapter(LicenseResponseHandler licenseResponseHandler) {
        // Arity 3 matches the three arguments that invoke takes.
        super(3);
        this.delegate = licenseResponseHandler;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Unit invoke(Object obj, Object obj2, Object obj3) {
        Integer num = (Integer) obj;
        String str = (String) obj2;
        Throwable th = (Throwable) obj3;
        this.delegate.invoke(num, str, th);
        return Unit.INSTANCE;
    }
}
