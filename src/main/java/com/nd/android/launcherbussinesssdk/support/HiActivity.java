/*
 * Base activity that adds nothing to Activity: onCreate only calls through, so subclasses such as
 * AdvertSDKBrowserActivity get plain Activity behaviour.
 */
package com.nd.android.launcherbussinesssdk.support;

import android.app.Activity;
import android.os.Bundle;

public class HiActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
