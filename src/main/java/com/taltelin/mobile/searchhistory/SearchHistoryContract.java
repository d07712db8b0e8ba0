package com.taltelin.mobile.searchhistory;

import com.taltelin.mobile.search.category.model.Category;

import java.util.List;

/**
 * The search screen's predictive options page before anything is typed: its options (scan,
 * favorites), the previous searches and the store's category strip.
 */
public interface SearchHistoryContract {

    interface View {
        /**
         * Shows the store's primary categories in the category strip.
         */
        void displayPrimarySearchCategories(List<Category> categories);

        /**
         * Opens the barcode scanner, once the camera may be used.
         */
        void tryLaunchingScan();

        /**
         * Opens the customer's favorites.
         */
        void launchFavorites();
    }

    interface Presenter {
        /**
         * The customer's previous searches, newest first.
         */
        List<String> getSearchHistory();

        void setHasFavorites(boolean hasFavorites);

        void setFromShoppingList(boolean fromShoppingList);

        void setFromModifyOrderFlow(boolean fromModifyOrderFlow);

        void setFromWeeklyCollection(boolean fromWeeklyCollection);

        void setDivisionStoreNumber(String divisionStoreNumber);

        void setSmallDevice(boolean smallDevice);

        /**
         * The options offered, as the flags above allow them.
         */
        List<OptionItem> getOptionItems();

        void onItemClick(OptionItem optionItem);

        /**
         * Shows the categories of the division store on the view.
         */
        void getSearchCategories();
    }
}
