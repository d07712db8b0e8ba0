package com.taltelin.mobile.analyticsmanager.purchaseHistory;

import androidx.annotation.NonNull;

import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent;
import com.taltelin.mobile.purchasehistory.model.OrderSummary;
import com.taltelin.mobile.purchasehistory.model.PurchaseDetails;
import com.taltelin.mobile.purchasehistory.model.Receipt;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * Analytics Event Factory creates new {@link UsageAnalyticsBannerEvent} instances.
 */
public class PurchaseHistoryUsageAnalyticsEventFactory {

    /**
     * Factory class constructor.
     */
    @Inject
    public PurchaseHistoryUsageAnalyticsEventFactory() {
    }

    /**
     * Creates a new {@link UsageAnalyticsBannerEvent} for a Pending Order Details Navigation event.
     *
     * @param purchaseDetails comprises all Pending Order Details
     * @param hierarchy represents the exact screen where event occurred.
     * @param pageName current page name.
     * @param receiptNumber zero-based index of the receipt in the list; negative to omit the item index
     * @return {@link UsageAnalyticsBannerEvent}
     */
    public UsageAnalyticsBannerEvent buildPendingOrderDetailsNavigationEvent(@NonNull PurchaseDetails purchaseDetails,
            @NonNull String hierarchy, @NonNull String pageName, int receiptNumber) {
        // Pending orders report their live status text in lower case, while past purchases always
        // report "completed". Both paths share one builder, so their context keys stay identical.
        return buildPurchaseDetailsNavigationEvent(purchaseDetails.getOrderSummary().getPurchaseType(),
                purchaseDetails.getOrderSummary().getCreationDate(),
                purchaseDetails.getOrderSummary().getStatus().getStatusTextInLowerCase(),
                purchaseDetails.getOrderSummary().getGrandTotal(),
                purchaseDetails.getOrderSummary().getItemsCount(),
                purchaseDetails.getStoreNumber(),
                purchaseDetails.getDivisionNumber(),
                hierarchy,
                pageName,
                receiptNumber);
    }

    /**
     * Creates a new {@link UsageAnalyticsBannerEvent} for a Past Purchases Details Navigation event.
     *
     * @param receipt comprises all Past Purchases Details
     * @param hierarchy represents the exact screen where event occurred.
     * @param pageName current page name.
     * @param receiptNumber zero-based index of the receipt in the list; negative to omit the item index
     * @return {@link UsageAnalyticsBannerEvent}
     */
    public UsageAnalyticsBannerEvent buildPastPurchaseDetailsNavigationEvent(@NonNull Receipt receipt,
            @NonNull String hierarchy, @NonNull String pageName, int receiptNumber) {
        // The purchase type goes through getAnalyticsString here. The pending path passes the
        // order summary's purchase type as it is.
        return buildPurchaseDetailsNavigationEvent(receipt.getPurchaseType().getAnalyticsString(),
                receipt.getTransactionDate(),
                "completed",
                receipt.getTotal(),
                receipt.getItemsCount(),
                receipt.getStoreNumber(),
                receipt.getDivisionNumber(),
                hierarchy,
                pageName,
                receiptNumber);
    }

