/*
 * Opens a page in an in-app WebView. launch puts a title and a URL into the intent; onCreate binds
 * the view, shows the title and loads the URL; onDestroy releases the binding. A plain
 * WebViewClient keeps followed links inside this WebView instead of handing them to another app.
 */
package com.dalneno.reader.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalneno.reader.app.R;

/**
 * Shows one web page (help) under its title; links open in the same view.
 */
public class WebActivity extends AppCompatActivity {

    static final String KEY_TITLE = "title";
    static final String KEY_URL = "url";

    @BindView(R.id.web_view)
    WebView webView;

    private Unbinder unbinder;

    public static void launch(Context context, String title, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // Binding has to come after setContentView, since the WebView is looked up in the inflated
        // layout.
        unbinder = ButterKnife.bind(this);
        setTitle(getIntent().getStringExtra(KEY_TITLE));
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(KEY_URL));
    }

    @Override
    protected void onDestroy() {
        // The binding is released before the activity itself is torn down.
        unbinder.unbind();
        super.onDestroy();
    }
}
