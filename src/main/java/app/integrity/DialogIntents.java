/*
 * Reads the PendingIntent stored under the "dialog.intent" key of a Bundle, giving null when no
 * such entry exists.
 */
package app.integrity;

import android.app.PendingIntent;
import android.os.Bundle;

public abstract class DialogIntents {
    public static Object getDialogIntent(Bundle bundle) {
        return bundle.getParcelable("dialog.intent", PendingIntent.class);
    }
}
