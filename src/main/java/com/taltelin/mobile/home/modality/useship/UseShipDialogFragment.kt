/*
 * Shows a dialog that the user cannot cancel and that offers to switch to the ship modality. A
 * host passed to build gets onSwitchToShipSelected from the top button before the dialog
 * dismisses. The bottom button only dismisses, and its label is read from UseShipDialogViewModel
 * on each resume.
 */
package com.taltelin.mobile.home.modality.useship

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.taltelin.mobile.R
import com.taltelin.mobile.fragments.common.AbstractDialogFragment
import javax.inject.Inject
import kotlin.jvm.JvmStatic

/**
 * Displays a dialog offering the user to switch to ship.
 */
class UseShipDialogFragment : AbstractDialogFragment() {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Lazy, so viewModelFactory must be injected before the first access, which happens in
     * onResume.
     */
    private val viewModel: UseShipDialogViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(UseShipDialogViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The no-title DialogTheme style is applied only on API 21 and below.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            setStyle(STYLE_NO_TITLE, R.style.DialogTheme)
        }
        // Back presses and outside touches do not close the dialog, so only the two buttons
        // dismiss it.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_please_use_ship, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Top button: switch to ship modality
        requireView().findViewById<Button>(R.id.top_button).setOnClickListener {
            // When the fragment was not created through build, dialogHost is null and the click
            // only dismisses.
            dialogHost?.onSwitchToShipSelected()
            dismiss()
        }

        // Bottom button: continue with e-comm modality
        requireView().findViewById<Button>(R.id.bottom_button).setOnClickListener { dismiss() }
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        // The width is widened to the screen after the dialog window exists, and the height wraps
        // the content.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume, so the label reflects the active modality at that moment.
        requireView().findViewById<Button>(R.id.bottom_button).text = viewModel.bottomButtonText
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Interface for communication with dialog host
     */
    interface DialogHost {

        /**
         * Call this method to trigger switching to ship modality
         */
        fun onSwitchToShipSelected()
    }

    /**
     * Held only in this instance's memory and set only by build; it is not stored in arguments or
     * in saved state.
     */
    private var dialogHost: DialogHost? = null

    companion object {

        const val SHIP_DIALOG_FRAGMENT_TAG = "SHIP_DIALOG_FRAGMENT_TAG"

        /**
         * Class factory that links a new [UseShipDialogFragment] with its [DialogHost].
         *
         * @param dialogHost Interface for communication with dialog host.
         */
        @JvmStatic
        fun build(dialogHost: DialogHost): UseShipDialogFragment {
            val dialogFragment = UseShipDialogFragment().also {
                it.dialogHost = dialogHost
            }

            return dialogFragment
        }
    }
}
