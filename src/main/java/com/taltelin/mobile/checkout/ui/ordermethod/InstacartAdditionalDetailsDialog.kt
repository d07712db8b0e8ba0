package com.taltelin.mobile.checkout.ui.ordermethod

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.taltelin.mobile.R
import com.taltelin.mobile.fragments.common.AbstractDialogFragment

/**
 * What delivery by Instacart means for the order (its terms), closed by its button only.
 */
class InstacartAdditionalDetailsDialog : AbstractDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_instacart_additional_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.instacart_details_close_button).setOnClickListener { dismiss() }
    }

    companion object {
        @JvmStatic
        fun build(): InstacartAdditionalDetailsDialog = InstacartAdditionalDetailsDialog()
    }
}
