package com.taltelin.mobile.deeplink

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dynatrace.android.callback.Callback
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.context.TaltelinContextProvider
import com.taltelin.mobile.home.HomeActivity
import com.taltelin.mobile.shopping_list.ui.ShoppingListTabsActivity
import org.apache.commons.lang3.StringUtils

/**
 * The main entry class from deeplinks.
 */
public class DeepLinkActivity : Activity(), TaltelinContextProvider {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Every lifecycle override reports to the Dynatrace callback before calling super.
        Callback.onCreate(this)
        super.onCreate(savedInstanceState)
        // The URL extra wins over the action. An extra that is null or empty is ignored and falls
        // through to the action check.
        if (intent.hasExtra(EXTRA_DEEP_LINK_URL) && !StringUtils.isEmpty(intent.getStringExtra(EXTRA_DEEP_LINK_URL))) {
            DeepLinkLauncher.launch(this, taltelinContext, intent.getStringExtra(EXTRA_DEEP_LINK_URL))
        } else if (ACTION_DEEP_LINK_ACTIVE_LIST == intent.action) {
            startActivity(
                ShoppingListTabsActivity.buildIntent(this, true, false, false)
            )
        } else {
            // Neither a URL nor the active-list action was given, so the home screen opens.
            startActivity(HomeActivity.buildHomeActivityIntent(this))
        }
        // Runs on every branch: this activity only dispatches and never stays open.
        finish()
    }

    /**
     * Throws ClassCastException if the Application does not implement TaltelinContextProvider.
     */
    public override fun getTaltelinContext(): TaltelinContext =
        (application as TaltelinContextProvider).taltelinContext

    public companion object {
        private val LOG_TAG: String = DeepLinkActivity::class.java.canonicalName

        /**
         * Intent Extra: Needed to map which deep linking url
         * has been launched by the intent
         */
        public const val EXTRA_DEEP_LINK_URL: String = "EXTRA_DEEP_LINK_URL"

        /**
         * Intent Extra: key for the id of the push notification that launched the deep link.
         */
        public const val EXTRA_DEEP_LINK_PUSH_NOTIF_ID: String = "EXTRA_DEEP_LINK_PUSH_NOTIF_ID"

        /**
         * Use to identify that the deep link is meant to point to the active Shopping List section.
         */
        public const val ACTION_DEEP_LINK_ACTIVE_LIST: String = "ACTION_DEEP_LINK_ACTIVE_LIST"

        /**
         * Factory method to create intent.
         *
         * @param context application context
         * @param url that activity should open
         * @return the Activity's launch intent
         */
        public fun createDeepLinkIntent(context: Context, url: String): Intent =
            Intent(context, DeepLinkActivity::class.java).apply {
                // Passing an empty url opens the home screen, since onCreate skips empty URL
                // extras.
                putExtra(EXTRA_DEEP_LINK_URL, url)
            }

        /**
         * Carries no URL extra, so onCreate routes it by its action alone.
         */
        public fun createDeepLinkToActiveListIntent(context: Context): Intent =
            Intent(context, DeepLinkActivity::class.java).apply {
                action = ACTION_DEEP_LINK_ACTIVE_LIST
            }
    }
    override fun onDestroy() {
        Callback.onDestroy(this)
        super.onDestroy()
    }

    override fun onPause() {
        Callback.onPause(this)
        super.onPause()
    }

    override fun onPostCreate(bundle: Bundle?) {
        Callback.onPostCreate(this)
        super.onPostCreate(bundle)
    }

    override fun onPostResume() {
        Callback.onPostResume(this)
        super.onPostResume()
    }

    override fun onRestart() {
        Callback.onRestart(this)
        super.onRestart()
    }

    override fun onResume() {
        Callback.onResume(this)
        super.onResume()
    }

    override fun onStart() {
        Callback.onStart(this)
        super.onStart()
    }

    override fun onStop() {
        Callback.onStop(this)
        super.onStop()
    }
}
