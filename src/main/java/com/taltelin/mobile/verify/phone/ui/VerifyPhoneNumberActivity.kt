package com.taltelin.mobile.verify.phone.ui

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.MenuItem
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.taltelin.mobile.R
import com.taltelin.mobile.fragments.common.AbstractFragmentActivity
import com.taltelin.mobile.ui.dialog.ProgressDialogFragment
import com.taltelin.mobile.ui.util.GUIUtil
import com.taltelin.mobile.verify.phone.domain.VerifyPhoneView
import javax.inject.Inject

/**
 * Activity class that hosts the appropriate fragments for managing mobile phone numbers and
 * validating mobile phone numbers.
 */
class VerifyPhoneNumberActivity : AbstractFragmentActivity() {

    /**
     * Companion object for VerifyPhoneNumberActivity.
     */
    companion object {
        // Result codes for a cancelled and a successful phone verification
        const val VERIFY_PHONE_CANCELLED_RESULT_CODE = 13
        /**
         * Custom result codes, distinct from RESULT_OK (-1) and RESULT_CANCELED (0).
         */
        const val VERIFY_PHONE_SUCCESS_RESULT_CODE = 12

        // Key for the launched from in the intent
        private const val LAUNCHED_FROM_KEY = "LaunchedFrom"

        /**
         * Build an intent to launch the activity.
         * @param context Context
         */
        fun buildIntent(context: Context, launchedFrom: LaunchedFrom): Intent {
            val intent = Intent(context, VerifyPhoneNumberActivity::class.java)
                .apply {
                    // LaunchedFrom is an enum and therefore Serializable, so it is read back with
                    // getSerializableExtra.
                    putExtra(LAUNCHED_FROM_KEY, launchedFrom)
                }
            return intent
        }

        /**
         * LaunchedFrom indicates where the launch occurred from.
         */
        enum class LaunchedFrom {
            MY_ACCOUNT, TALTELIN_PAY
        }
    }

    // Progress dialog used for displaying loading
    private var progressDialog: ProgressDialogFragment? = null

    /**
     * The injected ViewModelFactory used to construct VerifyPhoneViewModel.
     */
    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Use Kotlin Android KTX ViewModel Delegates to create the VerifyPhoneViewModel for this
     * activity.
     */
    private val verifyPhoneViewModel: VerifyPhoneViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())

        val toolbarTitle = getString(R.string.common_phone_number)
        updateActionBar(toolbarTitle)

        observeAll()

        if (savedInstanceState == null) verifyPhoneViewModel.switchScreen(VerifyPhoneView.ManagePhone)
        // The intent must carry the extra set by buildIntent; if it is missing, the non-null cast
        // in getLaunchedFrom throws.
        verifyPhoneViewModel.launchedFrom = getLaunchedFrom()
    }

    /**
     * Sets up Observables to be observed on the Activity
     */
    private fun observeAll() {
        verifyPhoneViewModel.progressDialogEventLiveData.observe(this, Observer {
            // Null or blank text hides the dialog; any other text becomes the dialog message.
            if (it.isNullOrBlank())
                hideProgressDialogFragment()
            else
                showProgressDialogFragment(it)
        })

        verifyPhoneViewModel.verifyPhoneViewLiveData.observe(this, Observer {
            if (it == VerifyPhoneView.ManagePhone) {
                // A fragment restored under this tag is kept, so a repeated emission, e.g. after
                // recreation, does not rebuild the screen.
                if (getLoadedFragmentByTag("PhoneNumberFragment") !is ManagePhoneNumberFragment) {
                    swapFragment(ManagePhoneNumberFragment(), "PhoneNumberFragment")
                }
                val toolbarTitle = getString(R.string.common_phone_number)
                updateActionBar(toolbarTitle)
            } else if (it == VerifyPhoneView.ValidatePhone) {
                // The phone number is read from the view model when the screen is first shown and
                // passed to the new fragment.
                if (getLoadedFragmentByTag("ValidatePhoneNumberFragment") !is ValidatePhoneNumberFragment) {
                    swapFragment(
                        ValidatePhoneNumberFragment.buildValidatePhoneNumberFragment(verifyPhoneViewModel.getPhoneNumber()),
                        "ValidatePhoneNumberFragment"
                    )
                }
                val toolbarTitle = getString(R.string.verify_phone_title)
                updateActionBar(toolbarTitle)
            }
        })
    }

    /**
     * Swap out the [Fragment] to display.
     * @param fragment
     * @param fragmentTag
     */
    private fun swapFragment(fragment: Fragment, fragmentTag: String) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.verify_phone_content, fragment, fragmentTag)
            .commit()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // A null item has no id, and the else branch then returns false without calling super.
        return when (item?.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> item != null &&
                super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        // The keyboard is hidden before the screen changes or the activity finishes.
        GUIUtil.hideSoftKeyboard(findViewById<FrameLayout>(R.id.verify_phone_content))

        // Back from the validate screen returns to the manage screen; only the manage screen
        // finishes the activity.
        if (verifyPhoneViewModel.verifyPhoneViewLiveData.value == VerifyPhoneView.ValidatePhone) {
            verifyPhoneViewModel.switchScreen(VerifyPhoneView.ManagePhone)
        } else {
            // The result tells the caller whether the flow ended with a success message or was
            // cancelled.
            if (verifyPhoneViewModel.getShowSuccessMessage()) {
                setResult(VERIFY_PHONE_SUCCESS_RESULT_CODE)
            } else {
                setResult(VERIFY_PHONE_CANCELLED_RESULT_CODE)
            }

            finish()
        }
    }

    /**
     * Updates the ActionBar with the passed in title.
     * @param title
     */
    private fun updateActionBar(title: String) {
        setSupportActionBar(findViewById(R.id.toolbar))
        // The navigation icon can be null, and then no tint is applied.
        val backArrow = findViewById<Toolbar>(R.id.toolbar).navigationIcon
        backArrow?.setColorFilter(
            ContextCompat.getColor(this, R.color.kds_ink_color_default_100),
            PorterDuff.Mode.SRC_ATOP
        )
        supportActionBar?.run {
            setTitle(title)
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            // The up arrow is shown without the home icon or logo.
            setDisplayShowHomeEnabled(false)
        }
    }

    /**
     * Dismisses any current progress dialog and displays a new one with the passed in
     * [progressDialogText].
     * @param progressDialogText
     */
    private fun showProgressDialogFragment(progressDialogText: String) {
        progressDialog?.dialog?.isShowing

        // The previous dialog is dismissed first so that at most one progress dialog is on screen.
        progressDialog?.dialog?.run {
            dismiss()
        }

        // The builder may return null, in which case nothing is shown and the field is cleared.
        progressDialog = ProgressDialogFragment.buildProgressDialogFragment(
            progressDialogText, true
        )?.apply {
            showNow(supportFragmentManager, "ProgressDialog")
        }
    }

    /**
     * Dismisses the progress dialog.
     */
    private fun hideProgressDialogFragment() {
        progressDialog?.dialog?.isShowing

        progressDialog?.dialog?.run {
            dismiss()
        }
    }

    /**
     * Get the currently loaded [Fragment] with [fragmentTag].
     */
    private fun getLoadedFragmentByTag(fragmentTag: String): Fragment? {
        return supportFragmentManager.findFragmentByTag(fragmentTag)
    }

    /**
     * Retrieves where the activity was launched from.
     */
    private fun getLaunchedFrom(): LaunchedFrom = intent?.getSerializableExtra(LAUNCHED_FROM_KEY) as LaunchedFrom

    fun getLayoutId(): Int {
        return R.layout.verify_phone_activity
    }
}
