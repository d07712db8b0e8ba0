/*
 * Binds one weighed produce row: the product image, the weighed total price with its per-unit
 * price, and the title. The four views are resolved once when the holder is built and reused on
 * every bind. bindData is the single entry point and runs the image step before the text and price
 * step.
 */
package com.taltelin.mobile.esbg.ui.adapter.view

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.design.components.KdsPrice
import com.taltelin.design.extensions.loadSpinner
import com.taltelin.mobile.R
import com.taltelin.mobile.esbg.model.SbgEnrichedProduct
import com.taltelin.mobile.modality.ModalityType

/**
 *The [SbgProduceWeighedViewHolder] is used for binding the produce weighed view holder.
 *
 */
class SbgProduceWeighedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val produceImage = itemView.findViewById<ImageView>(R.id.sbg_produce_image)
    private val produceImagePb = itemView.findViewById<ProgressBar>(R.id.sbg_image_pb)
    private val produceWeighedPrice = itemView.findViewById<KdsPrice>(R.id.sbg_weighed_price)
    private val produceInfo = itemView.findViewById<TextView>(R.id.sbg_product_name)

    fun bindData(product: SbgEnrichedProduct) {
        bindImageData(product)
        bindInfo(product)
    }

    private fun bindImageData(sbgEnrichedProduct: SbgEnrichedProduct) {
        // The image and the progress bar always get opposite visibility. For example, isCached
        // false shows the image and hides the bar, while true hides the image and shows the bar.
        produceImage.visibility = if (!sbgEnrichedProduct.isCached) VISIBLE else GONE
        produceImagePb.visibility = if (!sbgEnrichedProduct.isCached) GONE else VISIBLE
        // The load is requested whatever isCached is, with ic_no_image passed alongside
        // primaryImageUrl.
        produceImage.loadSpinner(
            sbgEnrichedProduct.primaryImageUrl,
            R.drawable.ic_no_image
        )
    }

    private fun bindInfo(sbgEnrichedProduct: SbgEnrichedProduct) {
        with(produceWeighedPrice) {
            // standardPrice takes the already formatted weighed total, not a unit price times a
            // weight computed here.
            standardPrice = sbgEnrichedProduct.weighedProductDisplayPrice
            // The per-unit string is chosen for the in-store modality, as the promo price when
            // there is one, otherwise the regular price.
            pricePerUnit = sbgEnrichedProduct.getPromoOrRegularPricePerUnitString(ModalityType.IN_STORE)
        }
        produceInfo.text = sbgEnrichedProduct.displayTitle
    }
}
