package com.taltelin.mobile.pharmacy.newsignin

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.taltelin.design.components.KdsSnackbar
import com.taltelin.design.components.KdsStatefulButton
import com.taltelin.design.components.input.KdsGenericInput
import com.taltelin.mobile.R
import com.taltelin.mobile.fragments.common.AbstractDialogFragment
import javax.inject.Inject

/**
 * Class responsible for flushing out security questions screen for the pharmacy sign-in.
 */
class PharmacyLoginSecurityQuestionFragment : AbstractDialogFragment(), TextWatcher {

    companion object {
        const val TAG = "SecurityQuestionFrag"

        /**
         * Creates a new instance whose arguments bundle carries the analytics feature name under
         * the extra key, so callers need not build the bundle themselves.
         */
        fun build() = PharmacyLoginSecurityQuestionFragment().apply {
            arguments = Bundle().apply {
                putString(
                    "EXTRA_ANALYTICS_FEATURE_NAME",
                    "pharmacy authentication"
                )
            }
        }
    }

    /**
     * Must be injected before onCreate runs, because onCreate reads it to build the view model.
     */
    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Taken from the host activity's scope, so this fragment shares one view model instance with
     * anything else in that activity that asks for the same class.
     */
    private lateinit var viewModel: PharmacyLoginViewModel
    /**
     * Id of the question now on screen: null until the first state arrives, and a null value makes
     * a submit tap show the malformed-question message instead of validating.
     */
    private var questionId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel =
            ViewModelProviders.of(requireActivity(), viewModelFactory)
                .get(PharmacyLoginViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.pharmacy_login_security_question_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideSoftInputKeyboard()
        requireActivity().setTitle(R.string.action_bar_pharmacy_security_question)
        // Observers are registered before listeners; the listeners start the submit button
        // disabled and attach the text watcher that later enables it.
        initObservers()
        initListeners()
    }

    private fun flushSecurityQuestionView(
        pharmacySecurityQuestionState: PharmacyLoginViewModel.PharmacyLoginSecurityQuestionState?
    ) {

        // A null state is ignored. A new question id (for example null on first display versus any
        // incoming id) stores the id, shows the question and clears the answer; the same id
        // instead restores the saved answer, or an empty one, and sets the input's content
        // description to the question text.
        pharmacySecurityQuestionState?.let { secQueState ->
            if (questionId != secQueState.questionId) {
                questionId = secQueState.questionId
                requireView().findViewById<TextView>(R.id.pharmacy_login_security_question_text)?.text = secQueState.questionText
                requireView().findViewById<KdsGenericInput>(R.id.pharmacy_login_security_answer_text).text =
                    ""
            } else {
                requireView().findViewById<KdsGenericInput>(R.id.pharmacy_login_security_answer_text)?.let {
                    it.contentDescription = secQueState.questionText
                    it.text = secQueState.answerText ?: ""
                }
            }
            // The trust checkbox is synced from state on every non-null update, whichever branch
            // ran.
            requireView().findViewById<CheckBox>(R.id.pharmacy_login_security_question_device_trust_id).isChecked =
                secQueState.trustedDevice
        }
    }

    private fun initObservers() {
        viewModel.securityQuestionState.observe(viewLifecycleOwner, { viewState ->
            flushSecurityQuestionView(viewState)
        })
        viewModel.showServiceExceptionResendMessage.observe(viewLifecycleOwner, { displaySnackMessage ->
            if (displaySnackMessage == true) {
                hideSoftInputKeyboard()
            }
        })
        viewModel.snackBarResult.observe(viewLifecycleOwner, { message ->
            showKdsSnackBar(message!!)
        })
    }

    private fun initListeners() {
        // Submit stays disabled until onTextChanged sees more than three characters.
        requireView().findViewById<KdsStatefulButton>(R.id.pharmacy_login_security_question_submit_button_id)
            .disable()
        requireView().findViewById<KdsStatefulButton>(R.id.pharmacy_login_security_question_submit_button_id)
            .setOnClickListener {
                questionId?.let { quesId ->
                    requireView().findViewById<KdsGenericInput>(R.id.pharmacy_login_security_answer_text).text?.apply {
                        viewModel.validateSecurityQuestionAnswer(
                            quesId,
                            this,
                            requireView().findViewById<CheckBox>(R.id.pharmacy_login_security_question_device_trust_id).isChecked
                        )
                    }
                } ?: kotlin.run {
                    viewModel.displayMessage(getString(R.string.pharmacy_securityquestions_malformed_text))
                }
            }

        // The fragment is its own TextWatcher, so typing drives onTextChanged below.
        requireView().findViewById<KdsGenericInput>(R.id.pharmacy_login_security_answer_text)
            .addTextChangedListener(this)
    }

    private fun showKdsSnackBar(message: String) {
        // The snackbar is anchored to the answer input and tied to the view lifecycle.
        KdsSnackbar(
            this.viewLifecycleOwner,
            requireView().findViewById(R.id.pharmacy_login_security_answer_text),
            message,
            0
        ).noAction()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun hideSoftInputKeyboard() {
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE)
            as? InputMethodManager
        // With no view attached the window token is null; with no input service available nothing
        // happens.
        imm?.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    /**
     * Required by TextWatcher; all work happens in onTextChanged.
     */
    override fun afterTextChanged(s: Editable) {
    }

    override fun beforeTextChanged(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int
    ) {
        requireView().findViewById<KdsGenericInput>(R.id.pharmacy_login_security_answer_text)
            ?.apply {
                // Enables submit at four or more characters: "abc" (length 3) keeps it disabled,
                // "abcd" (length 4) enables it.
                if (requireView().findViewById<KdsGenericInput>(R.id.pharmacy_login_security_answer_text).text.length > 3) {
                    requireView().findViewById<KdsStatefulButton>(
                        R.id.pharmacy_login_security_question_submit_button_id
                    ).enable()
                } else {
                    requireView().findViewById<KdsStatefulButton>(
                        R.id.pharmacy_login_security_question_submit_button_id
                    ).disable()
                }
                // Copies the input into the view model on every change, so the view model always
                // holds the latest typed answer.
                viewModel.userAnswer = this.text
            }
    }
}
