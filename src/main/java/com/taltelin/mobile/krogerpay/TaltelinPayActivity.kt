/*
 * Shows the pay screen with an up button and a title naming the banner. It shows a welcome message
 * to a first-time user, then records the visit so that later openings show the regular message.
 * Other screens start it through buildIntent.
 */
package com.taltelin.mobile.krogerpay

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.taltelin.mobile.R
import com.taltelin.mobile.fragments.common.AbstractFragmentActivity
import javax.inject.Inject

/**
 * The Taltelin Pay screen: paying at the register with the phone.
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
        // The title format string takes the banner's display text as its argument.
        title = getString(R.string.taltelin_pay_title, taltelinContext.banner.displayText)

        // isNewUser must be read before onPayOpened below; with the order swapped, the new-user
        // message would never appear.
        findViewById<TextView>(R.id.taltelin_pay_message).setText(
            if (taltelinPayUser.isNewUser) R.string.taltelin_pay_new_user_message else R.string.taltelin_pay_message
        )
        taltelinPayUser.onPayOpened()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow does the same as the back button, so it closes this screen.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        @JvmStatic
        fun buildIntent(context: Context): Intent = Intent(context, TaltelinPayActivity::class.java)
    }
}
