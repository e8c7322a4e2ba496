// Stand-in for the sign-in screens that MainActivity starts by the implicit actions
// "com.vellano.account.login.CommonLoginActivity" (other accounts: QQ, Weibo, Renren by the
// "type" extra) and "com.vellano.account.login.BaiduLoginActivity", which are not part of the
// app: there is no such sign-in service here, so it says so and closes on a tap.
package com.vellano.account.login;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class CommonLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("此登录方式不可用");
        text.setOnClickListener(v -> finish());
        setContentView(text);
    }
}
