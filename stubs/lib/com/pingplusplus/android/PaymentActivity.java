// Stand-in for Ping++'s PaymentActivity (com.pingplusplus), which is not served: the app opens it
// (as the manifest's alias <package>.wxapi.WXPayEntryActivity) with a charge and reads "pay_result".
// No Alipay or WeChat wallet is here, so no money moves: it answers "fail" (unpaid), "invalid"
// for a missing charge, and another answer only when a test has set it with answerNext.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

public class PaymentActivity extends Activity {
    private static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

    private static String next;

    /** For tests: the answer to the next payment only ("success", "cancel", ...). */
    public static void answerNext(String payResult) {
        next = payResult;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String result = next == null ? "fail" : next;
        next = null;
        if (TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CHARGE))) {
            result = "invalid";
        }
        setResult(RESULT_OK, new Intent().putExtra("pay_result", result));
        finish();
    }
}
