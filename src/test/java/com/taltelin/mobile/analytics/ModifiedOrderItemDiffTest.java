/*
 * Runs the order item diff over an old and a new item list, each item built from a UPC and a
 * quantity, and checks how the items are split. Results are compared as sorted "idxquantity"
 * strings, so the order the diff returns them in does not matter.
 */
package com.taltelin.mobile.analytics;

import static org.junit.Assert.assertEquals;

import com.taltelin.mobile.analytics.events.purchasehistory.ModifiedOrderItemDiff;
import com.taltelin.mobile.commons.domains.EnrichedProduct;
import com.taltelin.mobile.mypurchases.common.model.OrderItem;
import com.taltelin.mobile.mypurchases.common.model.ReceiptItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** The re-order item diff (nothing in the tree calls it yet). */
@RunWith(RobolectricTestRunner.class)
public class ModifiedOrderItemDiffTest {

    private static OrderItem item(String upc, int quantity) {
        EnrichedProduct product = new EnrichedProduct();
        product.setUpc(upc);
        // The UPC becomes the item id, as the expected "1x3" style strings show.
        return new OrderItem(new ReceiptItem(product, quantity, "each"));
    }

    private static List<String> idsAndQuantities(List<OrderItem> items) {
        return items.stream().map(item -> item.getId() + "x" + item.getQuantity()).sorted().collect(Collectors.toList());
    }

    @Test
    public void changesAreSplitIntoAddedRemovedAndChangedByTheirDifference() {
        OrderItem bread = item("3", 1);
        bread.setSpecialInstructions("sliced");
        ModifiedOrderItemDiff diff = new ModifiedOrderItemDiff();

        // Worked trace: UPC 1 goes from 2 to 5, added 3; UPC 2 from 3 to 1, removed 2; UPC 3 keeps
        // quantity 1 but gains special instructions, changed; UPC 4 is dropped, removed 1. UPC 5
        // is new, added 2; UPC 6 is unchanged and appears nowhere; the trailing null in the new
        // list is skipped.
        diff.performAnalysis(Arrays.asList(item("1", 2), item("2", 3), item("3", 1), item("4", 1), item("6", 1)),
                Arrays.asList(item("1", 5), item("2", 1), bread, item("5", 2), item("6", 1), null));

        assertEquals(Arrays.asList("1x3", "5x2"), idsAndQuantities(diff.getAddedOrderItems()));
        assertEquals(Arrays.asList("2x2", "4x1"), idsAndQuantities(diff.getRemovedOrderItems()));
        assertEquals(Arrays.asList("3x1"), idsAndQuantities(diff.getChangedOrderItems()));
    }
}
