package com.taltelin.mobile.analytics.events.purchasehistory;

import androidx.annotation.NonNull;

import com.taltelin.mobile.mypurchases.common.model.OrderItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

/**
 * Class used to get perform a diff analysis of two lists of {@link OrderItem}s that have the same
 * overall orderId for re-order analytics
 */

public class ModifiedOrderItemDiff {

    /**
     * These stay null until performAnalysis runs. Each call replaces all three lists rather than
     * adding to them.
     */
    private List<OrderItem> addedOrderItems;
    private List<OrderItem> removedOrderItems;
    private List<OrderItem> changedOrderItems;

    @Inject
    public ModifiedOrderItemDiff() {
    }

    /**
     * @return List of OrderItem, which contains the items added to the original order after the analysis was done.
     * NB This is not set until the performAnalysis method has been called.
     */

    @NonNull
    public List<OrderItem> getAddedOrderItems() {
        return addedOrderItems;
    }

    /**
     * @return List of OrderItem, which contains the items removed from the original order after the analysis was done.
     * NB This is not set until the performAnalysis method has been called.
     */

    @NonNull
    public List<OrderItem> getRemovedOrderItems() {
        return removedOrderItems;
    }

    /**
     * @return List of OrderItem, which contains the items changed in the original order after the analysis was done.
     * NB This is not set until the performAnalysis method has been called.
     */

    @NonNull
    public List<OrderItem> getChangedOrderItems() {
        return changedOrderItems;
    }

    /**
     * Build the lists of order items from two sets of Orderitems e.g. Orders from OrderDetails. The Original Order
     * list is all the orderitems included in the original order, and the Updated orderitems list is the orderitems
     * post changes in the order. It will use ID, quantity, substitution and special instructions to diff the two orders.
     *
     * @param originalOrderItems list of original items
     * @param updatedOrderItems  list of updated items
     */

    public void performAnalysis(@NonNull final List<OrderItem> originalOrderItems,
                                @NonNull final List<OrderItem> updatedOrderItems) {

        Objects.requireNonNull(originalOrderItems);
        Objects.requireNonNull(updatedOrderItems);

        // Fresh lists on every call, so a second analysis never carries results over from the
        // first.
        addedOrderItems = new ArrayList<>();
        removedOrderItems = new ArrayList<>();
        changedOrderItems = new ArrayList<>();

        // Both maps are keyed by item ID. Null items are dropped, and for a repeated ID only the
        // last item in the list counts.
        Map<String, OrderItem> originalOrderItemMap = buildItemsMap(originalOrderItems);
        Map<String, OrderItem> updatedOrderItemMap = buildItemsMap(updatedOrderItems);

        for (Map.Entry<String, OrderItem> orderItemEntry : updatedOrderItemMap.entrySet()) {

            OrderItem updatedItem = orderItemEntry.getValue();

            // For an ID in both orders, a higher quantity is reported as added and a lower one as
            // removed. Each is a copy that holds only the difference, so original 2 and updated 5
            // gives an added item of quantity 3. A change with the same quantity (substitution or
            // instructions only) goes to changed.
            if (originalOrderItemMap.containsKey(updatedItem.getId())) {
                OrderItem originalItem = originalOrderItemMap.get(updatedItem.getId());
                if (!(compareFields(originalItem, updatedItem))) {
                    if (updatedItem.getQuantity() == originalItem.getQuantity()) {
                        changedOrderItems.add(updatedItem);
                    } else if (updatedItem.getQuantity() > originalItem.getQuantity()) {
                        addedOrderItems.add(copyOrderItemWithQuantity(updatedItem,
                                updatedItem.getQuantity() - originalItem.getQuantity()));

                    } else {
                        removedOrderItems.add(copyOrderItemWithQuantity(updatedItem,
                                originalItem.getQuantity() - updatedItem.getQuantity()));
                    }
                }
            } else {
                // The ID is not in the original, so the whole updated item, at its full quantity,
                // counts as added.
                addedOrderItems.add(updatedItem);
            }
        }


        // This second pass picks up IDs that appear only in the original. They are reported as
        // removed at their full original quantity.
        for (Map.Entry<String, OrderItem> item : originalOrderItemMap.entrySet()) {

            OrderItem originalItem = item.getValue();
            if (!(updatedOrderItemMap.containsKey(originalItem.getId()))) {
                removedOrderItems.add(originalItem);
            }
        }

    }

    /**
     * Returns true only when quantity, substitution flag and special instructions all match. Null
     * instructions on both sides count as equal.
     */
    private boolean compareFields(OrderItem originalItem, OrderItem updatedItem) {
        // returning false as early as possible
        if (originalItem.getQuantity() != updatedItem.getQuantity()) {
            return false;
        }
        if (originalItem.isAllowSubstitutes() != updatedItem.isAllowSubstitutes()) {
            return false;
        }
        if (originalItem.getSpecialInstructions() != null) {
            if (!(originalItem.getSpecialInstructions().equals(updatedItem.getSpecialInstructions()))) {
                return false;
            }
        } else if (updatedItem.getSpecialInstructions() != null) {
            return false;
        }
        return true;
    }


    private Map<String, OrderItem> buildItemsMap(List<OrderItem> orderItemList) {

        Map<String, OrderItem> orderItemMap = new HashMap<>();

        for (OrderItem item : orderItemList) {
            if (item != null) {
                orderItemMap.put(item.getId(), item);
            }
        }

        return orderItemMap;
    }

    private OrderItem copyOrderItemWithQuantity(OrderItem itemToCopy, int quantity) {
        return new OrderItem(itemToCopy, quantity);
    }

}
