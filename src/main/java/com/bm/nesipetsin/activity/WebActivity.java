package com.bm.nesipetsin.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.base.BaseToolBarActivity;

/**
 * Shows the page at "url" under the toolbar "title". With a "confirmText" a button with that label
 * closes the page with RESULT_OK, which the payment callers take as the signal to verify the
 * payment; back closes it without a result. "external" hands the url to the browser instead.
 */
public class WebActivity extends BaseToolBarActivity {

    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.submit_button)
    Button confirmButton;
    @BindView(R.id.toolbar_progress)
    ProgressBar mProgressBar;

    @Override
    public int getLayout() {
        return R.layout.activity_web;
    }

    @Override
    public void initializeUi() {
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        if (url == null) url = "";

        if (intent.getBooleanExtra("external", false)) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            finish();
            return;
        }

        setupToolbar(intent.getStringExtra("title"));

        String confirmText = intent.getStringExtra("confirmText");
        if (confirmText != null && !confirmText.isEmpty()) {
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setText(confirmText);
            confirmButton.setOnClickListener(v -> {
                setResult(RESULT_OK);
                finish();
            });
        } else {
            confirmButton.setVisibility(View.GONE);
        }

        // Payment forms need JavaScript and DOM storage.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Links stay inside this WebView instead of opening the browser.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mProgressBar.setVisibility(View.GONE);
            }
        });

        if (!url.isEmpty()) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first, then closes the screen without a result.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
