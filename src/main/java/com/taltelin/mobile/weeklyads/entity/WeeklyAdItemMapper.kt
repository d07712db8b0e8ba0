package com.taltelin.mobile.weeklyads.entity

import java.util.Date
import com.taltelin.mobile.circular.model.WeeklyAdItem as CircularItem

/**
 * A stored circular item as the item screens and the shopping list take it: its ids, category,
 * title, price, UPC and the dates it is offered between. The circular item has no images, amount
 * or discount, and no item is digital-only.
 */
fun CircularItem.toEntity() = WeeklyAdItem(
    id = circularItemId,
    categoryReference = categoryId,
    amount = null,
    discountReference = null,
    endDate = Date(endDate),
    startDate = Date(startDate),
    imageURL = null,
    smallImageURL = null,
    title = title,
    productId = upc,
    upcList = listOfNotNull(upc),
    price = price,
    isWeeklyDigitalOnly = false,
    weeklyAdId = circularId.toString(),
    weeklyAdItemId = circularItemId.toString(),
    circularId = circularId
)
