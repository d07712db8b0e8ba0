/*
 * Displays the current shopping mode and the store or postal code it applies to, and opens a
 * screen to change it when tapped. setModality stores the modality and renders a styled label from
 * it, or an empty-state text when it is null. The click listener set in init reads the stored
 * value through getModalityType to choose between the store selector and address selection.
 * isAuthenticated changes only what a click opens, not the label.
 */
package com.taltelin.mobile.home.fragments

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import com.taltelin.design.extensions.gone
import com.taltelin.design.extensions.resolveColorAttribute
import com.taltelin.design.extensions.visible
import com.taltelin.mobile.R
import com.taltelin.mobile.addressbook.ui.AddressBookActivity
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.modality.view.ModalityOptionsSelectorActivity

class StoreIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Holds the last value passed to setModality. It is null until then, so clicks fall back to
     * the default modality type.
     */
    private var modality: Modality? = null
    var isAuthenticated: Boolean = true

    init {
        // Because attachToRoot is true, the layout is added straight into this FrameLayout, which
        // lets the later findViewById calls on this view reach its children.
        LayoutInflater.from(context).inflate(
            R.layout.store_indicator,
            this,
            true
        )
        setOnClickListener {
            when (getModalityType()) {
                // In-store and pickup open the store selector. Delivery and ship open address
                // selection, flagged as launched from the store indicator.
                ModalityType.IN_STORE,
                ModalityType.PICKUP -> {
                    context.startActivity(
                        ModalityOptionsSelectorActivity.buildIntent(context, getModalityType())
                    )
                }
                ModalityType.DELIVERY,
                ModalityType.SHIP -> {
                    context.startActivity(
                        AddressBookActivity.buildSelectAddressIntent(
                            context,
                            modalityType = getModalityType(),
                            isFromStoreIndicator = true
                        )
                    )
                }
            }
        }
    }

    fun setModality(modality: Modality?) {
        this.modality = modality
        modality?.let {
            val storeImage: ImageView = findViewById(R.id.store_indicator_image)
            storeImage.visible()
            // Precondition: the formatted resource must contain a colon, because both span bounds
            // below are taken from its first occurrence.
            val prefaceText = context.getString(getPrefaceText(modality), getStoreText(modality))
            val colonIndex = prefaceText.indexOf(':')
            val storeName: TextView = findViewById(R.id.store_name)

            val spannable = SpannableString(prefaceText)

            // For example, with "Pickup: Oak" colonIndex is 6, so characters 0 to 5 are bold and
            // everything from the colon to the end takes the inkAction color.
            spannable.setSpan(StyleSpan(Typeface.BOLD), 0, colonIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            spannable.setSpan(
                ForegroundColorSpan(context.resolveColorAttribute(R.attr.inkAction)),
                colonIndex, prefaceText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            storeName.text = spannable
        }
            ?: kotlin.run {
                val storeName: TextView = findViewById(R.id.store_name)
                storeName.text = context.getString(R.string.store_indicator_empty_text)
                val storeImage: ImageView = findViewById(R.id.store_indicator_image)
                storeImage.gone()
            }
    }

    @StringRes
    private fun getPrefaceText(modality: Modality): Int {
        return when (modality.modalityType) {
            ModalityType.IN_STORE -> {
                R.string.store_indicator_in_store
            }
            ModalityType.PICKUP -> {
                R.string.store_indicator_pickup
            }
            ModalityType.DELIVERY -> {
                R.string.store_indicator_delivery
            }
            ModalityType.SHIP -> {
                R.string.store_indicator_ship
            }
        }
    }

    /**
     * If the store details, destination, address or postal code is missing, the result is an empty
     * string, so the label still formats.
     */
    private fun getStoreText(modality: Modality): String {
        return when (modality.modalityType) {
            ModalityType.IN_STORE,
            ModalityType.PICKUP -> {
                modality.storeDetails?.vanityName
            }
            ModalityType.SHIP,
            ModalityType.DELIVERY -> {
                modality.destination?.address?.postalCode
            }
        } ?: ""
    }

    /**
     * Unauthenticated users always get the default type, whatever modality is stored.
     * Authenticated users get the stored type, or the default when none is set.
     */
    private fun getModalityType(): ModalityType {
        val modalityType = when (isAuthenticated) {
            true -> modality?.modalityType
            else -> ModalityType.defaultModalityType
        }
        return modalityType ?: ModalityType.defaultModalityType
    }
}
