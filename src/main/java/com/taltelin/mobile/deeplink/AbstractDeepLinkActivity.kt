package com.taltelin.mobile.deeplink

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/**
 * An abstract class used to redirect entrypoints to the appropriate activities for deep link handling
 */
public abstract class AbstractDeepLinkActivity : AppCompatActivity() {

    protected abstract val deepLinkHandler: DeepLinkHandler

    /**
     * Recomputed on every read from the activity's current intent.
     */
    protected val resolvedIntent: Intent
        get() = deepLinkHandler.handle(intent)

    /**
     * Finishes right after starting the target so this activity is not left behind.
     */
    protected fun navigateTo(intent: Intent) {
        startActivity(intent)
        finish()
    }
}
