/*
 * Hosts the in-store onboarding walkthrough by inflating a container layout and placing a new
 * onboarding fragment inside it.
 */
package com.taltelin.mobile.instore.ui.controller

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.taltelin.mobile.R
import com.taltelin.mobile.instore.ui.view.InStoreOnBoardingFragment

/**
 * Activity to launch the in-store on boarding screen.
 */
class InStoreOnBoardingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_in_store_on_boarding)
        // Uses replace rather than add, so the container holds only this fragment, registered
        // under the given tag.
        supportFragmentManager.beginTransaction().replace(
            R.id.in_store_on_boarding_container, InStoreOnBoardingFragment(), "InStoreOnBoardingFragment"
        )
            .commit()
    }
}
