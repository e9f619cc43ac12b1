/*
 * Shows the web page given by the "url" extra under the "name" title. The on-screen back button
 * and the system back key both go through onBackPressed, which steps back in the WebView history
 * first and finishes the screen only when no history is left.
 */
package com.callerix.cloudclassroom.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.callerix.cloudclassroom.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 网页：打开 url，标题为 name；返回先退回网页历史，再关闭。
 */
public class WebviewActivity extends Activity {
    @ViewInject(R.id.title)
    TextView title;
    @ViewInject(R.id.webview)
    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ViewUtils.inject(this);
        title.setText(getIntent().getStringExtra("name"));
        webview.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser app.
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(getIntent().getStringExtra("url"));
    }

    @OnClick(R.id.iv_back)
    public void onClick(View v) {
        // The on-screen back button behaves exactly like the system back key.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
        }
    }
}
