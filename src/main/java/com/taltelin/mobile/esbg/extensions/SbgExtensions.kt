package com.taltelin.mobile.esbg.extensions

import android.view.accessibility.AccessibilityManager
import com.taltelin.mobile.checkout.domain.PosSubOrderItem
import com.taltelin.mobile.esbg.model.SbgEnrichedProduct

/**
 * TalkBack is on when accessibility and touch exploration both are.
 */
fun AccessibilityManager.isTalkBackAccessibilityModeIsEnabled(): Boolean =
    isEnabled && isTouchExplorationEnabled

/**
 * The bag as point-of-sale lines: the raw scan, so the store prices labels by their barcode.
 */
fun List<SbgEnrichedProduct>.toPosSubOrderItem(): List<PosSubOrderItem> = map {
    PosSubOrderItem(
        upc = it.upc,
        quantity = it.productQuantityInBag,
        weight = it.weight,
        unitPrice = it.applicableUnitPrice,
        barcodeData = it.rawBarcodeData,
        barcodeSymbology = it.barcodeSymbology
    )
}
