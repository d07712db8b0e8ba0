/*
 * Drives the predictive search result list. A presenter built with this adapter as its host
 * decides the row count and row types from the current products, the list-mode flag and the
 * loading flag. onCreateViewHolder and onBindViewHolder then build and fill the matching rows.
 * Product rows report presses and actions back here, and these go through the presenter, which
 * calls back into invokeActionButtonCallbackForItem or invokeItemClickCallback. Those two forward
 * to the ItemsAdapterHost. The modality used when binding and acting comes from the order's
 * fulfillment type in cart or modify-order flows, and from the user's active modality otherwise.
 */
package com.taltelin.mobile.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.checkout.domain.FulfillmentType;
import com.taltelin.mobile.commons.domains.CartProduct;
import com.taltelin.mobile.commons.domains.EnrichedProduct;
import com.taltelin.mobile.components.recyclerview.PaddedDividerItemDecoration;
import com.taltelin.mobile.components.recyclerview.ProductViewHolder;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.home.search.products.adapter.SeeMoreItemsHandler;
import com.taltelin.mobile.modality.ModalityType;
import com.taltelin.mobile.modality.data.UserModalityManager;
import com.taltelin.mobile.modality.domain.Modality;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;
import com.taltelin.mobile.ui.TaltelinAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Adapter class for showing predictive search items
 */
