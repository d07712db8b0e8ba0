package com.taltelin.mobile.searchhistory.presenter;

import androidx.annotation.Nullable;

import com.taltelin.mobile.home.search.repository.PreviousSearchesRepository;
import com.taltelin.mobile.search.category.cache.SearchCategoryCacheManager;
import com.taltelin.mobile.search.category.model.Category;
import com.taltelin.mobile.searchhistory.OptionItem;
import com.taltelin.mobile.searchhistory.SearchHistoryContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the predictive options page: the previous searches from their repository, the
 * division store's primary categories from the categories cache (which a change of store fills),
 * and the options the page offers.
 */
public class SearchHistoryPresenterImpl implements SearchHistoryContract.Presenter {

    /**
     * The number of primary categories a small device shows.
     */
    private static final int SMALL_DEVICE_CATEGORY_COUNT = 4;

    private final PreviousSearchesRepository previousSearchesRepository;

    private final SearchCategoryCacheManager searchCategoryCacheManager;

    @Nullable
    private SearchHistoryContract.View view;

    private boolean hasFavorites;

    private boolean fromModifyOrderFlow;

    private boolean fromWeeklyCollection;

    private boolean smallDevice;

    @Nullable
    private String divisionStoreNumber;

    public SearchHistoryPresenterImpl(PreviousSearchesRepository previousSearchesRepository,
            SearchCategoryCacheManager searchCategoryCacheManager) {
        this.previousSearchesRepository = previousSearchesRepository;
        this.searchCategoryCacheManager = searchCategoryCacheManager;
    }

    /**
     * Keeps the view and shows it the store's categories.
     */
    public void attachView(SearchHistoryContract.View view) {
        this.view = view;
        getSearchCategories();
    }

    public void detachView() {
        view = null;
    }

    @Override
    public List<String> getSearchHistory() {
        return previousSearchesRepository.getAllPreviousSearches();
    }

    @Override
    public void setHasFavorites(boolean hasFavorites) {
        this.hasFavorites = hasFavorites;
    }

    /**
     * A search from a shopping list offers the same options (the scan and the favorites add to
     * the list then).
     */
    @Override
    public void setFromShoppingList(boolean fromShoppingList) {
    }

    @Override
    public void setFromModifyOrderFlow(boolean fromModifyOrderFlow) {
        this.fromModifyOrderFlow = fromModifyOrderFlow;
    }

    @Override
    public void setFromWeeklyCollection(boolean fromWeeklyCollection) {
        this.fromWeeklyCollection = fromWeeklyCollection;
    }

    @Override
    public void setDivisionStoreNumber(String divisionStoreNumber) {
        this.divisionStoreNumber = divisionStoreNumber;
    }

    @Override
    public void setSmallDevice(boolean smallDevice) {
        this.smallDevice = smallDevice;
    }

    /**
     * Scan is always offered; the favorites only when the customer has some and the search adds
     * to the cart or a list (not to an order being modified, nor to the regulars).
     */
    @Override
    public List<OptionItem> getOptionItems() {
        List<OptionItem> optionItems = new ArrayList<>();
        optionItems.add(OptionItem.SCAN);
        if (hasFavorites && !fromModifyOrderFlow && !fromWeeklyCollection) {
            optionItems.add(OptionItem.FAVORITES);
        }
        return optionItems;
    }

    @Override
    public void onItemClick(OptionItem optionItem) {
        if (view == null) {
            return;
        }
        switch (optionItem) {
            case SCAN:
                view.tryLaunchingScan();
                break;
            case FAVORITES:
                view.launchFavorites();
                break;
        }
    }

    /**
     * The cached primary categories of the division store (at most four on a small device); none
     * are shown while the cache holds none for it.
     */
    @Override
    public void getSearchCategories() {
        if (view == null || divisionStoreNumber == null || divisionStoreNumber.isEmpty()) {
            return;
        }
        List<Category> categories = searchCategoryCacheManager
                .getCategoriesForStore(divisionStoreNumber).getPrimaryCategories();
        if (smallDevice && categories.size() > SMALL_DEVICE_CATEGORY_COUNT) {
            categories = categories.subList(0, SMALL_DEVICE_CATEGORY_COUNT);
        }
        if (!categories.isEmpty()) {
            view.displayPrimarySearchCategories(categories);
        }
    }
}
