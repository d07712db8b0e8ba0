/*
 * Builds a multi-choice dialog of departments, ticked to start with from the codes saved in
 * StoreLocatorCache. Ticking changes only the local checked array until Apply is pressed. Apply
 * then saves the ticked codes in the fixed code order and tells the host activity, if it is a
 * FilterChangeListener. Cancel saves nothing.
 */
package com.taltelin.mobile.storelocator.filters

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.storelocator.StoreLocatorCache

/**
 * Lets the user pick the departments the stores found must have. The choice goes into the
 * StoreLocatorCache and the screen (a FilterChangeListener) is told, so it searches again.
 */
class StoreFilterDialogFragment : DialogFragment() {

    interface FilterChangeListener {
        fun onFiltersChanged()
    }

    companion object {
        const val FRAGMENT_TAG = "STORE_FILTER_DIALOG"

        /** Department codes and the names shown for them. */
        private val DEPARTMENT_CODES = arrayOf("09", "03", "01")
        /**
         * These names match DEPARTMENT_CODES by index, so both arrays must keep the same order and
         * length.
         */
        private val DEPARTMENT_NAMES = intArrayOf(
            R.string.store_locator_filter_pharmacy,
            R.string.store_locator_filter_deli,
            R.string.store_locator_filter_bakery
        )

        @JvmStatic
        fun build(): StoreFilterDialogFragment = StoreFilterDialogFragment()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A null saved list counts as no filters. Saved codes that are not in DEPARTMENT_CODES get
        // no tick here and are dropped on the next Apply.
        val selected = StoreLocatorCache.getDepartmentFilterCodes()?.toSet().orEmpty()
        val checked = BooleanArray(DEPARTMENT_CODES.size) { DEPARTMENT_CODES[it] in selected }
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.store_locator_filters)
            .setMultiChoiceItems(
                DEPARTMENT_NAMES.map { getString(it) }.toTypedArray(), checked
            ) { _, which, isChecked -> checked[which] = isChecked }
            .setPositiveButton(R.string.store_locator_filter_apply) { _, _ ->
                val codes = DEPARTMENT_CODES.filterIndexed { i, _ -> checked[i] }
                // An empty choice is saved as null, the same form as no filter at all. For
                // example, ticking only the deli saves ["03"].
                StoreLocatorCache.setDepartmentFilterCodes(
                    if (codes.isEmpty()) null else codes.toTypedArray()
                )
                (activity as? FilterChangeListener)?.onFiltersChanged()
            }
            .setNegativeButton(R.string.common_cancel, null)
            .create()
    }
}
