/*
 * Activity that adds nothing to BaseWXEntryActivity and takes all its behavior from it.
 */
package com.dalneno.reader.app.wxapi;

import com.vellano.account.login.sso.BaseWXEntryActivity;

public class WXEntryActivity
        extends BaseWXEntryActivity {
}
