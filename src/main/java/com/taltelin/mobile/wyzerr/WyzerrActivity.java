package com.taltelin.mobile.wyzerr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.dynatrace.android.callback.Callback;
import com.taltelin.mobile.CrashlyticsConfigComponent;
import com.taltelin.mobile.R;
import com.taltelin.mobile.fragments.common.AbstractFragmentActivity;
import com.taltelin.mobile.ui.dialog.AlertDialogFragment;

public class WyzerrActivity extends AbstractFragmentActivity {

    private static final String WYZERR_SURVEY_URL = "https://smartforms-v2.wyzerr.com/survey/SURVEY_ID";

    WebView webView;
    ProgressBar progressBar;

    private static final String REQUEST_FAILED_FALLBACK_URL = "about:blank";

    Toolbar toolbar;

    /**
     * Sets up the toolbar and loads the survey into the web view
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every lifecycle override calls its matching Callback hook first and then super; keep
        // that pairing and order when adding overrides.
        Callback.onCreate(this);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wyzerr);

        webView = (WebView) findViewById(R.id.wyzerr_webview);

        toolbar = (Toolbar) findViewById(com.fredmeyer.mobile.R.id.toolbar);
        progressBar = findViewById(R.id.webview_progress_bar);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);

        // The client is set before loadUrl so that the first load's progress and errors reach it.
        webView.setWebViewClient(new wyzerrWebViewClient());
        webView.loadUrl(WYZERR_SURVEY_URL);

        // setSupportActionBar must run before getSupportActionBar, which would otherwise return
        // null here and throw on setTitle.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.click_list_survey));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (getTaltelinContext()
                .getComponent(CrashlyticsConfigComponent.class)
                .isUsingCrashlytics()) {
            CustomEvent wyzerrAnalyticEvent = new CustomEvent("Wyzerr Survey Started");
            Answers.getInstance().logCustom(wyzerrAnalyticEvent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The finally block makes sure EXIT runs after ENTER on both return paths and if super
        // throws.
        Callback.onOptionsItemSelected_ENTER(item);
        try {
            if (item.getItemId() == android.R.id.home) {
                // respond to menu item
                finish();
                return true;
            }
            else {
                return super.onOptionsItemSelected(item);
            }
        } finally {
            Callback.onOptionsItemSelected_EXIT();
        }
    }

    @Override
    protected void onDestroy() {
        Callback.onDestroy(this);

        super.onDestroy();

        // Uses the view found in onCreate, so it must not be cleared before this point.
        webView.stopLoading();
    }

    /**
     * Builds an Intent to go to a Wyzerr activity
     */
    public static @NonNull Intent buildIntent(@NonNull Context context) {
        return new Intent(context, WyzerrActivity.class);
    }

    @Override
    protected void onPause() {
        Callback.onPause(this);
        super.onPause();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        Callback.onPostCreate(this);
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onPostResume() {
        Callback.onPostResume(this);
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        Callback.onRestart(this);
        super.onRestart();
    }

    @Override
    protected void onResume() {
        Callback.onResume(this);
        super.onResume();
    }

    @Override
    protected void onStart() {
        Callback.onStart(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        Callback.onStop(this);
        super.onStop();
    }

    /**
     * Hides the progress bar when a page finishes loading. On a main page error, it shows a
     * dialog that closes the screen.
     */
    private class wyzerrWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            // hide the progress bar once the page has finished loading
            progressBar.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

            // This runs for failed subresources as well as the main page. Only a main page
            // error loads the blank page and shows the dialog.
            super.onReceivedError(view, request, error);

            if (!request.isForMainFrame()) {
                return;
            }

            //stop loading the failed page
            webView.stopLoading();

            // request a fallback page
            webView.loadUrl(REQUEST_FAILED_FALLBACK_URL);

            // The dialog's only button finishes the activity, so a main page error ends the
            // survey screen. The 0 passed with the listener is its request code.
            AlertDialogFragment.alertDialogFragment(
                    getString(R.string.common_ok),
                    getString(R.string.technical_difficulty_error))
                    .withTitle(getString(R.string.common_error_title))
                    .withClickListener(new AlertDialogFragment.AlertDialogClickListener() {
                        @Override
                        public void onClick(int requestCode, int which) {
                            finish();
                        }
                    }, 0).build().show(
                            getSupportFragmentManager(),
                            "AlertDialogWithListener"
            );
        }
    }
}
