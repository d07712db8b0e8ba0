/*
 * The order id travels in the intent and is copied into the view model on every creation. The
 * landing fragment is added to check_in_container only on first creation.
 */
package com.taltelin.mobile.checkin.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import com.taltelin.mobile.R
import com.taltelin.mobile.checkin.CheckInViewModel
import com.taltelin.mobile.fragments.common.AbstractFragmentActivity
import javax.inject.Inject

/**
 * Curbside check-in for a pickup order: hosts [CheckInLandingFragment], which shares this
 * activity's [CheckInViewModel] holding the order.
 */
class CheckInActivity : AbstractFragmentActivity() {
    companion object {
        /**
         * The key is private, so buildIntent is the only place that writes the order id.
         */
        private const val extraOrderId = "extra order id"

        fun buildIntent(context: Context, orderId: String): Intent =
            Intent(context, CheckInActivity::class.java).putExtra(extraOrderId, orderId)
    }

    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    /**
     * The delegate is lazy and reads vmFactory at first access, so vmFactory must be injected
     * before viewModel is first read or the lateinit throws.
     */
    val viewModel: CheckInViewModel by viewModels {
        vmFactory
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.check_in_activity)
        // An intent without the extra leaves an empty order id instead of failing.
        viewModel.orderId = intent.getStringExtra(extraOrderId) ?: ""
        // After recreation, the restored fragment is kept rather than replaced by a fresh one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.check_in_container, CheckInLandingFragment.create())
                .commit()
        }
    }
}
