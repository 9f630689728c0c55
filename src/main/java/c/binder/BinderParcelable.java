package c.binder;

import parcel.ParcelCreator;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class BinderParcelable implements Parcelable {
    public ResultCallback binder;

    /**
     * Does nothing by default; subclasses receive the callback here.
     */
    public void onCallback(int code, Bundle args) {

    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The lock lets concurrent writes create and share a single binder. The object goes across
        // as a live binder, not as copied data.
        synchronized (this) {
            if (binder == null)
                binder = new ResultCallbackBinder(this);
            dest.writeStrongBinder(binder.asBinder());
        }
    }

    public static final Creator<BinderParcelable> CREATOR = new ParcelCreator(25);
}
