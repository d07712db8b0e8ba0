package com.taltelin.mobile.coupon.common.vh

import com.taltelin.mobile.coupon.common.view.ViewWithBaseWeeklyAd
import com.taltelin.mobile.coupon.common.view.ViewWithImage
import com.taltelin.mobile.home.carousels.adapters.WeeklyAdsCarouselViewHolder
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction
import com.taltelin.mobile.savings.landing.model.WeeklyAdItemAndCount

/**
 * Custom binding implementation for binding weekly ad list items generically given
 * a view that implements [ViewWithBaseWeeklyAd].
 */
object WeeklyAdViewBinder {
	/**
	 * Binds the given [WeeklyAdItemAndCount] to this receiver view
	 */
	fun <T> T.bind(
		actionListener: WeeklyAdsCarouselViewHolder.WeeklyAdActionListener,
		weeklyAdItemWithListCount: WeeklyAdItemAndCount,
		position: Int
	)
		where T : ViewWithBaseWeeklyAd {
		(this as? ViewWithImage)?.imageUrl = weeklyAdItemWithListCount.shoppingListWeeklyAdItem.weeklyAdItem.imageFile
		price = weeklyAdItemWithListCount.shoppingListWeeklyAdItem.weeklyAdItem.priceString
		title = weeklyAdItemWithListCount.shoppingListWeeklyAdItem.weeklyAdItem.title
		qtyOnList = weeklyAdItemWithListCount.shoppingListWeeklyAdItemCount

		// Position is captured at bind time, so the view must be rebound if its position changes.
		setOnClickListener {
			actionListener.onProductClick(position)
		}
		// The action is reported first, then the quantity shown goes back to the count held in the
		// bound item. A new count appears only once the view is rebound with updated data.
		weeklyAdListener = { action, quantity ->
			actionListener.onItemAction(position, ItemAction.fromListStepperAction(action), quantity)
			qtyOnList = weeklyAdItemWithListCount.shoppingListWeeklyAdItemCount // reset count to existing count
		}
	}
}
