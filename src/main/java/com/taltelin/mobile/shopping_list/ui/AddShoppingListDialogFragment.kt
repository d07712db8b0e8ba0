/*
 * Shows a non-cancelable dialog with one name field, used both to create a shopping list and to
 * rename one, and shares ShoppingListViewModel with its host activity. The companion getters store
 * ADD_ACTION or EDIT_ACTION in the arguments, and onViewCreated passes that to the view model. The
 * view model answers through actionText (title, prefilled name and button label) and buttonState
 * (Done colour and enabled flag). Typing reports name validity back to the view model, and Done
 * hands the entered text to doneClick before the dialog closes.
 */
package com.taltelin.mobile.shopping_list.ui

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.taltelin.design.components.input.KdsNameInput
import com.taltelin.design.extensions.resolveColorAttribute
import com.taltelin.mobile.R
import com.taltelin.mobile.shopping_list.view_models.ShoppingListViewModel
import com.taltelin.mobile.ui.dialog.BaseDialogFragment
import com.taltelin.mobile.ui.util.GUIUtil
import javax.inject.Inject

/**
 * Dialog to add a new shopping list or rename an existing one
 */
class AddShoppingListDialogFragment : BaseDialogFragment() {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to the activity, so the list screen and this dialog use the same view model instance;
     * viewModelFactory must be injected before the first access.
     */
    private val viewModel: ShoppingListViewModel by activityViewModels { viewModelFactory }

    companion object {
        const val FRAGMENT_TAG = "AddShoppingListDialogFragment"
        const val ACTION = "action"
        const val EDIT_ACTION = 100
        const val ADD_ACTION = 101
        const val LIST_NAME_LENGTH = 150
        /**
         * This is a getter, not a stored value, so every read builds a new fragment with its own
         * arguments.
         */
        val addListInstance: AddShoppingListDialogFragment get()  {
            val fragment = AddShoppingListDialogFragment()
            val bundle = Bundle()
            bundle.putInt(ACTION, ADD_ACTION)
            fragment.arguments = bundle
            return fragment
        }

        val renameListInstance: AddShoppingListDialogFragment
            get()  {
                val fragment = AddShoppingListDialogFragment()
                val bundle = Bundle()
                bundle.putInt(ACTION, EDIT_ACTION)
                fragment.arguments = bundle
                return fragment
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_add_shopping_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fills the title, name and button label, then puts the cursor at the end of the prefilled
        // name. For example, a 9-character name puts the selection at 9.
        viewModel.actionText.observe(viewLifecycleOwner, object: Observer<ShoppingListViewModel.DialogData> {
            override fun onChanged(data: ShoppingListViewModel.DialogData) {
                requireView().findViewById<TextView>(R.id.tvTitle).text = getString(data.dialogTitle)
                val currentShoppingListName = data.currentShoppingListName
                requireView().findViewById<KdsNameInput>(R.id.etListName).text = currentShoppingListName
                requireView().findViewById<KdsNameInput>(R.id.etListName).requestFocus()
                requireView().findViewById<KdsNameInput>(R.id.etListName).setSelection(currentShoppingListName.length)
                val button = requireView().findViewById<Button>(R.id.btnDone)
                button.text = getString(data.actionButtonText)
            }
        })

        viewModel.buttonState.observe(viewLifecycleOwner, object: Observer<ShoppingListViewModel.ButtonState> {
            override fun onChanged(state: ShoppingListViewModel.ButtonState) {
                val button = requireView().findViewById<Button>(R.id.btnDone)
                button.setTextColor(requireContext().resolveColorAttribute(state.buttonTextColor))
                button.isEnabled = state.isEnabled
            }

        })

        // A fragment created without arguments never calls setAction, so the view model is not
        // told whether to add or rename.
        arguments?.let {
            viewModel.setAction(it.getInt(ACTION))
        }

        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        requireView().findViewById<Button>(R.id.btnCancel).setOnClickListener { view -> dismissDialog(view) }
        // The field text goes to doneClick as-is (the trim is only used in the validity check),
        // and the dialog closes straight after.
        requireView().findViewById<Button>(R.id.btnDone).setOnClickListener {
            viewModel.doneClick(requireView().findViewById<KdsNameInput>(R.id.etListName).text)
            dismissDialog(it)
        }
        val textWatcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // A name is valid when it has at least one non-whitespace character and its full
            // untrimmed length is at most 150. So three spaces are invalid, and 151 characters are
            // invalid even if some of them are spaces.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.setNameValidity(
                    requireView().findViewById<KdsNameInput>(R.id.etListName).text.trim().toString().isNotEmpty()
                            && requireView().findViewById<KdsNameInput>(R.id.etListName).text.length <= LIST_NAME_LENGTH
                )
            }

            override fun afterTextChanged(s: Editable?) {

            }
        }
        requireView().findViewById<KdsNameInput>(R.id.etListName).addTextChangedListener(textWatcher)
        requireView().findViewById<KdsNameInput>(R.id.etListName).let { GUIUtil.showSoftKeyboard(it) }
    }

    private fun dismissDialog(view: View) {
        GUIUtil.hideSoftKeyboard(view)
        dismiss()
    }

    /**
     * Back presses and touches outside cannot close the dialog, so it ends only through Cancel or
     * Done, and both of those also hide the keyboard.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

}
