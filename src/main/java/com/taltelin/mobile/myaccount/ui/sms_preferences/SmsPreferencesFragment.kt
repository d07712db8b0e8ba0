/*
 * Shows the customer's SMS phone number and two opt-in switches, promotional and order updates,
 * and passes each user action to an injected presenter, which calls back through the SmsPrefView
 * methods to change the screen. Turning a switch off does not take effect at once: the switch is
 * forced back on, the presenter is told, and the askToConfirm dialogs report the user's choice
 * back to the presenter. Each method here that sets a switch's checked state removes the
 * checked-change listener first and restores it afterwards, so the change does not call
 * onCheckedChanged. Navigation, title, progress and phone updates go through the host activity
 * only when it implements SmsPrefFlow; otherwise they do nothing.
 */
package com.taltelin.mobile.myaccount.ui.sms_preferences

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Vibrator
import android.telephony.PhoneNumberUtils
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout

import butterknife.ButterKnife
import butterknife.OnClick

import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.communications.domain.OptInStatusRequest
import com.taltelin.mobile.communications.domain.TriggerType
import com.taltelin.mobile.customer.profile.model.CustomerProfile
import com.taltelin.mobile.home.HomeActivity
import com.taltelin.mobile.myaccount.domain.StateRestoreSwitchCompat

import javax.inject.Inject

