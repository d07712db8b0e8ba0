/*
 * Hosts the list onboarding fragment in a shell layout and reports a result to its caller when it
 * closes.
 */
package com.taltelin.mobile.newcart.ui.listonboarding

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.taltelin.mobile.R
import com.taltelin.mobile.newcart.ui.CartActivity

/**
 * Activity to display the list onboarding content
 *
 */
class ListOnboardingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding_shell)
        // onBackPressed looks the fragment up by this tag, so the two strings must match.
        supportFragmentManager.beginTransaction().replace(com.taltelin.design.R.id.container,
                                                          ListOnboardingFragment(),
                                                          "ListOnBoardingFragment")
            .commit()
    }

    override fun onBackPressed() {
        val fragment =
            supportFragmentManager.findFragmentByTag("ListOnBoardingFragment") as ListOnboardingFragment
        // If a button in the fragment already set a result, that result is kept. Otherwise a plain
        // back press reports a dismissal.
        if (!fragment.isResultCodeSet) {
            // dismissed without choosing an option
            setResult(CartActivity.RESULT_CODE_DISMISS)
        }
        super.onBackPressed()

    }
}
