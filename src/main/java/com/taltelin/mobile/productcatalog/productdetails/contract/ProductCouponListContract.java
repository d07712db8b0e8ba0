package com.taltelin.mobile.productcatalog.productdetails.contract;

import com.taltelin.mobile.common.util.response.ResultProcessor;
import com.taltelin.mobile.commons.domains.EnrichedProduct;
import com.taltelin.mobile.components.mvp.AbstractPresenter;
import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.modality.domain.Modality;

import java.util.List;

/**
 * Contract between the Product Coupon List Presenter and View.
 */
public interface ProductCouponListContract {

    /**
     * Presenter half of the contract. The view reports retrieval results and add-coupon failures
     * back here, and destroyView is the point for dropping listeners the presenter set.
     */
    abstract class Presenter extends AbstractPresenter<View> {

        /**
         * Called when the view is destroyed.  Use this opportunity
         * to deregister any listeners that might have been set.
         */
        public abstract void destroyView();

        /**
         * Refresh coupons
         */
        public abstract void refreshCoupons();

        /**
         * Handles a retrieval of coupons.
         * @param offerList retrieved coupons
         */
        public abstract void onCouponRetrievalSuccess(List<Coupon> offerList);

        /**
         * Handles an error when adding a coupon
         * @param coupon that had an error
         */
        public abstract void onErrorAddingCoupon(Coupon coupon);

    }

    /**
     * View half of the contract. Listeners set up by registerServiceHandlerAndContentResolver
     * should be released in onViewDestroy, so registration and teardown stay paired.
     * loadCouponsFor gets a UPC, coupon IDs to match, a product result processor and a modality.
     */
    interface View {

        /**
         * Load coupons for the given product.
         * Bind the list to the view
         *
         * @param upc product to load coupons for
         * @param couponIds to match if they exist
         * @param enrichedProduct processor for the product result
         * @param modality modality to load coupons for
         */
        void loadCouponsFor(String upc,
                            List<String> couponIds,
                            ResultProcessor<EnrichedProduct> enrichedProduct,
                            Modality modality);

        /**
         * Initiates the adapter for the bound list view.
         */
        void initCouponAdapter();

        /**
         * Set the data for a personalized view
         */
        void setPersonalizedCouponData(List<Coupon> personalizedCoupons);

        /**
         * Register the coupon handler for updates coming
         * from the service.
         */
        void registerServiceHandlerAndContentResolver();

        /**
         * Perform any actions required to update the
         * state of coupons if there are personalized
         * coupons and update the adapter.
         */
        void updateCouponsIfPresent(List<Coupon> personalizedCoupons);

        /**
         * Show an error to the user.
         */
        void showError();

        /**
         * Called when the view is destroyed.  Use this opportunity
         * to clean up any resources that are loaded.
         */
        void onViewDestroy();
    }
}
