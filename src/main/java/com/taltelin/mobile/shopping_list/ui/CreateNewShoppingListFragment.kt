/*
 * Shows a dialog in which the user names a new shopping list, and reports the result to a parent
 * through CreateDialogListener. Each edit sends whether the trimmed name is non-empty to the
 * activity-scoped CreateNewShoppingListViewModel. Its buttonState LiveData then enables and
 * colours the Okay button. Tapping Okay sends the name to createDefaultListCall. The view model's
 * liveDataStatus then drives the loading spinner and, on SUCCESS, onOkayClick, while its refusal
 * LiveData shows an error under the input. The parent must call updateListener before a success
 * status or a cancel arrives, because the listener is lateinit.
 */
package com.taltelin.mobile.shopping_list.ui

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider

import com.taltelin.design.components.KdsLoadingIndicatorCircular
import com.taltelin.design.components.ValidationMessageState
import com.taltelin.design.components.input.KdsNameInput
import com.taltelin.design.extensions.resolveColorAttribute
import com.taltelin.mobile.R
import com.taltelin.mobile.shopping_list.view_models.CreateNewShoppingListViewModel
import com.taltelin.mobile.shopping_list.view_models.ShoppingListViewModel
import com.taltelin.mobile.ui.dialog.BaseDialogFragment
import com.taltelin.mobile.ui.util.GUIUtil

import javax.inject.Inject

/**
 * Dialog to display options to create a shopping list
 */
class CreateNewShoppingListFragment : BaseDialogFragment() {

    /**
     * Must be injected before createDialogViewModel is first read, because the lazy delegate below
     * asks for this factory on that first access.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Scoped to the host activity, so this state outlives the dialog's own view and is shared with
     * anything else in that activity asking for this class.
     */
    private val createDialogViewModel by activityViewModels<CreateNewShoppingListViewModel> {
        viewModelFactory
    }

    /**
     * Read on SUCCESS and in onCancel; if updateListener was never called, either read throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var createDialogListener: CreateDialogListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_create_shoppinglist, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // dialog is null when the fragment is not shown as a dialog, so both settings are skipped
        // then; tapping outside no longer closes it, but back still cancels and reaches onCancel.
        dialog?.apply {
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            setCanceledOnTouchOutside(false)
        }
        requireView().findViewById<KdsNameInput>(R.id.etDefaultListName).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Reads the input's text rather than s: "  " gives false and " Milk " gives true,
                // which the view model turns into a new buttonState.
                createDialogViewModel.setNameValidity(requireView().findViewById<KdsNameInput>(R.id.etDefaultListName).text
                        .trim().isNotEmpty())
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        GUIUtil.showSoftKeyboard(requireView().findViewById(R.id.etDefaultListName))

        // Bound to viewLifecycleOwner, so updates stop once the view is destroyed and never reach
        // a missing view.
        createDialogViewModel.buttonState.observe(viewLifecycleOwner,
                androidx.lifecycle.Observer<ShoppingListViewModel.ButtonState> { buttonState ->
                    requireView().findViewById<Button>(R.id.btnOkay).apply {
                        setTextColor(requireContext().resolveColorAttribute(buttonState.buttonTextColor))
                        isEnabled = buttonState.isEnabled
                    }
                })

        requireView().findViewById<Button>(R.id.btnOkay).setOnClickListener {
            // Checks for a blank name again at click time, so an all-whitespace name is never
            // sent; a non-blank name is sent as typed, not trimmed.
            if (requireView().findViewById<KdsNameInput>(R.id.etDefaultListName).text.isNotBlank()) {
                createDialogViewModel.createDefaultListCall(requireView().findViewById<KdsNameInput>(
                    R.id.etDefaultListName).text)
            }
        }

        // The service's message on a refused name shows under the name
        createDialogViewModel.refusal.observe(viewLifecycleOwner, androidx.lifecycle.Observer { message ->
            requireView().findViewById<KdsNameInput>(R.id.etDefaultListName).apply {
                setMessageLabel(message)
                setMessageState(ValidationMessageState.ERROR)
                showValidationMessage(true)
            }
        })

        // Livedata observer of the API response with a callback
        createDialogViewModel.liveDataStatus.observe(viewLifecycleOwner, androidx.lifecycle.Observer { status ->
            if (status != null) {
                // A null status is skipped, and any status other than these three does nothing.
                when (status) {
                    // The listener runs before the spinner is hidden.
                    CreateNewShoppingListViewModel.Status.SUCCESS -> {
                        // Callback on success
                        createDialogListener.onOkayClick()
                        requireView().findViewById<KdsLoadingIndicatorCircular>(R.id.default_list_loading_spinner)
                            .visibility = View.GONE
                    }
                    CreateNewShoppingListViewModel.Status.LOADING -> {
                        // Display loading spinner when loading
                        requireView().findViewById<KdsLoadingIndicatorCircular>(R.id.default_list_loading_spinner)
                            .visibility = View.VISIBLE
                    }
                    // On ERROR only the spinner is hidden; no listener is called and the dialog
                    // stays open for another try.
                    CreateNewShoppingListViewModel.Status.ERROR -> {
                        requireView().findViewById<KdsLoadingIndicatorCircular>(R.id.default_list_loading_spinner)
                            .visibility = View.GONE
                    }
                    else -> {
                    }
                }
            }
        })
    }

    /**
     * Hides the dialog
     */
    fun onDismissDialog() {
        // dismiss does not pass through onCancel, so closing this way never calls onCancelClick.
        dismiss()
    }

    /**
     * Set the callback from the parent
     */
    fun updateListener(listener: CreateDialogListener) {
        createDialogListener = listener
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Runs after the framework's cancel handling; cancelling by back press reaches the parent
        // only through this call.
        createDialogListener.onCancelClick()
    }

    /**
     * Interface for callbacks from the parent
     */
    interface CreateDialogListener {
        fun onCancelClick()
        fun onOkayClick()
    }

    companion object {

        /**
         * Get a new instance of CreateNewShoppingListFragment
         *
         * @return a new instance of CreateNewShoppingListFragment
         */
        fun getAddListInstance(): CreateNewShoppingListFragment {
            // The new fragment has no arguments or listener; the caller still has to call
            // updateListener before showing it.
            return CreateNewShoppingListFragment()
        }
    }
}
