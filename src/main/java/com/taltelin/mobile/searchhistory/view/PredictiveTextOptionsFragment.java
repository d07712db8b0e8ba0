package com.taltelin.mobile.searchhistory.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.taltelin.mobile.fragments.common.AbstractFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.checkout.domain.FulfillmentType;
import com.taltelin.mobile.home.search.PredictiveOptionsHost;
import com.taltelin.mobile.home.search.PreviousSearchAdapter;
import com.taltelin.mobile.instore.utils.InStoreComponentUtils;
import com.taltelin.mobile.itemcache.domain.Item;
import com.taltelin.mobile.search.category.model.Category;
import com.taltelin.mobile.search.category.ui.CategoryClickListener;
import com.taltelin.mobile.search.category.ui.CategoryFilterFragment;
import com.taltelin.mobile.searchhistory.OptionItem;
import com.taltelin.mobile.searchhistory.SearchHistoryContract;
import com.taltelin.mobile.searchhistory.presenter.SearchHistoryPresenterImpl;
import com.taltelin.mobile.commons.domains.ItemSource;
import com.taltelin.mobile.shoppinglist.domain.ShoppingList;
import com.taltelin.mobile.shoppinglist.search.OptionItemAdapter;
import com.taltelin.mobile.util.LayoutTypeSpecifications;
import com.taltelin.mobile.util.app.CollectionUtil;
import com.taltelin.mobile.ui.util.GUIUtil;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.util.permission.PermissionUtil;

import java.io.Serializable;
import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

/**
 * List of predictive text options along with previous searches
 */
