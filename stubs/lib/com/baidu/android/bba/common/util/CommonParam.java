// Stand-in for Baidu's CommonParam device-id library, which is not served: the id is a random
// one made on first use and kept in the app's preferences, so it stays the same for one install.
package com.baidu.android.bba.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class CommonParam {

    public static synchronized String getCUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("common_param", Context.MODE_PRIVATE);
        String cuid = prefs.getString("cuid", null);
        if (cuid == null) {
            cuid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            prefs.edit().putString("cuid", cuid).commit();
        }
        return cuid;
    }
}
