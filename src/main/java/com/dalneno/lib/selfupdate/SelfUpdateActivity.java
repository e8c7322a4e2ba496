/*
 * Shows a found update: launch passes the Result JSON as an intent extra, and onCreate parses it
 * into VersionInfo and fills in the version name and scrollable notes. The update button starts
 * the download and the close icon only finishes the activity. The parsed info stays in a field so
 * that UpdateButtonListener can read it.
 */
package com.dalneno.lib.selfupdate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.widget.TextView;

public class SelfUpdateActivity extends Activity {

    /**
     * Stays null when the extra is missing or not valid JSON; the buttons then get no listeners.
     */
    VersionInfo versionInfo;

    public static void launch(Context context, String infoJson) {
        // A null or empty JSON string starts nothing.
        if (!TextUtils.isEmpty(infoJson)) {
            Intent intent = new Intent(context, SelfUpdateActivity.class);
            intent.putExtra("INFO_JSON", infoJson);
            context.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_update);
        Intent intent = getIntent();
        Log.d("SelfUpdateActivity", "jdo onCreate: " + intent);
        if (intent != null) {
            final String infoJson = intent.getStringExtra("INFO_JSON");
            Log.d("SelfUpdateActivity", "jdo onCreate: " + infoJson);
            versionInfo = VersionInfo.fromJson(infoJson);
            if (versionInfo != null) {
                ((TextView) findViewById(R.id.tv_new_version)).setText("V" + versionInfo.versionName);
                TextView tvContent = findViewById(R.id.tv_update_info);
                tvContent.setText(versionInfo.updateContent);
                // Lets long update notes scroll inside the text view.
                tvContent.setMovementMethod(new ScrollingMovementMethod());
                findViewById(R.id.btn_update_version).setOnClickListener(new UpdateButtonListener(this));
                findViewById(R.id.iv_close).setOnClickListener(new CloseButtonListener(this));

            }
        }
    }
}
