/*
 * Shows a dialog explaining unresolved items. It is non-cancelable, so it closes only through its
 * dismiss button. On that click it passes the do-not-show-again checkbox state to
 * WhatIsUnresolvedViewModel, which stores the preference read by CartUnresolvedItemViewModel, and
 * then dismisses itself. The view model comes from an injected factory, and build() creates an
 * instance.
 */
package com.taltelin.mobile.newcart.ui.unresolved

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.widget.Button
import android.widget.CheckBox
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.taltelin.mobile.R
import com.taltelin.mobile.fragments.common.AbstractDialogFragment
import com.taltelin.mobile.ui.util.AccessibilityUtil
import javax.inject.Inject

/**
 * Dialog explaining unresolved items, with an option to not show it again.
 */
class WhatIsUnresolvedDialogFragment : AbstractDialogFragment() {

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    private var accessibilityManager: AccessibilityManager? = null
    private var isAccessibilityActuallyEnabled: Boolean = false

    /**
     * Created lazily on first use in the click listener, so viewModelFactory must be injected
     * before then.
     */
    private val viewModel: WhatIsUnresolvedViewModel by viewModels { viewModelFactory }

    companion object {

        @JvmStatic
        fun build(): WhatIsUnresolvedDialogFragment {
            return WhatIsUnresolvedDialogFragment()
        }

        /**
         * Preference key. CartUnresolvedItemViewModel reads the same string as a literal, so both
         * must change together.
         */
        const val SHOULD_SHOW_UNRESOLVED_DIALOG = "SHOULD_SHOW_UNRESOLVED_DIALOG"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on API 21 and below is the title removed and DialogTheme applied.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogTheme)
        }
        // A back press or a touch outside does not close the dialog.
        isCancelable = false
        accessibilityManager = activity!!
            .getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        isAccessibilityActuallyEnabled =
            AccessibilityUtil.isSpokenFeedbackAccessibilityModeEnabled(requireActivity())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.what_is_unresolved_dialog_fragment,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dismissButton = requireView().findViewById<Button>(R.id.what_is_unresolved_dismiss_button)
        dismissButton.setOnClickListener {
            // A ticked box stores false, so the dialog is not offered again. An unticked box
            // stores true.
            viewModel.dismissDialog(requireView().findViewById<CheckBox>(R.id.do_not_show_this_again).isChecked)
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
