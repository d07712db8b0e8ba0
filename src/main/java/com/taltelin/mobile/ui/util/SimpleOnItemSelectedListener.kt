package com.taltelin.mobile.ui.util

import android.view.View
import android.widget.AdapterView

/**
 * An item-selected listener whose methods do nothing, so a listener overrides only the ones it
 * needs.
 */
interface SimpleOnItemSelectedListener : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
