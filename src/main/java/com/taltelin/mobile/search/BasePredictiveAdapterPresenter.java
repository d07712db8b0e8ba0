/*
 * Shared presenter logic for predictive search lists. It keeps the host that receives item
 * callbacks and forwards an item action or press to that host only when the position falls inside
 * the current product list.
 */
package com.taltelin.mobile.search;

import androidx.annotation.IntDef;

import com.taltelin.mobile.commons.domains.CartProduct;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * Base Presenter that contains common methods/member components
 * used in predictive text/search flows
 */
public abstract class BasePredictiveAdapterPresenter implements PredictiveTextAdapterPresenter {

    /**
     * Row view types. VIEWTYPE limits int values to these four at compile time only, because its
     * retention is SOURCE.
     */
    static final int VIEW_TYPE_PRODUCT = 1;
    static final int VIEW_TYPE_SEE_MORE_RESULTS = 2;
    static final int VIEW_TYPE_EMPTY = 3;
    static final int VIEW_TYPE_LOADING = 4;

    @IntDef({ VIEW_TYPE_PRODUCT, VIEW_TYPE_SEE_MORE_RESULTS, VIEW_TYPE_EMPTY, VIEW_TYPE_LOADING })
    @Retention(RetentionPolicy.SOURCE)
    public @interface VIEWTYPE {}

    protected PredictiveTextAdapterHost predictiveTextAdapterHost;

    public BasePredictiveAdapterPresenter(PredictiveTextAdapterHost predictiveTextAdapterHost) {
        this.predictiveTextAdapterHost = predictiveTextAdapterHost;
    }

    public void invokeItemAction(List<CartProduct> values, int searchType, int position, ItemAction action) {

        // Positions at or past the end of the list are dropped: with three values, position 3
        // calls nothing.
        if (values != null && position < values.size()) {
            predictiveTextAdapterHost.invokeActionButtonCallbackForItem(searchType,
                    position, action);
        }
    }

    public void invokeItemPressed(List<CartProduct> values, int position,
            boolean isRepurchaseRegular, boolean viewOptions) {
        if(values != null && position < values.size()) {
            predictiveTextAdapterHost.invokeItemClickCallback(position,
                    isRepurchaseRegular, viewOptions);
        }
    }

    public boolean isLastItem(List<CartProduct> values, int position) {
        // True for the slot right after the products, for example position 3 when there are three
        // values. False when values is null.
        return values != null && position == values.size();
    }

    boolean emptyConditionForList(List<CartProduct> values, boolean useListFlow) {
        // True only in list flow with exactly one value, otherwise false.
        boolean show = false;
        if(useListFlow) {
            if(values.size() == 1){
                show  = true;
            }
        }
        return show;
    }
}