public class PredictiveTextOptionsFragment
        extends AbstractFragment
        implements
        LoaderManager.LoaderCallbacks<Cursor>,
        PredictiveOptionsHost,
        SearchHistoryContract.View,
        OptionItemClickListener,
        CategoryClickListener {

    public static final String PREDICTIVE_TEXT_OPTIONS_FRAGMENT =
            "PredictiveTextOptionsFragment";

    public static final String LOG_TAG =
            "PredictiveTextOptionsFragment";

    @BindView(R.id.category_list)
    FrameLayout categoryLayout;

    @BindView(R.id.predictive_options)
    RecyclerView predictiveOptionsListView;

    @BindView(R.id.home_search_previous_searches_recycler)
    RecyclerView previousSearchesRecycler;

    private static final int REQUEST_CAMERA_CODE = 1;

    /**
     * Argument keys are written in getInstance and read back in onViewCreated, so both sides must
     * use the same constant.
     */
    private static final String DIVISION_STORE_NUMBER = "DIVISION_STORE_NUMBER";
    private static final String SHOPPING_LIST = "SHOPPING LIST";
    private static final String WEEKLY_COLLECTION = "WEEKLY_COLLECTION";
    private static final String FULFILLMENT_TYPE = "FULFILLMENT_TYPE";
    private static final String FROM_HOME = "FROM_HOME";

    /**
     * The loader ID used to query the customer's favorites
     */
    public static final int LOADER_INDEX_ID = 99;

    @Inject
    SearchHistoryContract.Presenter presenter;

    /**
     * Set in onAttach by casting the activity, so the activity must implement
     * PredictiveTextOptionsFragmentHost or attaching throws ClassCastException.
     */
    private PredictiveTextOptionsFragmentHost host;

    @Inject
    InStoreComponentUtils inStoreComponentUtils;

    private OptionItemAdapter adapter;

    private PreviousSearchAdapter previousSearchesAdapter;

    /**
     * the Store Number of the selected store
     */
    private String divisionStoreNumber;

    private ShoppingList shoppingList;

    private boolean fromWeeklyCollection;

    /**
     * Denotes where search option screen opened from with fulfillment context
     */
    private FulfillmentType fulfillmentType;

    /**
     * Denotes where the search is from
     */
    private boolean isFromHome;

    /**
     * Information about whether the search is from instore or not.
     */
    private boolean isFromInStore;

    Unbinder unbinder;

    /**
     * Returns a new instance of the predictive text options fragment.
     *
     * @return PredictiveTextOptionsFragment
     */
    public static PredictiveTextOptionsFragment getInstance(String divisionStoreNumber,
            ShoppingList shoppingList,
            boolean fromWeeklyCollection,
            boolean fromScannerFlow,
            boolean isFromHome,
            FulfillmentType fulfillmentType) {
        final PredictiveTextOptionsFragment fragment = new PredictiveTextOptionsFragment();
        final Bundle bundle = new Bundle();
        bundle.putString(DIVISION_STORE_NUMBER, divisionStoreNumber);
        bundle.putParcelable(SHOPPING_LIST, shoppingList);
        bundle.putBoolean(FROM_HOME, isFromHome);
        bundle.putBoolean(WEEKLY_COLLECTION, fromWeeklyCollection);
        bundle.putSerializable(FULFILLMENT_TYPE, fulfillmentType);
        fragment.setArguments(InStoreComponentUtils.Companion.handleBuildBundleInStore(bundle, fromScannerFlow));
        return fragment;
    }

    /**
     * Reports true while the fragment is added and not hidden.
     */
    @Override
    public boolean isPreviousSearchVisible() {
        return isAdded() && !isHidden();
    }

    /**
     * Search history can change while the fragment is hidden, so it is reloaded into a new list
     * each time the fragment is shown. The adapter exists from onCreate on.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            previousSearchesAdapter.setPreviousSearches(
                CollectionUtil.newArrayList(presenter.getSearchHistory()));
            previousSearchesAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCategoryClick(@NotNull String categoryId, @NotNull String categoryName, int position) {
        host.onCategoryClick(categoryId, categoryName);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle extraInfo) {
        Log.v(LOG_TAG, "onCreateLoader invoked");

        // Selects cached items whose itemSource matches Usuals, ignoring case because both sides
        // are upper-cased. Sorting by _id keeps insertion order.
        Uri singleItemUri = Item.buildUriForItems();

        return new CursorLoader(getContext(),
                singleItemUri,
                null,
                "upper(itemSource) = ?",
                new String[] {ItemSource.Usuals.toString().toUpperCase()},
                "itemCache._id");// sorted by order in which list was added
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {

        // Only whether a first row exists matters, so a null or empty cursor means no favorites.
        boolean hasFavorites = cursor != null && cursor.moveToFirst();
        Log.v(LOG_TAG, "onLoadFinished setting " +
                "FAVORITES_OPTION.visible per if favorites exist for customer to:" +
                hasFavorites);
        // The presenter flags are set before getOptionItems so that the option list reflects them.
        presenter.setHasFavorites(hasFavorites);
        presenter.setFromShoppingList(host.isFromShoppingList());
        presenter.setFromModifyOrderFlow(host.isFromModifyOrderFlow());

        Log.v(LOG_TAG, "onLoadFinished invoking adapter.notifyDataSetChanged()");
        adapter.setOptionItems(presenter.getOptionItems());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Left blank intentionally
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.v(LOG_TAG, "onActivityCreated calling getLoadManager");
        // The loader starts here, after onCreateView has created the option adapter that
        // onLoadFinished fills.
        getLoaderManager().initLoader(LOADER_INDEX_ID, null, this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments always come from getInstance, so getArguments() is assumed to be non-null.
        divisionStoreNumber = getArguments().getString(DIVISION_STORE_NUMBER);
        shoppingList = getArguments().getParcelable(SHOPPING_LIST);
        fromWeeklyCollection = getArguments().getBoolean(WEEKLY_COLLECTION);
        // The presenter's weekly-collection flag comes from the host. The bundled
        // fromWeeklyCollection is passed on to the category fragment.
        presenter.setFromWeeklyCollection(host.isFromRepurchaseRegulars());
        presenter.setDivisionStoreNumber(divisionStoreNumber);
        presenter.setSmallDevice(isSmallDevice());
        isFromInStore = inStoreComponentUtils.loadFromSavedInstanceState(getArguments());
        isFromHome = getArguments().getBoolean(FROM_HOME);
        Serializable serializable = getArguments().getSerializable(FULFILLMENT_TYPE);

        // A missing value leaves fulfillmentType as it was, which is null on first creation.
        if (serializable instanceof FulfillmentType) {
            fulfillmentType = (FulfillmentType) serializable;
        }

        ((SearchHistoryPresenterImpl)presenter).attachView(this);

        /*
         * Hide the category view for inStore search
         * */
        if(isFromInStore) {
            // Categories are hidden only here. updateStore still fetches them for an in-store
            // search.
            setCategoryVisibility(View.GONE);
        }
    }

    /**
     * Don't forget to remove your view
     */
    @Override
    public void onDetach() {
        // The injected presenter must be SearchHistoryPresenterImpl for the detach cast to
        // succeed.
        super.onDetach();
        ((SearchHistoryPresenterImpl)presenter).detachView();
    }

    /**
     * Fragment had been created, and so perform basic initialization
     * Invoke superclass implementation to retain compatibility
     *
     * @param savedInstanceState does what it says
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must already be injected, because attachAdapter reads its search history.
        // The adapter is created once here and outlives view recreation.
        attachAdapter();
        setHasOptionsMenu(true);
    }

    /**
     * attachAdapter Creates the previous searches adapter
     */
    public void attachAdapter() {
        previousSearchesAdapter = new PreviousSearchAdapter(presenter.getSearchHistory(),
                new PreviousSearchAdapter.PreviousSearchClickListener() {
                    @Override
                    public void onClickPreviousSearchItem(@NonNull String searchText) {
                        host.onPreviousSearchClicked(searchText);
                        // The keyboard is hidden after the host handles the chosen search.
                        GUIUtil.hideSoftKeyboard(getView());
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // The unbinder comes from onCreateView. Bound views are null after this call.
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Create and return a view for this fragment
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.predictive_options, container, false);

        unbinder = ButterKnife.bind(this, v);

        // A new option adapter is created for each view and stays empty until onLoadFinished fills
        // it.
        adapter = new OptionItemAdapter(this);

        Log.v(LOG_TAG, "onCreateView calling setListAdapter");

        predictiveOptionsListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        predictiveOptionsListView.setNestedScrollingEnabled(false);
        predictiveOptionsListView.setAdapter(adapter);
        predictiveOptionsListView.setNestedScrollingEnabled(false);

        previousSearchesRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        previousSearchesRecycler.setNestedScrollingEnabled(false);
        previousSearchesRecycler.setAdapter(previousSearchesAdapter);

        return v;
    }

    @Override
    public void updateActionBar() {
        // this has to do nothing - no actionbar is updated here
    }

    /**
     * Notify user clicked on item from predictive list
     */
    @Override
    public void onItemClick(OptionItem optionItem) {
        presenter.onItemClick(optionItem);
    }

    /**
     * Fragment will be visible and interacting with user; do that
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Keeps the attached activity as the host
     */
    @Override
    public void onAttach(Context aContext) {
        super.onAttach(aContext);
        host = (PredictiveTextOptionsFragmentHost) aContext;
    }

    /**
     * Allow the fragment to request for launching the Barcode scanner,
     * asking for the camera permission if it is not granted yet
     */
    @Override
    public void tryLaunchingScan() {
        if (PermissionUtil.checkPermissionsGranted(getActivity(),
                Manifest.permission.CAMERA)) {
            host.launchScan();
        } else {
            // The answer arrives in onRequestPermissionsResult under REQUEST_CAMERA_CODE.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_CODE);
        }
    }

    /**
     * Allow the fragment to show the user his or her favorites list
     */
    @Override
    public void launchFavorites() {
        host.launchFavorites();
    }

    private boolean isSmallDevice() {
        return LayoutTypeSpecifications.isThisDeviceSmall(getContext());
    }

    /**
     * Callback after the RequestPermission call is complete
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
            String[] permissions,
            int[] grantResults) {
        if (requestCode == REQUEST_CAMERA_CODE) {
            // An empty grantResults, as from a cancelled request, counts as denied and shows the
            // snackbar.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                host.launchScan();
            } else {
                PermissionUtil.showSnackForCamera(getContext(),
                        getActivity(),
                        getActivity().findViewById(android.R.id.content),
                        R.color.colorAccent);
            }
        }
        // The superclass is called for every request code, not only the camera one.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void displayPrimarySearchCategories(List<Category> categories) {
        attachCategoryListFragment(categories);
    }

    /**
     * attachCategoryListFragment
     * Displays the given categories in a CategoryFilterFragment
     */
    private void attachCategoryListFragment(List<Category> categories) {
        // Uses the current divisionStoreNumber, so a store set by updateStore applies to later
        // category lists.
        final CategoryFilterFragment fragment = CategoryFilterFragment.buildFragment(categories,
                divisionStoreNumber,
                isFromHome,
                "internal search",
                "app:search:products",
                shoppingList,
                fromWeeklyCollection,
                isFromInStore,
                fulfillmentType);
        fragment.setCategoryClickListener(this);

        // Replacing into category_list swaps out any earlier category fragment instead of stacking
        // it. The activity's fragment manager is used, and commit is asynchronous.
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.category_list, fragment)
                .commit();
    }

    /**
     * Set the category grid visibility.
     */
    public void setCategoryVisibility(int visibility) {
        categoryLayout.setVisibility(visibility);
    }

    @Override
    public String getAnalyticsPageName() {
        return "List Add Landing";
    }

    @Override
    public String getAnalyticsFeatureName() {
        return "list details";
    }

    /**
     *
     * @param divisionStoreNumber is the division store number of the newly selected store.
     */
    public void updateStore(@NonNull String divisionStoreNumber) {
        // The field is updated first so that category fragments built afterwards use the new
        // store.
        this.divisionStoreNumber = divisionStoreNumber;
        presenter.setDivisionStoreNumber(this.divisionStoreNumber);
        presenter.getSearchCategories();
    }

    /**
     * Implemented by the activity that hosts this fragment. onAttach casts to it.
     */
    public interface PredictiveTextOptionsFragmentHost {
        /**
         * Denote a call to launch a Barcode scanner flow
         */
        void launchScan();

        /**
         * Called when the host Activity wants to show the customer's favorites
         */
        void launchFavorites();

        /**
         * Called to send the user to a search query
         */
        void onCategoryClick(String categoryId, String categoryName);

        /**
         * Denote whether the search was started from a shopping list
         *
         * @return boolean
         */
        boolean isFromShoppingList();

        /**
         * Denote whether this search is part of the weekly list flow
         *
         * @return boolean
         */
        boolean isFromRepurchaseRegulars();

        /**
         * Denotes if the search flow is for modify order.
         *
         * @return boolean
         */
        boolean isFromModifyOrderFlow();

        /**
         * Called to send the user to the previous search query
         */
        void onPreviousSearchClicked(String searchText);
    }
}
