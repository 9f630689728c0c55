package host;

import android.app.Activity;

/**
 * Stand-in for the Flutter embedding's host activity, which is another program and is not
 * rebuilt here. It only lets MainActivity start as a plain Activity.
 */
public class HostActivity extends Activity {
}
