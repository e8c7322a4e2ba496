// Stand-in for the QQ sign-in SDK's Tencent (com.tencent.tauth), which is not served: there is no
// QQ app or QQ sign-in service here, so a login reports to its listener that QQ sign-in is not
// available; handleLoginData hands a login activity's answer on to the listener.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

public class Tencent {

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean isSessionValid() {
        return false;
    }

    /**
     * This fails before returning, where the SDK starts a QQ login activity.
     */
    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(-1, "QQ登录不可用", null));
        return -1;
    }

    public void logout(Context context) {
    }

    /** The answer is the JSON text in the result's "response" extra; none means cancelled. */
    public void handleLoginData(Intent data, IUiListener listener) {
        String response = data == null ? null : data.getStringExtra("response");
        if (response == null) {
            listener.onCancel();
            return;
        }
        try {
            listener.onComplete(new JSONObject(response));
        } catch (Exception e) {
            listener.onError(new UiError(-2, e.getMessage(), response));
        }
    }
}
