package com.taltelin.mobile.returns.utility

import com.taltelin.mobile.returns.model.ReturnableItem
import com.taltelin.mobile.returns.model.SellerData

/**
 * This function receives a list of returnable items and separates them by seller.
 *
 * @param bannerName The name of the seller. This will be used for non-marketplace items.
 *
 * @return A list of [SellerData] that is segregated. The highest order seller (the bannerName) starts at index 0 and remaining sellers are in alphabetical order
 */
fun List<ReturnableItem>.bySeller(bannerName: String): List<SellerData> {

    // Non-marketplace items go under the banner name, placed first.
    val (market, nonMarket) = this.partition { it.isMarketplaceItem }

    val list = mutableListOf<SellerData>()

    if (nonMarket.isNotEmpty()) list.add(SellerData(name = bannerName, items = nonMarket))

    if (market.isNotEmpty()) {
        // Sorting brings equal seller names together so one pass can split them into groups.
        val sorted = market.sortedBy { it.sellerName }

        // Example: sellers B, A, A give groups A (2 items) then B (1 item), after the banner
        // group.
        var seller = sorted.first().sellerName!!

        var sellerList = mutableListOf<ReturnableItem>()
        sorted.forEach { item ->

            if (item.sellerName != seller) {

                // The current group is copied before a new list starts for the next seller.
                list.add(SellerData(name = seller, items = sellerList.toList()))

                seller = item.sellerName!!

                sellerList = mutableListOf()
            }

            sellerList.add(item)
        }

        // The last group is added here because the loop only adds a group when the seller changes.
        list.add(SellerData(name = seller, items = sellerList.toList().sortedBy { it.sellerName }))
    }

    return list
}
