package com.taltelin.mobile.commons.domains;

/**
 * Something with a quantity in the cart and in the shopping list.
 */
public interface ProductQuantity {

    int getCartQuantity();

    int getListQuantity();
}
