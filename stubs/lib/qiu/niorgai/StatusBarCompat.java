// Stand-in for StatusBarCompat (qiu.niorgai), which is not served: the activity's content is laid
// out under a translucent status bar.
package qiu.niorgai;

import android.app.Activity;
import android.view.WindowManager;

public final class StatusBarCompat {

    public static void translucentStatusBar(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
