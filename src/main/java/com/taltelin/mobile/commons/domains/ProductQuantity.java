package com.taltelin.mobile.commons.domains;

import com.taltelin.mobile.modality.ModalityType;

/**
 * Something with a quantity in the cart and in the shopping list.
 */
public interface ProductQuantity {

    int getCartQuantity();

    int getListQuantity();

    int getCartQuantity(ModalityType modalityType);

    void setCartQuantity(int quantity, ModalityType modalityType);

    void setListQuantity(int listQuantity);

    int getRegularsQuantity();

    void setRegularsQuantity(int regularsQuantity);
}
