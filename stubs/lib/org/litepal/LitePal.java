// Stand-in for LitePal 1.x (org.litepal), which is not served: initialize(Context) opens the
// app's SQLite database that DataSupport works on.
package org.litepal;

import android.content.Context;

import org.litepal.crud.DataSupport;

public final class LitePal {

    public static void initialize(Context context) {
        DataSupport.open(context.getApplicationContext());
    }
}
