// Stand-in for the QQ sign-in SDK's Constants (com.tencent.connect.common), which is not served:
// the request code of a QQ login activity and the result code it answers with.
package com.tencent.connect.common;

import android.app.Activity;

public class Constants {
    public static final int REQUEST_LOGIN = 4101;
    public static final int ACTIVITY_OK = Activity.RESULT_OK;
}
