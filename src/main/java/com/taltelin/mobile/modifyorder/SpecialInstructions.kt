package com.taltelin.mobile.modifyorder

import com.taltelin.mobile.modifyorder.datamodel.PreferredSub
import com.taltelin.mobile.mypurchases.common.model.OrderItem

/**
 * A placed order's item keeps its preferred substitute in its special instructions, after the
 * [PreferredSub.delimiter]: "Ripe ones please][Store Brand Bananas". This splits them back apart.
 * A preferred substitute of [PreferredSub.noSub] also turns substitutes off. Instructions without
 * the delimiter are left as they are.
 */
fun OrderItem.parseSpecialInstructions() {
    val text = specialInstructions ?: return
    val index = text.indexOf(PreferredSub.delimiter)
    if (index < 0) return
    val preferred = text.substring(index + PreferredSub.delimiter.length)
    specialInstructions = text.substring(0, index).ifBlank { null }
    setPreferredSub(preferred.ifBlank { null })
    if (preferred == PreferredSub.noSub) {
        setAllowSubstitutes(false)
    }
}
