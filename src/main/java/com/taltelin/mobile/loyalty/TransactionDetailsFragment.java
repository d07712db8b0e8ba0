package com.taltelin.mobile.loyalty;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.taltelin.mobile.fragments.common.AbstractDialogFragment;
import com.taltelin.mobile.fragments.common.FragmentHelper;
import com.taltelin.mobile.R;
import com.taltelin.mobile.loyalty.service.LoyaltyRewardsWebviewService;
import com.taltelin.mobile.service.ApplicationServiceHandler;
import com.taltelin.mobile.service.ServiceHandler;
import com.taltelin.mobile.chooseDestiny.ui.ChooseDestinyActivity;
import com.taltelin.mobile.util.IntentUtil;
import com.taltelin.mobile.util.app.UrlUtil;
import com.taltelin.mobile.util.log.Log;

import java.net.MalformedURLException;

/**
 * A {@link AbstractDialogFragment} with a {@link WebView} showing fuel points
 * transaction details.
 * 
 */
public class TransactionDetailsFragment extends AbstractDialogFragment
{

    /**
     * IDs and extra keys.
     */
    protected static final String DIALOG_TAG = "dialog";
    /**
     * Bundle key under which buildTransactionDetailsFragment stores the URL and onCreate reads it
     * back, so both sides must use this constant.
     */
    private static final String EXTRA_URL = "URL";

    /**
     * Impress logs with our name.
     */
    private static final String LOG_TAG = "TransactionDetailsFragment";

    /**
     * The web view
     */
    private WebView webView;

    /**
     * The handler interacting with {@link LoyaltyRewardsWebviewService}
     */
    private ServiceHandler getWebviewdataHandler;

    /**
     * The url the webview was loaded with
     */
    private String urlUsed;

    /**
     * The webview data
     */
    private String webviewData;

    /**
     * The button to close the dialog and go back.
     */
    private ImageView close;

    /**
     * The client which loads urls in the webview of this fragment instacne.
     */
    private AppWebViewClient client;

    /**
     * The URL to be loaded in the webview
     */
    private String Url;

    /**
     * Use this factory method to create a new instance of this fragment using
     * the provided parameters.
     * 
     * @param argUrl
     *            The {@link String} url to load the webview with.
     * 
     * @return A new instance of {@link TransactionDetailsFragment}.
     */
    public static TransactionDetailsFragment buildTransactionDetailsFragment(
            final String argUrl)
    {
        // The URL travels in the arguments bundle, not a field, so it is still there when the
        // framework recreates the fragment.
        final TransactionDetailsFragment frag = new TransactionDetailsFragment();
        final Bundle args = new Bundle();
        args.putString(EXTRA_URL, argUrl);
        frag.setArguments(args);

        return frag;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState)
    {

        final View rootView = inflater.inflate(
                R.layout.loyalty_rewards_webview_dialog, container, false);

        // Uses the client created in onCreate, so onCreate must have run first.
        setUpWebviewProcessing(rootView);

        // onResume and onPause call getWebviewdataHandler directly, so it must exist before the
        // fragment first resumes.
        createServiceHandler();

        return rootView;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        Url = args.getString(EXTRA_URL);
        // Built in onCreate, before onCreateView, because setUpWebviewProcessing attaches this
        // client to the web view and would otherwise attach null.
        client = new AppWebViewClient();
    }

