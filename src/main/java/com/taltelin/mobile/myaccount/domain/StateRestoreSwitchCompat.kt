package com.taltelin.mobile.myaccount.domain

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat

/**
 * A switch whose state, restored with its screen, does not reach its [listener]: only the
 * customer's own taps are reported.
 */
class StateRestoreSwitchCompat @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwitchCompat(context, attrs) {

    /** Told of each change of the switch, save a restore; setting it also listens with it. */
    var listener: CompoundButton.OnCheckedChangeListener? = null
        set(value) {
            field = value
            setOnCheckedChangeListener(value)
        }

    fun clearListener() {
        listener = null
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        setOnCheckedChangeListener(null)
        super.onRestoreInstanceState(state)
        setOnCheckedChangeListener(listener)
    }
}