class SmsPreferencesFragment : AbstractFragment(),
    SmsPrefView,
    CompoundButton.OnCheckedChangeListener {
    /**
     * Used from onViewCreated onward; being lateinit, any use before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: SmsPrefPresenter

    /**
     * Stays null when the host is not an SmsPrefFlow, and every flow call uses a safe call, so
     * those calls then do nothing.
     */
    private var flow: SmsPrefFlow? = null

    /**
     * Called when a fragment is first attached to its context.
     * [onCreate] will be called after this.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a host that implements SmsPrefFlow is kept.
        if (context is SmsPrefFlow) {
            flow = context
        }
    }

    override fun getLayoutId(): Int = R.layout.sms_pref_fragment

    override fun getAnalyticsFeatureName(): String? = null

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        ButterKnife.bind(this, view)
        // The switches get this fragment through their own listener property, which clearListener
        // undoes in onDestroyView.
        requireView().findViewById<StateRestoreSwitchCompat>(R.id.switch_promotional).listener = this
        requireView().findViewById<StateRestoreSwitchCompat>(R.id.switch_order_updates).listener = this
        requireView().findViewById<Button>(R.id.add).setOnClickListener {
            presenter.onAddPhoneNumberClicked()
        }
        requireView().findViewById<TextView>(R.id.phoneNumber).setOnClickListener {
            presenter.onEditPhoneNumberClicked()
        }
        // Attached only after the bindings and click handlers are set, so the views are ready
        // before the presenter can call back.
        presenter.attachView(this)
    }

    override fun onDestroyView() {
        // Listeners are cleared and the presenter detached before super, while requireView still
        // returns the view.
        requireView().findViewById<StateRestoreSwitchCompat>(R.id.switch_promotional).clearListener()
        requireView().findViewById<StateRestoreSwitchCompat>(R.id.switch_order_updates).clearListener()
        presenter.detachView()
        super.onDestroyView()
    }

    /**
     * Shows the number, enables both switches and makes their rows tappable;
     * showAddPhoneNumberButton reverses each of these steps.
     */
    override fun showPhoneNumber(mPhoneNumber: String) {
        requireView().findViewById<TextView>(R.id.phoneNumber).visibility = View.VISIBLE
        var formattedNumber = PhoneNumberUtils.formatNumber(mPhoneNumber)
        // PhoneNumberUtils adds a dash after the area code. For 10-digit input the area code is
        // wrapped in parentheses and that dash is dropped: "5555551234" becomes "555-555-1234",
        // then "(555) 555-1234". This relies on the dash sitting at index 3. Other lengths, or
        // output without that dash, are shown exactly as formatNumber returns them.
        formattedNumber = if (mPhoneNumber.length == 10 && formattedNumber.getOrNull(3) == '-') {
            "(" + formattedNumber.substring(0, 3) + ") " + formattedNumber.substring(4) // Removes '-'
        } else {
            formattedNumber
        }
        requireView().findViewById<TextView>(R.id.phoneNumber).text = formattedNumber
        requireView().findViewById<Button>(R.id.add).visibility = View.GONE
        requireView().findViewById<StateRestoreSwitchCompat>(R.id.switch_promotional).isEnabled = true
        requireView().findViewById<StateRestoreSwitchCompat>(R.id.switch_order_updates).isEnabled = true
        requireView().findViewById<ImageView>(R.id.delete_phone).visibility = View.VISIBLE
        // A tap on the row calls performClick on the switch, which toggles it and runs
        // onCheckedChanged just as a direct tap would.
        requireView().findViewById<ConstraintLayout>(R.id.promotional_container).setOnClickListener {
            requireView().findViewById<StateRestoreSwitchCompat>(R.id.switch_promotional).performClick()
        }
        requireView().findViewById<ConstraintLayout>(R.id.order_updates_container).setOnClickListener {
            requireView().findViewById<StateRestoreSwitchCompat>(R.id.switch_order_updates).performClick()
        }
    }

    override fun showAddPhoneNumberButton() {
        requireView().findViewById<Button>(R.id.add).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.phoneNumber).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.delete_phone).visibility = View.GONE
        requireView().findViewById<StateRestoreSwitchCompat>(R.id.switch_promotional).isEnabled = false
        requireView().findViewById<StateRestoreSwitchCompat>(R.id.switch_order_updates).isEnabled = false
        // Row click handlers are removed so the disabled switches cannot be toggled through their
        // rows.
        requireView().findViewById<ConstraintLayout>(R.id.promotional_container).setOnClickListener(null)
        requireView().findViewById<ConstraintLayout>(R.id.order_updates_container).setOnClickListener(null)
    }

    override fun navigateToManagePhone(customerProfile: CustomerProfile?) {
        // A null profile returns before navigating, as does a null flow.
        flow?.navigateToManagePhone(customerProfile ?: return)
    }

    override fun askToConfirmOptOutOfPromotional() {
        // Disable calls onConfirmPromotionalOptOut and Cancel calls onCancelPromotionalOptOut;
        // closing the dialog without pressing a button calls neither, and the switch stays on.
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.confirm_opt_out_title))
            .setMessage(getString(R.string.confirm_opt_out_message_promotion))
            .setPositiveButton(getString(R.string.common_disable)) { _, _ -> presenter.onConfirmPromotionalOptOut() }
            .setNegativeButton(getString(R.string.common_cancel)) { _, _ -> presenter.onCancelPromotionalOptOut() }
            .create().show()
    }

    override fun askToConfirmOptOutOfTransaction() {
        // Same dialog flow as the promotional one, reporting to the transaction opt-out callbacks.
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.confirm_opt_out_title))
            .setMessage(getString(R.string.confirm_opt_out_message_transaction))
            .setPositiveButton(getString(R.string.common_disable)) { _, _ -> presenter.onConfirmTransactionOptOut() }
            .setNegativeButton(getString(R.string.common_cancel)) { _, _ -> presenter.onCancelTransactionOptOut() }
            .create().show()
    }

    override fun userOptedOutOfPromotional() {
        // The switch is turned off with the listener removed, so the change does not start another
        // confirmation; if it is already off, nothing changes.
        requireView().findViewById<StateRestoreSwitchCompat>(R.id.switch_promotional).setOnCheckedChangeListener(null)
        if (requireView().findViewById<StateRestoreSwitchCompat>(R.id.switch_promotional).isChecked) {
            requireView().findViewById<StateRestoreSwitchCompat>(R.id.switch_promotional).isChecked = false
        }
        requireView().findViewById<StateRestoreSwitchCompat>(R.id.switch_promotional).setOnCheckedChangeListener(this)
    }

    override fun userOptedOutOfTransaction() {
        requireView().findViewById<StateRestoreSwitchCompat>(R.id.switch_order_updates).setOnCheckedChangeListener(null)
        if (requireView().findViewById<StateRestoreSwitchCompat>(R.id.switch_order_updates).isChecked) {
            requireView().findViewById<StateRestoreSwitchCompat>(R.id.switch_order_updates).isChecked = false
        }
        requireView().findViewById<StateRestoreSwitchCompat>(R.id.switch_order_updates).setOnCheckedChangeListener(this)
    }

    override fun userCancelledPromotionalOptOut() {
        // The switch was held on while the dialog was open, so normally it is already checked and
        // only the listener is reset.
        requireView().findViewById<StateRestoreSwitchCompat>(R.id.switch_promotional).setOnCheckedChangeListener(null)
        if (!requireView().findViewById<StateRestoreSwitchCompat>(R.id.switch_promotional).isChecked) {
            requireView().findViewById<StateRestoreSwitchCompat>(R.id.switch_promotional).isChecked = true
        }
        requireView().findViewById<StateRestoreSwitchCompat>(R.id.switch_promotional).setOnCheckedChangeListener(this)
    }

    override fun userCancelledTransactionOptOut() {
        requireView().findViewById<StateRestoreSwitchCompat>(R.id.switch_order_updates).setOnCheckedChangeListener(null)
        if (!requireView().findViewById<StateRestoreSwitchCompat>(R.id.switch_order_updates).isChecked) {
            requireView().findViewById<StateRestoreSwitchCompat>(R.id.switch_order_updates).isChecked = true
        }
        requireView().findViewById<StateRestoreSwitchCompat>(R.id.switch_order_updates).setOnCheckedChangeListener(this)
    }

    override fun updateTitle() {
        flow?.updateTitle(getString(R.string.sms_pref_title))
    }

    override fun showPromotionalOptedIn(customerOptedIn: Boolean) {
        // Shows the state the presenter loaded without treating it as a user opt-in or opt-out.
        requireView().findViewById<StateRestoreSwitchCompat>(R.id.switch_promotional).setOnCheckedChangeListener(null)
        requireView().findViewById<StateRestoreSwitchCompat>(R.id.switch_promotional).isChecked = customerOptedIn
        requireView().findViewById<StateRestoreSwitchCompat>(R.id.switch_promotional).setOnCheckedChangeListener(this)
    }

    override fun showTransactionOptedIn(customerOptedIn: Boolean) {
        requireView().findViewById<StateRestoreSwitchCompat>(R.id.switch_order_updates).setOnCheckedChangeListener(null)
        requireView().findViewById<StateRestoreSwitchCompat>(R.id.switch_order_updates).isChecked = customerOptedIn
        requireView().findViewById<StateRestoreSwitchCompat>(R.id.switch_order_updates).setOnCheckedChangeListener(this)
    }

    override fun onCheckedChanged(
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        // Example: the user slides promotional off, isChecked is false, the switch is forced back
        // on with its listener removed, and userTappedToOptOutOfPromotionals is called. Sliding it
        // on vibrates for 500 ms and calls userToggledOnPromotional at once, with no confirmation.
        if (buttonView.id == R.id.switch_promotional) {
            if (!isChecked) {
                setpromotionalsSwitchCheckedUntilUserConfirms()
                presenter.userTappedToOptOutOfPromotionals()
            }

            if (isChecked) {
                (requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(500)
                presenter.userToggledOnPromotional()
            }
        }

        // Order updates follow the same rules, using the transaction presenter calls.
        if (buttonView.id == R.id.switch_order_updates) {
            if (!isChecked) {
                setTransactionsSwitchCheckedUntilUserConfirms()
                presenter.userTappedToOptOutOfTransaction()
            }

            if (isChecked) {
                (requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(500)
                presenter.userToggledOnTransactional()
            }
        }
    }

    /**
     * Keeps the switch shown as on until the dialog resolves; the listener is removed so this
     * forced re-check is not handled as the user turning it on, which would vibrate and call
     * userToggledOnPromotional.
     */
    private fun setpromotionalsSwitchCheckedUntilUserConfirms() {
        requireView().findViewById<StateRestoreSwitchCompat>(R.id.switch_promotional).setOnCheckedChangeListener(null)
        requireView().findViewById<StateRestoreSwitchCompat>(R.id.switch_promotional).isChecked = true
        requireView().findViewById<StateRestoreSwitchCompat>(R.id.switch_promotional).setOnCheckedChangeListener(this)
    }

    /**
     * Same as the promotional helper, for the order updates switch.
     */
    private fun setTransactionsSwitchCheckedUntilUserConfirms() {
        requireView().findViewById<StateRestoreSwitchCompat>(R.id.switch_order_updates).setOnCheckedChangeListener(
            null
        )
        requireView().findViewById<StateRestoreSwitchCompat>(R.id.switch_order_updates).isChecked = true
        requireView().findViewById<StateRestoreSwitchCompat>(R.id.switch_order_updates).setOnCheckedChangeListener(
            this
        )
    }

    /**
     * Bound by the ButterKnife.bind call in onViewCreated; Cancel only closes the dialog.
     */
    @OnClick(R.id.delete_phone)
    fun onDeletePhone() {
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.confirm_delete_phone_title))
            .setPositiveButton(getString(R.string.common_delete)) { _, _ -> presenter.onPhoneDeleted() }
            .setNegativeButton(getString(R.string.common_cancel)) { _, _ -> }
            .create().show()
    }

    /**
     * The number row's visibility serves as the record: showPhoneNumber sets it VISIBLE and
     * showAddPhoneNumberButton sets it GONE. Before either runs, the answer depends on the
     * layout's default.
     */
    override fun ifPhoneNumberExists(): Boolean = requireView().findViewById<TextView>(R.id.phoneNumber).visibility == View.VISIBLE

    override fun jumpToHome() {
        // HomeActivity starts as a new task that clears the existing one, with the OAUTH_SIGN_OUT
        // extra set to true, and then the host activity is finished.
        val intent = Intent(requireActivity(), HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("OAUTH_SIGN_OUT", true)
        startActivity(intent)
        requireActivity().finish()
    }

    override fun optInOut(
        triggerType: String,
        phoneNumber: String?,
        optedIn: Boolean
    ) {
        // Passes the call straight back to the presenter.
        presenter.optInOut(triggerType, phoneNumber, optedIn)
    }

    override fun updateMobileNumber(
        newMobilePhoneNumber: String,
        customerProfile: CustomerProfile?
    ) {
        // A null profile returns before updating, as does a null flow.
        flow?.updateMobileNumber(newMobilePhoneNumber, customerProfile ?: return)
    }

    override fun showProgressDialog(progressText: Int) {
        flow?.showProgressDialog(progressText)
    }

    /**
     * The transactional request uses the CLICKLIST trigger type value, and the promotional one
     * uses PROMOTIONAL.
     */
    override fun buildTransactionalRequest(phone: String?): OptInStatusRequest =
        OptInStatusRequest(phone, TriggerType.CLICKLIST.value)

    override fun buildPromotionalRequest(phone: String?): OptInStatusRequest =
        OptInStatusRequest(phone, TriggerType.PROMOTIONAL.value)

    override fun showLoading() {
        // Showing goes through flow, but hiding uses the inherited hideProgressDialog, so with no
        // flow the show call does nothing while the hide call still runs.
        showProgressDialog(R.string.common_please_wait)
    }

    override fun dismissLoading() {
        hideProgressDialog()
    }

    override fun onResume() {
        super.onResume()
        // Runs after super, on every resume, not only the first.
        presenter.onResume()
    }

    companion object {
        const val FRAGMENT_TAG = "SmsPreferencesFragment"

        /**
         * Passes an empty argument bundle, so the fragment reads no arguments.
         */
        fun newInstance(): SmsPreferencesFragment {
            val args = Bundle()
            val fragment = SmsPreferencesFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