    /**
     * {@inheritDoc}
     * 
     * Additionally, set the dialog window to have no title, so that this WebView can have as much space as possible.
     */
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState)
    {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature has to be requested before the dialog's content is set, which is why it
        // happens right after the dialog is created.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * Uses the rootView to de-reference convenience views for later use in
     * code.
     * 
     * @param rootView
     *            the root view of this view hierarchy
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setUpWebviewProcessing(final View rootView)
    {
        webView = (WebView) rootView.findViewById(R.id.loyalty_webview);
        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // Passing true also clears disk cache files, so each new view starts without cached pages.
        webView.clearCache(true);

        webView.setWebViewClient(client);

        close = (ImageView) rootView.findViewById(com.fredmeyer.mobile.R.id.close_button);
        if (close != null)
        {
            close.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(final View v)
                {
                    TransactionDetailsFragment.this.dismiss();
                }
            });
        }
    }

    /**
     * Stop non-ui-related logic.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        // Marks the handler not ready while paused; onResume marks it ready again with the current
        // activity.
        getWebviewdataHandler.setReceiverReady(false, null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume()
    {
        super.onResume();

        getWebviewdataHandler.setReceiverReady(true, getActivity());

        // Runs on every resume, so coming back to the fragment requests the page again.
        loadTransactionDetailsData();
    }

    /**
     * Define backbutton behavior.
     * 
     * @param keyCode
     *            back button code
     * @param event
     *            the Key Event
     * 
     * @return fragment was dismissed
     */
    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Returning true consumes the back key so it is not handled a second time further up.
            FragmentHelper.finishFragment(this);
            return true;
        } else
        {
            return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * Load the transaction details url into the webview
     */
    private void loadTransactionDetailsData()
    {
        client.loadAppUrl(webView, Url, false);

    }

    /**
     * Create the service handler for interacting with this fragment.
     */
    private void createServiceHandler()
    {
        getWebviewdataHandler = new ApplicationServiceHandler()
        {

            @Override
            public void onErrorNoShopperCard(final String errorMsg)
            {
                Log.v(LOG_TAG,
                        "onErrorNoShopperCard invoking LoyaltyLinkOptionsFragmentActivity");

                // The card linking screen opens, and the current activity is then finished.
                final Intent intent = ChooseDestinyActivity
                        .buildChooseDestinyActivity(getActivity());
                TransactionDetailsFragment.this.startActivity(intent);
                getActivity().finish();
            }

            @Override
            public void onError(final String errorMsg)
            {
                Log.v(LOG_TAG, "handler.onError invoked with message <"
                        + errorMsg + ">");
                // just display this error in the webview we
                // were trying to display
                webView.setVisibility(View.VISIBLE);
                webviewData = wrapErrorMessageInHtml(errorMsg);
                // With a null encoding the data is treated as plain text/html in the default
                // encoding.
                webView.loadData(webviewData, "text/html", null);
            }

            @Override
            public void onSuccess(final Bundle data)
            {
                Log.v(LOG_TAG, "handler.onSuccess invoked");

                webviewData = data
                        .getString("loyaltyWebviewData");
                urlUsed = data
                        .getString("loyaltyWebviewUrl");

                final String baseUrl;
                try
                {
                    // The base URL lets relative links and resources in the returned HTML resolve;
                    // urlUsed is also passed as the history URL.
                    baseUrl = UrlUtil.baseUrl(urlUsed);
                    webView.loadDataWithBaseURL(baseUrl, webviewData,
                            "text/html", null, urlUsed);
                } catch (final MalformedURLException e)
                {

                    // On a malformed URL nothing is loaded and the web view keeps whatever it
                    // showed before.
                    Log.v(LOG_TAG,
                            "onSuccess threw MalformedURLException:"
                                    + e.getMessage());
                }

            }
        };
    }

    /**
     * The error message text in a web page
     * 
     * @param errorMsg
     *            the error to be wrapped
     * 
     * @return the message wrapped in an html string
     */
    private String wrapErrorMessageInHtml(final String errorMsg)
    {
        // Yields a minimal page, e.g. "Timeout" becomes "<html><body><br/><p
        // style=...>Timeout</p></body></html>", centred and bold.
        final StringBuffer sb = new StringBuffer();
        sb.append("<html>");
        sb.append("<body>");
        sb.append("<br/>");
        sb.append("<p style=\"text-align: center; font-weight: bold;\">");
        sb.append(errorMsg);
        sb.append("</p>");
        sb.append("</body>");
        sb.append("</html>");

        return sb.toString();
    }

    /** {@inheritDoc} */
    @Override
    public String getAnalyticsPageName()
    {
        return "Fuel Points Transactions";
    }

    /** {@inheritDoc} */
    @Override
    public String getAnalyticsFeatureName()
    {
        return "Rewards";
    }

    /**
     * The {@link WebViewClient} that opens URLs containing the string
     * "krapptarget=browser" in an external browser and requests all other
     * pages through {@link LoyaltyRewardsWebviewService}.
     * 
     */
    public class AppWebViewClient extends WebViewClient
    {
        /**
         * Returning true stops the WebView from navigating by itself; every link goes through
         * loadAppUrl, and content appears only when the service answers through onSuccess.
         */
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view,
                final String url)
        {

            loadAppUrl(view, url, false);

            return true;
        }

        /**
         * Load the URL provided into the webview provided.
         * 
         * @param argWebView
         *            Webview to display result of supplied Url
         * @param argUrl
         *            Url to display in webview
         * @param isPageLoad
         *            Whether this is a page load; passed on to the service.
         */
        public void loadAppUrl(final WebView argWebView, final String argUrl,
                boolean isPageLoad)
        {
            // Lower-cased first so the marker matches in any letter case, e.g.
            // "...&KrAppTarget=Browser" also opens externally.
            if (argUrl.toLowerCase().contains(
                    "krapptarget=browser"))
            {
                final Intent urlintent = IntentUtil
                        .buildIntentForOpeningWebpage(argUrl);
                TransactionDetailsFragment.this.startActivity(urlintent);
            } else
            {
                // The service answers through getWebviewdataHandler, whose onSuccess puts the
                // returned HTML in the web view and whose onError shows the message instead.
                final Intent intent = LoyaltyRewardsWebviewService
                        .buildLoyaltyRewardsWebviewServiceIntent(TransactionDetailsFragment.this.getActivity(),
                                getWebviewdataHandler, argUrl, isPageLoad);
                getActivity().startService(intent);
            }
        }
    }

}
