/*
 * Callback contract through which the basket review list passes product, substitution and
 * special-instruction events back to its host.
 */
package com.taltelin.mobile.orderprocessing.adapter;

import com.taltelin.mobile.cart.domain.CartItem;

public interface BasketReviewAdapterHost {
	void showProductDetails(CartItem cartItem, int position);

	void showAllowSubsInstructions();

	void allowAllSubsClicked(boolean z);

	void onSpecialInstructionsAdded(CartItem cartItem);
}
