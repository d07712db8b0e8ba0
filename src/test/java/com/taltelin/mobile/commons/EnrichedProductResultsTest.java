/*
 * Checks the paging arithmetic of EnrichedProductResults. page builds a result from a found count,
 * a start offset and one product per UPC. The tests read where the next batch would start and what
 * combining two pages keeps.
 */
package com.taltelin.mobile.commons;

import static org.junit.Assert.assertEquals;

import com.taltelin.mobile.commons.domains.EnrichedProduct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class EnrichedProductResultsTest {

    private static EnrichedProductResults page(int found, int start, String... upcs) {
        ArrayList<EnrichedProduct> items = new ArrayList<>();
        for (String upc : upcs) {
            EnrichedProduct product = new EnrichedProduct();
            product.setUpc(upc);
            items.add(product);
        }
        // The item count passed is upcs.length. So found 3, start 0 and two UPCs means this page
        // ends at offset 2.
        return new EnrichedProductResults(found, upcs.length, start, 2, "milk", items, null, 1,
                Collections.emptyList(), Collections.emptyList());
    }

    @Test
    public void theNextBatchStartsAfterThisPageUntilTheLastMatch() {
        // Start 0 plus 2 items is 2, below the 3 found, so the next batch starts at 2. Start 2
        // plus 1 item reaches 3, so there is none (-1). A page with no items also gives -1, even
        // with 5 found.
        assertEquals(2, page(3, 0, "a", "b").getStartingPointForNextBatch());
        assertEquals(-1, page(3, 2, "c").getStartingPointForNextBatch());
        assertEquals(-1, page(5, 2).getStartingPointForNextBatch());
    }

    @Test
    public void combiningPutsThePreviousPagesFirstAndKeepsThisPagesPosition() {
        // The argument is the earlier page. Its items come before this page's, giving a, b, c,
        // while the start of 2 is kept. With 3 items from start 2 reaching the 3 found, no next
        // batch remains.
        EnrichedProductResults combined = page(3, 2, "c").combine(page(3, 0, "a", "b"));

        assertEquals(3, combined.getItems().size());
        assertEquals("a", combined.getItems().get(0).getUpc());
        assertEquals("c", combined.getItems().get(2).getUpc());
        assertEquals(-1, combined.getStartingPointForNextBatch());
    }
}
