package com.taltelin.mobile.krogerpay

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.taltelin.mobile.R
import com.taltelin.mobile.fragments.common.AbstractFragmentActivity
import com.taltelin.mobile.fragments.common.FragmentHelper
import com.taltelin.mobile.krogerpay.ui.feeback.QualtricsFeedbackFragment
import com.taltelin.mobile.krogerpay.ui.feeback.QualtricsFeedbackFragmentArgs
import javax.inject.Inject

/**
 * The Taltelin Pay screen: paying at the register with the phone. It offers the pay feedback
 * survey, shown in this screen.
 */
class TaltelinPayActivity : AbstractFragmentActivity() {

    @Inject
    lateinit var taltelinPayUser: TaltelinPayUser

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_taltelin_pay)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.taltelin_pay_title, taltelinContext.banner.displayText)

        findViewById<TextView>(R.id.taltelin_pay_message).setText(
            if (taltelinPayUser.isNewUser) R.string.taltelin_pay_new_user_message else R.string.taltelin_pay_message
        )
        taltelinPayUser.onPayOpened()

        findViewById<Button>(R.id.taltelin_pay_feedback_button).setOnClickListener { showFeedback() }
    }

    private fun showFeedback() {
        findViewById<View>(R.id.taltelin_pay_home).visibility = View.GONE
        if (FragmentHelper.getFragmentByTag(this, FEEDBACK_TAG) == null) {
            FragmentHelper.replaceFragmentInActivity(
                this,
                QualtricsFeedbackFragment().apply { arguments = QualtricsFeedbackFragmentArgs().toBundle() },
                FEEDBACK_TAG
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        val feedback = FragmentHelper.getFragmentByTag(this, FEEDBACK_TAG)
        if (feedback != null) {
            supportFragmentManager.beginTransaction().remove(feedback).commit()
            findViewById<View>(R.id.taltelin_pay_home).visibility = View.VISIBLE
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        private const val FEEDBACK_TAG = "QualtricsFeedbackFragment"

        @JvmStatic
        fun buildIntent(context: Context): Intent = Intent(context, TaltelinPayActivity::class.java)
    }
}
