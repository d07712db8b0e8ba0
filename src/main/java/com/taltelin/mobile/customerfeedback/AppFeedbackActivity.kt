/*
 * Hosts the app feedback fragment inside the navigation shell and handles its requests to dial or
 * save phone numbers. onCreate must run first, because it fills the fragment field that back
 * handling reads. Back presses go to the fragment before the activity, so web page history is
 * unwound before the screen closes. Dial requests become a dialer intent, and save requests show a
 * dialog whose positive button opens the contact editor.
 */
package com.taltelin.mobile.customerfeedback

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import com.taltelin.mobile.R
import com.taltelin.mobile.fragments.common.menu.ApplicationNavigationItem
import com.taltelin.mobile.ui.dialog.AlertDialogFragment
import com.taltelin.mobile.ui.navigation.BaseNavigationActivity
import com.taltelin.mobile.util.IntentUtil

/**
 * App Feedback Activity
 */
class AppFeedbackActivity : BaseNavigationActivity(
    R.layout.menu_fragment_container
), AppFeedbackFragment.QualtricsFeedbackFragmentHost {
    /**
     * Reference to the fragment
     */
    private lateinit var appFeedbackFragment: AppFeedbackFragment

    override fun getNavigationMenuSelectionId(): Int {
        return ApplicationNavigationItem.APP_FEEDBACK
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the activity is recreated, the fragment already in the container is reused rather
        // than a second copy being added; both branches assign the field.
        val existing = supportFragmentManager.findFragmentById(com.fredmeyer.mobile.R.id.content_container)
        if (existing is AppFeedbackFragment) {
            appFeedbackFragment = existing
        } else {
            appFeedbackFragment = AppFeedbackFragment()
            supportFragmentManager.beginTransaction()
                .add(com.fredmeyer.mobile.R.id.content_container, appFeedbackFragment)
                .commit()
        }
    }

    override fun onBackPressed() {
        // True means the fragment moved its web view back one page; only false falls through to
        // the default back handling.
        if (!appFeedbackFragment.onBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            // The up button closes the screen; other items return false, so they are left
            // unconsumed.
            android.R.id.home -> {
                finish()
                true
            }
            else -> false
        }

    override fun startDialIntent(hasTelephony: Boolean, phoneNum: String) {
        startActivity(IntentUtil.buildIntentForDialingPhoneNumber(hasTelephony, phoneNum))
    }

    override fun startDialog(phoneNumber: String) {
        // The positive button adds the number to contacts and the cancel button only closes;
        // request code 0 is passed with the listener.
        AlertDialogFragment.alertDialogFragment(
            getString(R.string.common_add_to_contract),
            phoneNumber
        )
            .withTitle(getString(R.string.common_phone_number))
            .withCancelButton(this.getString(R.string.common_close))
            .withClickListener(
                object : AlertDialogFragment.AlertDialogClickListener {
                    override fun onClick(requestCode: Int, which: Int) {
                        // Positive button opens the contact editor with the number filled in
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // An insert intent on the raw contact directory type opens the contact
                            // editor, and the phone extra fills in the number.
                            val intent = Intent(Intent.ACTION_INSERT)
                            intent.type = "vnd.android.cursor.dir/raw_contact"
                            intent.putExtra("phone", phoneNumber)
                            startActivity(intent)
                        }
                    }
                },
                0
            ).build().showIn(this)
    }

    companion object {

        /**
         * This function provides a way for other classes to create an intent for this class
         *
         * @param context
         * the context used to create the intent.
         * @return the new intent
         */
        fun buildIntent(context: Context): Intent = Intent(context, AppFeedbackActivity::class.java)
    }
}