    /**
     * Creates a new {@link UsageAnalyticsBannerEvent} for a Purchase Details Navigation event.
     *
     * @param fulfillmentMethod represents the purchase type
     * @param dateOfReceipt indicates the transaction date
     * @param orderStatus returns the purchase status (pending, completed)
     * @param total returns the order total
     * @param itemsCount represents the total of items that are in the order
     * @param storeNumber represents the store number where the order is going to be prepared (pending)/has been
     * made(completed)
     * @param divisionNumber represents the division number where the order is going to be prepared (pending)/has
     * been made(completed)
     * @param hierarchy represents the exact screen where event occurred.
     * @param pageName current page name.
     * @param receiptNumber zero-based index of the receipt in the list; negative to omit the item index
     * @return {@link UsageAnalyticsBannerEvent}
     */
    private UsageAnalyticsBannerEvent buildPurchaseDetailsNavigationEvent(String fulfillmentMethod,
            String dateOfReceipt, String orderStatus, double total, int itemsCount, String storeNumber,
            String divisionNumber, String hierarchy, String pageName, int receiptNumber) {
        // Both detail screens use the same action and label, so orderStatus is what separates
        // pending from completed in the data.
        UsageAnalyticsBannerEvent event = new UsageAnalyticsBannerEvent(
                "order-details-view",
                hierarchy,
                "view digital receipt");

        event.addContextData("eventCategory", "purchases");

        event.addContextData("fulfillmentMethod", fulfillmentMethod);
        // total and itemsCount are boxed and sent as numbers, not text.
        event.addContextData("totalReceiptAmount", total);
        event.addContextData("dateOfReceipt", dateOfReceipt);
        event.addContextData("orderStatus", orderStatus);
        event.addContextData("totalReceiptItems", itemsCount);
        // Division and store are joined as text with no separator: division "014" and store "352"
        // give "014352". A null on either side is written as "null".
        event.addContextData("receiptStoreNumber", divisionNumber + storeNumber);
        event.addContextData("pageName", pageName);
        // A negative index means no list position applies, so itemIndex is left out entirely.
        if (receiptNumber >= 0) {
            // The index is reported one-based: the first receipt, index 0, is sent as 1.
            event.addContextData("itemIndex", receiptNumber + 1);
        }

        return event;
    }

    /**
     * Creates a new {@link UsageAnalyticsBannerEvent} for a MyPurchases tab change event.
     *
     * @param hierarchy represents the exact screen  where event occurred
     * @param overlayLabel represents the label of the selected tab
     * @param pageName represents the current page name
     * @return {@link UsageAnalyticsBannerEvent}
     */
    public UsageAnalyticsBannerEvent buildPurchaseTabChangeEvent(String hierarchy, String overlayLabel,
            String pageName) {
        UsageAnalyticsBannerEvent event = new UsageAnalyticsBannerEvent(
                "start-navigate",
                hierarchy,
                overlayLabel);

        event.addContextData("eventCategory", "navigation");
        event.addContextData("pageName", pageName);

        return event;
    }

    /**
     * Creates a new {@link UsageAnalyticsBannerEvent} for a Pickup Widget Navigation event.
     *
     * @return {@link UsageAnalyticsBannerEvent}
     */
    public UsageAnalyticsBannerEvent buildPickupWidgetNavigationEvent() {
        // This builder takes no arguments, so hierarchy, label and page name are always the fixed
        // home screen values.
        UsageAnalyticsBannerEvent event = new UsageAnalyticsBannerEvent(
                "start-navigate",
                "home",
                "order reminder widget");

        event.addContextData("pageName", "app:home");
        event.addContextData("eventCategory", "navigation");

        return event;
    }

    /**
     * Creates a new {@link UsageAnalyticsBannerEvent} for a Pickup Widget MyPurchases event.
     *
     * @param orderSummary represents the order summary for the pending order.
     * @param isOrderModificationAvailable represents whether the order can still be modified
     *
     * @return {@link UsageAnalyticsBannerEvent}
     */
    public UsageAnalyticsBannerEvent buildPickupWidgetPurchasesEvent(OrderSummary orderSummary,
            Boolean isOrderModificationAvailable) {
        UsageAnalyticsBannerEvent event = new UsageAnalyticsBannerEvent("order-details-view",
                "order card",
                "view digital receipt");

        // String.format renders the Boolean as "modifiable_true" or "modifiable_false", and as
        // "modifiable_null" when null is passed.
        event.addContextData("toolValue", String.format("modifiable_%s", isOrderModificationAvailable));

        // These order fields are nested in one map under orderData, unlike the detail events,
        // which add each field as its own key. Renaming a key here renames the reported field.
        HashMap<String, Object> orderData = new HashMap<>();
        // orderSummary is dereferenced directly, so passing null throws a NullPointerException.
        orderData.put("fufillmentMethod", orderSummary.getPurchaseType());
        orderData.put("orderStatus", "pending");
        orderData.put("receiptStoreNumber", orderSummary.getStoreId());

        event.addContextData("orderData", orderData);

        event.addContextData("pageName", "app:home");
        event.addContextData("eventCategory", "purchases");

        return event;
    }

