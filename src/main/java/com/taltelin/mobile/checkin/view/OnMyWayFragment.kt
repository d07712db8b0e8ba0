/*
 * Shows the on-my-way step of check-in. The fragment shares the CheckInViewModel held by its host
 * activity, so it sees the orderId the activity stored there. Submit asks the view model to send,
 * and onMyWayLiveEvent reports the outcome. Success finishes the host activity. Failure shows an
 * alert whose OK button also finishes it. The close icon finishes the activity without submitting.
 */
package com.taltelin.mobile.checkin.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.taltelin.mobile.R
import com.taltelin.mobile.checkin.CheckInViewModel
import com.taltelin.mobile.checkin.OnMyWayScenarios
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.ui.extensions.openAlertDialog
import javax.inject.Inject

class OnMyWayFragment : AbstractFragment() {

    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    override fun getLayoutId(): Int {
        return R.layout.on_my_way_fragment
    }

    val viewModel: CheckInViewModel by activityViewModels {
        vmFactory
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().apply {
            findViewById<ImageView>(R.id.iv_on_my_way_close).setOnClickListener {
                activity?.finish()
            }
            findViewById<Button>(R.id.btn_on_my_way_submit).setOnClickListener {
                viewModel.submitOnMyWay(getString(R.string.did_not_submit_message))
            }
        }

        // This observer is tied to viewLifecycleOwner, so results stop arriving once the view is
        // destroyed.
        viewModel.onMyWayLiveEvent.observe(viewLifecycleOwner, {
            onMyWayCallback(it)
        })

        OnMyWayScenarios.onViewCreated()
    }

    /**
     * Both branches end by finishing the activity, and the failure branch waits until the dialog
     * is acknowledged.
     */
    private fun onMyWayCallback(isSuccessful: Boolean) {
        if(isSuccessful) {
            requireActivity().finish()
        } else {
            requireActivity().openAlertDialog(
                title = R.string.did_not_submit_title,
                message = R.string.did_not_submit_message,
                positiveButtonText = R.string.common_ok,
                callback = {
                        _: DialogInterface, _: Int ->
                    requireActivity().finish()
                })
        }
    }
}
