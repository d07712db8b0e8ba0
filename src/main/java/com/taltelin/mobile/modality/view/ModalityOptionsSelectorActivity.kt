package com.taltelin.mobile.modality.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.taltelin.mobile.R
import com.taltelin.mobile.modality.ModalityType

/**
 * Hosts the store picker ([ModalityOptionsSelectorFragment]) for one modality type; finishes with
 * [ModalityOptionsSelectorFragment.RESULT_MODALITY_SELECTED] once the user picked a store.
 */
class ModalityOptionsSelectorActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_modality_options_selector)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.modality_options_container,
                    ModalityOptionsSelectorFragment.newInstance(
                        intent.getSerializableExtra(EXTRA_MODALITY_TYPE) as? ModalityType,
                        intent.getBooleanExtra(EXTRA_HIDE_CURRENT_SELECTION, false),
                        intent.getBooleanExtra(EXTRA_HIDE_ALL, false)
                    ),
                    ModalityOptionsSelectorFragment.TAG
                )
                .commit()
        }
    }

    companion object {
        private const val EXTRA_MODALITY_TYPE = "EXTRA_MODALITY_TYPE"
        private const val EXTRA_HIDE_CURRENT_SELECTION = "EXTRA_HIDE_CURRENT_SELECTION"
        private const val EXTRA_HIDE_ALL = "EXTRA_HIDE_ALL"

        /**
         * @param modalityType the type to pick a store for; the default type when null
         * @param hideCurrentSelection whether to leave the current store out of the picker
         * @param hideAll whether to leave out the current store and the stores stored before
         */
        @JvmStatic
        fun buildIntent(
            context: Context,
            modalityType: ModalityType?,
            hideCurrentSelection: Boolean = false,
            hideAll: Boolean = false
        ): Intent = Intent(context, ModalityOptionsSelectorActivity::class.java)
            .putExtra(EXTRA_MODALITY_TYPE, modalityType)
            .putExtra(EXTRA_HIDE_CURRENT_SELECTION, hideCurrentSelection)
            .putExtra(EXTRA_HIDE_ALL, hideAll)
    }
}
