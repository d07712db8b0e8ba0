package com.taltelin.mobile.itemcache.domain;

import android.net.Uri;

import com.taltelin.mobile.commons.domains.Category;
import com.taltelin.mobile.commons.domains.EnrichedProduct;
import com.taltelin.mobile.commons.domains.ProductQuantity;

import java.util.ArrayList;
import java.util.List;

/**
 * An item to put on a shopping list: a catalogue product, or a free-form entry the customer typed,
 * with the list categories it is filed under and the quantity to add.
 */
public class Item extends EnrichedProduct implements ProductQuantity {

    private static final Uri ITEMS_URI = Uri.parse("content://com.taltelin.mobile.itemcache/items");

    private long id;
    private final String itemSource;
    private List<Category> categoryList = new ArrayList<>();
    private boolean isFromRepurchaseRegular;

    /**
     * An item not yet stored, of {@code itemSource}, titled {@code title}.
     */
    public Item(String upc, String itemSource, String title) {
        super();
        setUpc(upc);
        setTitle(title);
        this.itemSource = itemSource;
    }

    /**
     * The catalogue {@code product} as an item to add {@code listQuantity} of.
     */
    public Item(EnrichedProduct product, int listQuantity, boolean isFromRepurchaseRegular) {
        super(product);
        this.itemSource = null;
        this.isFromRepurchaseRegular = isFromRepurchaseRegular;
        setListQuantity(listQuantity);
    }

    /**
     * The content address of the stored items.
     */
    public static Uri buildUriForItems() {
        return ITEMS_URI;
    }

    public long getId() {
        return id;
    }

    public String getItemSource() {
        return itemSource;
    }

    public List<Category> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<Category> categoryList) {
        this.categoryList = new ArrayList<>(categoryList);
    }

    public boolean isFromRepurchaseRegular() {
        return isFromRepurchaseRegular;
    }
}
