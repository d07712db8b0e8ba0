/*
 * Shows the app update screen as the only content of a bare activity, adding its fragment under
 * its tag.
 */
package com.taltelin.mobile.onboarding.app_update_available

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.taltelin.mobile.R

/**
 * Hosts the app update screen ([AppUpdateAvailableDialogFragment]), which finishes it.
 */
class AppUpdateAvailableActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding_shell)
        // Only on a fresh start. After recreation the fragment manager restores the fragment
        // itself, and replacing it would discard that restored instance and its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, AppUpdateAvailableDialogFragment.newInstance(),
                    AppUpdateAvailableDialogFragment.FRAGMENT_TAG)
                .commit()
        }
    }
}
