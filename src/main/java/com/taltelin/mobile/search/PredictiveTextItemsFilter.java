package com.taltelin.mobile.search;

import android.content.ContentResolver;

import com.taltelin.mobile.commons.domains.Category;
import com.taltelin.mobile.commons.domains.ItemSource;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.itemcache.domain.Item;
import com.taltelin.mobile.shoppinglist.action.CouponActionExecutor;
import com.taltelin.mobile.shoppinglist.data.local.sql.dao.ShoppingListDAO;
import com.taltelin.mobile.shoppinglist.data.local.sql.dao.ShoppingListItemDAO;
import com.taltelin.mobile.shoppinglist.data.repository.ShoppingListRepositoryImpl;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem;
import com.taltelin.mobile.shoppinglist.util.ShoppingListUtil;
import com.taltelin.mobile.util.app.Optional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Takes in an Item list to perform filtering.
 */
public class PredictiveTextItemsFilter {
    private ContentResolver contentResolver;
    private TaltelinContext taltelinContext;
    private List<Item> originalValues;

    /**
     * Constructor used for setting TaltelinContext, ContentResolver, and List of items.
     *
     * @param taltelinContext The Taltelin Context.
     * @param itemList The list of items.
     */
    public PredictiveTextItemsFilter(TaltelinContext taltelinContext, List<Item> itemList) {
        this.taltelinContext = taltelinContext;
        // taltelinContext must be non-null; it is dereferenced here straight away.
        this.contentResolver = taltelinContext.getApplicationContext().getContentResolver();
        // Sometimes the item list is null.
        if (itemList != null) {
            // The caller's list is kept as given, not copied, so later changes to it affect
            // matching.
            originalValues = itemList;
        } else {
            // Replacing null with an empty list lets hasExactMatch loop without a null check.
            originalValues = new ArrayList<Item>();
        }
    }


    /**
     * Generates a new freeformed item to put on list if the value does not exactly match the list.
     * Returns Optional.empty otherwise.
     *
     * @param filterValue - the value we attempt to filter for.
     * @return an optional item which represents possible freeformed item.
     */
    public Optional<Item> generateFreeFormFilterResultItem(String filterValue) {
        // Matching ignores case and uses the untrimmed value, while the stored title below is
        // trimmed; an empty value never produces an item.
        if (!hasExactMatch(filterValue) && filterValue.length() > 0) {
            // Freeform entries are marked CustomerDefined so they are told apart from catalog
            // items.
            Item freeformItem = new Item(null, ItemSource.CustomerDefined.toString(), "");
            freeformItem.setTitle(filterValue.trim());
            // Freeform items always get category id 0 named "Other", which is also the category
            // used for the active-list lookup below.
            freeformItem.setCategoryList(Collections.singletonList(
                    new Category(Integer.parseInt("0"), "Other")));
            // This reads the active shopping list, so every freeform result costs a repository
            // lookup.
            freeformItem.setListQuantity(getQuantityIfExists(freeformItem));
            return Optional.of(freeformItem);
        }
        return Optional.empty();
    }

    /**
     * Has exact match in our items list that already exists.
     * @param match the string value to match for.
     * @return whether in our items list we have an exact match for our filter string.
     */
    private boolean hasExactMatch(String match) {
        for (Item item : originalValues) {
            if (isValueExactMatch(match, item.getTitle())) {
                return true;
            }
        }
        return false;
    }

    /**
     * When we generate a freeformed entry, it may already exist in the active list.
     * When that's the case, its quantity there is returned; otherwise 0.
     */
    private int getQuantityIfExists(Item freeformItem) {
        // A fresh repository and DAOs are built on each call; nothing is cached between calls.
        ShoppingListRepositoryImpl shoppingListRepository = new ShoppingListRepositoryImpl
                (taltelinContext, new ShoppingListDAO(taltelinContext), new ShoppingListItemDAO
                        (taltelinContext), new CouponActionExecutor());

        ShoppingListItem shoppingListItem = ShoppingListUtil.buildShoppingListItem(freeformItem,
                shoppingListRepository.getActiveList().getRowId(),
                freeformItem.getListQuantity(), (int) freeformItem.getId());

        // The lookup is by the built item's name and category id, so an entry in another category
        // is not found.
        Optional<ShoppingListItem> shoppingListItemOptional = shoppingListRepository
                .findItemInActiveListBy(shoppingListItem.getName(),
                shoppingListItem.getCategoryId());
        if (shoppingListItemOptional.isPresent()) {
            return shoppingListItemOptional.get().getQuantity();
        } else {
            // Zero means the value is not yet on the active list.
            return 0;
        }
    }


    /**
     * @param freeformValue the freeform value we're attempting to filter for.
     * @param originalValues the originalvalue we are checking for a match.
     * @return does the freeform value match the original value.
     */
    private boolean isValueExactMatch(String freeformValue, String originalValues) {
        // toLowerCase() uses the default locale, so the match can differ between device locales.
        return originalValues.toLowerCase().equals(freeformValue.toLowerCase());
    }
}