    /**
     * Creates a new {@link UsageAnalyticsBannerEvent} for Anonymous users when they click on Sign function in the
     * Purchase History screens.
     * @param hierarchy represents the exact screen where this event occurs.
     *
     * @return {@link UsageAnalyticsBannerEvent}
     */
    public UsageAnalyticsBannerEvent buildPurchaseHistorySignInEvent(String hierarchy) {
        // The hierarchy argument is not used as the event hierarchy, which is fixed to
        // "purchases". It is sent as the name context value instead.
        UsageAnalyticsBannerEvent event = new UsageAnalyticsBannerEvent("start-navigate",
                "purchases", "signin");

        event.addContextData("eventCategory", "navigation");
        event.addContextData("pageName", "signin");
        event.addContextData("name", hierarchy);

        return event;
    }

    /**
     * Creates a new {@link UsageAnalyticsBannerEvent} when clicking to "Modify Order" on Order Detail.
     *
     * @return {@link UsageAnalyticsBannerEvent}
     */
    public UsageAnalyticsBannerEvent buildModifyOrderNavigationEvent() {
        UsageAnalyticsBannerEvent event = new UsageAnalyticsBannerEvent("start-navigate",
                "order details",
                "modify order");

        event.addContextData("eventCategory", "navigation");
        event.addContextData("pageName", "app:mypurchases:pending:orderdetails");

        return event;
    }

    /**
     * Creates a new {@link UsageAnalyticsBannerEvent} for when the user clicks Directions to get directions to the
     * store
     *
     * @return {@link UsageAnalyticsBannerEvent}
     */
    public UsageAnalyticsBannerEvent buildStoreNavigationEvent() {
        // The event carries no context data at all, so unlike the other builders here it has no
        // eventCategory or pageName.
        return new UsageAnalyticsBannerEvent("view_store_details", "order details", "directions to store");
    }

    /**
     * Create a new {@link UsageAnalyticsBannerEvent} for viewing a "Modify Order" toast on Order Detail.
     *
     * @return {@link UsageAnalyticsBannerEvent}
     */
    public UsageAnalyticsBannerEvent buildOrderDetailsOrderDetailsViewModifyOrderToastEvent() {
        // This covers the same toast as buildOrderDetailsViewingModifyOrderToastEvent but logs it
        // as a receipt view under purchases. The other builder logs it as an alert display.
        UsageAnalyticsBannerEvent event = new UsageAnalyticsBannerEvent("order-details-view",
                "order details toast",
                "view digital receipt");

        event.addContextData("eventCategory", "purchases");
        event.addContextData("pageName", "app:mypurchases:pending:orderdetails");

        return event;
    }

    /**
     * Create a new {@link UsageAnalyticsBannerEvent} for viewing a "Modify Order" toast on Order Detail.
     *
     * @return {@link UsageAnalyticsBannerEvent}
     */
    public UsageAnalyticsBannerEvent buildOrderDetailsViewingModifyOrderToastEvent() {
        UsageAnalyticsBannerEvent event = new UsageAnalyticsBannerEvent("display-alert",
                "order details toast",
                "display alert");

        event.addContextData("eventCategory", "alerts");
        event.addContextData("pageName", "app:mypurchases:pending:orderdetails");
        event.addContextData("myAction", "display alert");
        // The alert message and type are fixed text, not read from the toast. Changing the toast
        // wording does not change what is reported.
        event.addContextData("alertMessage", "forgot to add something");
        event.addContextData("alertType", "pending order");

        return event;
    }
}
