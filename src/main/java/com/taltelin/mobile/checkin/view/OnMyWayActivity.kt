/*
 * Opens the check-in screen for one order. Callers start it with the Intent from buildIntent,
 * which stores the order number as an extra. onCreate inflates the layout and copies that number
 * into the activity-scoped CheckInViewModel.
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

class OnMyWayActivity: AbstractFragmentActivity() {
    companion object {
        private const val extraOrderNumber = "extra order number"

        fun buildIntent(context: Context, orderNumber: String): Intent {
            val intent = Intent(context, OnMyWayActivity::class.java)
            intent.putExtra(extraOrderNumber, orderNumber)
            return intent
        }
    }

    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    /**
     * If the activity was started without the extra, this returns a fixed placeholder text, so
     * orderId always gets a non-null value.
     */
    val orderNumber: String
        get() = intent.getStringExtra(extraOrderNumber) ?: "no order number"

    val viewModel: CheckInViewModel by viewModels {
        vmFactory
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.on_my_way_activity)
        // This first read creates the view model through the lazy delegate, so vmFactory must
        // already be injected here.
        viewModel.orderId = orderNumber
    }
}
