package com.taltelin.mobile.commons.domains;

import android.os.Parcel;

import androidx.annotation.NonNull;

import com.taltelin.mobile.commons.viewmodel.ProductViewModel;
import com.taltelin.mobile.commons.viewmodel.ProductViewModelProvider;
import com.taltelin.mobile.modality.ModalityType;

/**
 * A product as a list row shows it: the product with its cart and shopping-list quantities.
 */
public class CartProduct extends EnrichedProduct implements ProductQuantity, ProductViewModelProvider {

    public CartProduct() {
        super();
    }

    public CartProduct(EnrichedProduct product) {
        super(product);
    }

    /**
     * A row for an item known only by its quantities, e.g. a free-form shopping-list item; the
     * cart quantity counts for the default modality.
     */
    public CartProduct(ProductQuantity item) {
        super();
        setListQuantity(item.getListQuantity());
        setCartQuantity(item.getCartQuantity(), ModalityType.getDefaultModalityType());
    }

    protected CartProduct(Parcel in) {
        super(in);
    }

    public static final Creator<CartProduct> CREATOR = new Creator<CartProduct>() {
        @Override
        public CartProduct createFromParcel(Parcel in) {
            return new CartProduct(in);
        }

        @Override
        public CartProduct[] newArray(int size) {
            return new CartProduct[size];
        }
    };

    /**
     * A row of the product as it is, priced for {@code currentModality}.
     */
    @NonNull
    @Override
    public ProductViewModel getProductViewModel(@NonNull ModalityType currentModality) {
        return new ProductViewModel.Builder(this, getProductInventoryQuantity(currentModality), currentModality).build();
    }
}