public class PredictiveItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ProductViewHolder.ItemActionListener, ProductViewHolder.ItemPressListener,
        ProductViewHolder.ViewOptionsListener, ProductViewHolder.TotalCartQuantityListener,
        ProductViewHolder.SubcomLimitListener, PaddedDividerItemDecoration.DecorationAdapter,
        PredictiveTextAdapterHost, AdapterProductUpdater, TaltelinAdapter {

    /**
     * While true, the list shows exactly LOADING_COUNT rows, whatever the data, and the presenter
     * receives the flag when choosing view types.
     */
    private boolean isLoading;
    /**
     * Query shown in the loader row. It is set only by setLoading and is separate from searchTerm,
     * which the empty row and the see-more row use.
     */
    private String searchQuery = "";
    private final int LOADING_COUNT = 1;
    private ItemsAdapterHost mHost;

    private final TaltelinContext mTaltelinContext;
    private final boolean mUseList;
    private final boolean fromModifyOrderFlow;

    /**
     * Used in cart view when search is initiated.
     */
    private final boolean fromCartFlow;
    private final boolean fromWeeklyCollection;
    private SeeMoreItemsHandler seeMoreItemsHandler;
    private FulfillmentType fulfillmentType; // source of the modality type in cart and modify order flows

    /**
     * ProductManager will be used to handle the callback
     * of adding and removing items.
     */
    private ProductManager productManager;

    /**
     * The one-argument updateData keeps the caller's list, while the two-argument form stores a
     * copy. Either way every row is invalidated.
     */
    private List<CartProduct> filteredValues;

    private String searchTerm = "";
    private boolean isInStoreMode = false;

    private PredictiveTextAdapterPresenter predictiveTextAdapterPresenter;

    public PredictiveItemsAdapter(ItemsAdapterHost context,
                                  TaltelinContext taltelinContext, boolean useList,
                                  boolean fromModifyOrderFlow,
                                  boolean fromWeeklyCollection,
                                  SeeMoreItemsHandler seeMoreItemsHandler,
                                  FulfillmentType fulfillmentType,
                                  ProductManager productManager,
                                  boolean fromCartFlow) {

        mHost = context;
        mTaltelinContext = taltelinContext;
        mUseList = useList;
        this.fromModifyOrderFlow = fromModifyOrderFlow;
        this.fromWeeklyCollection = fromWeeklyCollection;
        this.seeMoreItemsHandler = seeMoreItemsHandler;
        this.fulfillmentType = fulfillmentType;
        this.productManager = productManager;
        // Passes this adapter as the host the presenter calls back into.
        predictiveTextAdapterPresenter = new PredictiveTextAdapterPresenterImpl(this);
        // Starts with an empty list, so hasItems and the row count work before any data arrives.
        filteredValues = new ArrayList<>();
        this.fromCartFlow = fromCartFlow;
    }

    @Override
    public void clear() {
        // Goes through the two-argument form, so searchTerm is reset to an empty string as well.
        updateData(Collections.emptyList(), "");
    }

    @Override
    public List<CartProduct> getProductResults() {
        return filteredValues;
    }

    @Override
    public void updateData(List<CartProduct> filteredValues) {
        // Keeps the given list itself and leaves searchTerm unchanged.
        this.filteredValues = filteredValues;
        this.notifyDataSetChanged();
    }

    @Override
    public boolean hasItems() {
        return filteredValues != null && !filteredValues.isEmpty();
    }

    @Override
    public void setInStoreSearchMode(boolean bool) {
        isInStoreMode = bool;
    }

    @Override
    public int getItemCount() {
        // Loading replaces every row with a single loader row. Otherwise the presenter derives the
        // count from the products and the list-mode flag.
        return isLoading ? LOADING_COUNT :
                this.predictiveTextAdapterPresenter.getCount(filteredValues, mUseList);
    }

    @Override
    public int getItemViewType(int position) {
        return this.predictiveTextAdapterPresenter.getViewType(
                filteredValues,
                position,
                mUseList,
                isLoading);
    }

    public void setLoading(boolean isLoading, String searchTerm) {
        // The term is stored as searchQuery, the loader text, not as searchTerm.
        this.searchQuery = searchTerm;
        this.isLoading = isLoading;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binding is chosen by the holder's class, so it must agree with the view type returned
        // for the same position.
        if(holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) holder).setSearchString(getSearchType(), searchQuery);
        } else if(holder instanceof com.taltelin.mobile.components.recyclerview.EmptyViewHolder) {
            // The empty row's text depends on whether the presenter finds searchTerm long enough.
            boolean hasSufficientInput = predictiveTextAdapterPresenter.
                    hasSufficientCharacters(searchTerm);

            ((com.taltelin.mobile.components.recyclerview.EmptyViewHolder) holder).setEmptyText(hasSufficientInput);
        } else if (!predictiveTextAdapterPresenter.isLastItem(filteredValues, position))  {
            ((com.taltelin.mobile.components.recyclerview.ProductViewHolder) holder)
                    .bind((EnrichedProduct) filteredValues.get(position), getModalityType());
        }
    }

    @NonNull
    private ModalityType getModalityType() {
        // Cart and modify-order flows take the modality from the order's fulfillment type, not
        // from the user's current choice.
        if (fromModifyOrderFlow || fromCartFlow) {
            return getOrderModalityType();
        }
        Modality activeModality = mTaltelinContext
                .getComponent(UserModalityManager.class)
                .getActiveModality();
        // Falls back to the default modality when the user has none active.
        return activeModality != null
                ? activeModality.getModalityType()
                : ModalityType.Companion.getDefaultModalityType();
    }

    /**
     * This method returns modality type from fulfillmentType.
     * If fulfillmentType is null then this will return default modality.
     */
    private ModalityType getOrderModalityType() {
        // Looks up the modality by the fulfillment type's string form.
        return fulfillmentType != null
                ? ModalityType.Companion.byValue(fulfillmentType.toString())
                : ModalityType.Companion.getDefaultModalityType();
    }

    /**
     * Build the list item viewholder for the list item.
     * @param parent The view group of the list item.
     * @param viewType The view type for the list item.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent,
            int viewType) {
            // Any view type other than see-more, empty or loading, VIEW_TYPE_PRODUCT included,
            // gets a product row.
            if (viewType == BasePredictiveAdapterPresenter.VIEW_TYPE_SEE_MORE_RESULTS) {
                return this.getSeeMoreItemsViewHolder(parent);
            } else if (viewType == BasePredictiveAdapterPresenter.VIEW_TYPE_EMPTY) {
                return getEmptyViewHolder(parent);
            } else if (viewType == BasePredictiveAdapterPresenter.VIEW_TYPE_LOADING) {
                return getLoadingViewHolder(parent);
            }

            return this.getProductViewHolder(parent);
    }

    private RecyclerView.ViewHolder getEmptyViewHolder(ViewGroup parent) {
        View rowView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_predictive_search_items_empty_row, parent , false);
        return new com.taltelin.mobile.components.recyclerview.EmptyViewHolder(rowView);
    }

    /**
     * This method creates view holder for loader
     */
    private RecyclerView.ViewHolder getLoadingViewHolder(ViewGroup parent) {
        View rowView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.multiple_shopping_list_items_footer,
                        parent , false);
        return new LoadingViewHolder(rowView);
    }

    /**
     * Provide the view holder for the see more items list item.
     * @param parent The parent group for the item.
     */
    @NonNull
    public RecyclerView.ViewHolder getSeeMoreItemsViewHolder(ViewGroup parent) {
        View rowView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.see_more_results, parent, false);
        // The holder receives searchTerm as it is at the moment the holder is created.
        com.taltelin.mobile.home.search.products.adapter.SeeMoreItemsViewHolder viewHolder
                = new com.taltelin.mobile.home.search.products.adapter.SeeMoreItemsViewHolder(
                        rowView,
                        seeMoreItemsHandler,
                searchTerm);
        viewHolder.attachClickEvent();
        return viewHolder;
    }

    /**
     * Provide the view holder for the product list item.
     * @param parent The parent group for the item.
     */
    @NonNull
    public RecyclerView.ViewHolder getProductViewHolder(ViewGroup parent) {
        com.taltelin.mobile.components.recyclerview.ProductViewHolder.Builder builder =
                new com.taltelin.mobile.components.recyclerview.ProductViewHolder.Builder<>(
                mTaltelinContext,
                parent)
                .withItemPressListener(PredictiveItemsAdapter.this)
                .withViewOptionsListener(PredictiveItemsAdapter.this)
                .withItemActionListener(PredictiveItemsAdapter.this)
                .withTotalCartQuantityListener(PredictiveItemsAdapter.this)
                .withSubcomLimitListener(this)
                .withFulfillmentAvailabilityMessage(!fromModifyOrderFlow);
        // The cart and modify-order flows both attach the fulfillment type. In-store mode is
        // applied last, so its false availability message overrides the earlier setting taken from
        // fromModifyOrderFlow.
        if (fromCartFlow) {
            builder.fromCartSearchFlow();
            builder.withFulfillmentType(fulfillmentType);
        }
        if (fromModifyOrderFlow) {
            builder.fromModifyOrderFlow()
                    .withFulfillmentType(fulfillmentType);
        }

        if (fromWeeklyCollection) {
            builder.fromRepurchaseRegulars();
        }
        if (isInStoreMode) {
            builder.inStoreMode();
            builder.useShoppingList();
            builder.withAisleShown();
            builder.withFulfillmentAvailabilityMessage(false);
            builder.withFulfillmentUnAvailabilityMessage(false);
        }

        return builder.create();
    }

    @Override
    public void onItemAction(int searchType, int position, ItemAction itemAction) {
        // The presenter checks the position against filteredValues before calling back into
        // invokeActionButtonCallbackForItem.
        this.predictiveTextAdapterPresenter.invokeItemAction(filteredValues, searchType,
                position, itemAction);
    }

    @Override
    public void onMaxQuantityReached() {
        mHost.onMaxQuantityReached();
    }

    @Override
    public void onSubComLimitPressed(int position) {
        // Uses the adapter position directly as the list index.
        CartProduct product = filteredValues.get(position);
        mHost.sendSubcomLimitAnalytic(product, getModalityType());
    }
    @Override
    public void invokeActionButtonCallbackForItem(int searchType, int position,
                                                  ItemAction itemAction) {
        // productManager handles the action first. The host is told next, with the product's list
        // quantity as read after that call, and only then is the row redrawn.
        CartProduct cartProduct = filteredValues.get(position);
        productManager.adjustQuantityOnAction(searchType, itemAction, cartProduct,
                getModalityType());
        mHost.actionButtonClicked(cartProduct, getItemPositionExcludingHeaders(position),
                itemAction, null, cartProduct.getListQuantity());

        notifyItemChanged(position);
    }

    @Override
    public int getSearchType() {
        // Always the constant 5. The same value is passed to LoadingViewHolder to choose its text.
        return 5;
    }

    @Override
    public void onItemPressed(int position) {
        // A plain press and a press on the cart quantity both open details without options. Only
        // the view-options press asks for them.
        showItemDetails(position, false);
    }

    @Override
    public void onViewOptionsPressed(int position) {
        showItemDetails(position, true);
    }

    @Override
    public void onTotalCartQuantityPressed(int position) {
        showItemDetails(position, false);
    }

    private void showItemDetails(int position, boolean shouldShowOptions) {
        // fromWeeklyCollection is passed on as the repurchase-regular flag.
        this.predictiveTextAdapterPresenter.invokeItemPressed(filteredValues,
                getItemPositionExcludingHeaders(position), fromWeeklyCollection, shouldShowOptions);
    }

    @Override
    public void invokeItemClickCallback(int position, boolean isRepurchaseRegular,
                                        boolean viewOptions) {
        // No modification message is sent from this list.
        mHost.listItemClicked(
                (EnrichedProduct) filteredValues.get(position),
                getItemPositionExcludingHeaders(position),
                isRepurchaseRegular,
                null,
                viewOptions
        );
    }

    /**
     * Updates data in the cart product model list.
     * This model list will be referenced by the default adapter to
     * determine the data and views to be displayed and it will refer
     * the @BasePredictiveAdapterPresenter
     */
    public void updateData(List<CartProduct> itemKGs, String searchTerm) {
        // Copies the list, so later changes to the caller's list do not change the rows shown.
        this.filteredValues = new ArrayList<>(itemKGs);
        this.searchTerm = searchTerm;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemPositionExcludingHeaders(int position) {
        // There are no header rows, so adapter positions map one to one onto filteredValues.
        return position;
    }

    @Override
    public boolean shouldShowDecoration(int position, int nextPosition) {
        // Every row gets a divider.
        return true;
    }
}
