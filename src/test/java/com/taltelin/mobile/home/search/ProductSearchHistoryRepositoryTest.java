/*
 * Feeds seven terms into the search history and checks its order, case-insensitive removal of
 * repeats, five-entry cap, persistence through the preferences and clearing.
 */
package com.taltelin.mobile.home.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taltelin.mobile.context.TaltelinPreferencesManager;
import com.taltelin.mobile.home.search.repository.ProductSearchHistoryRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The search history: newest first, without repeats whatever their case, five at most, kept in
 * the preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductSearchHistoryRepositoryTest {

    /**
     * Every repository built on this manager reads and writes the same stored history, which the
     * checks with fresh repositories rely on.
     */
    private final TaltelinPreferencesManager preferences =
            new TaltelinPreferencesManager(RuntimeEnvironment.getApplication());

    @Test
    public void searchesAreKeptNewestFirstWithoutRepeatsAndAtMostFive() {
        ProductSearchHistoryRepository history = new ProductSearchHistoryRepository(preferences);
        for (String term : new String[] {"milk", "eggs", "Bread", "apples", "MILK", "cheese", "pasta"}) {
            history.addPreviousSearch(term);
        }

        // In the trace, MILK moves milk to the front in lower case, so after all seven terms the
        // order is pasta, cheese, milk, apples, bread, eggs. The cap of five then drops eggs, the
        // oldest entry, and Bread is kept in lower case.
        assertEquals(List.of("pasta", "cheese", "milk", "apples", "bread"), history.getAllPreviousSearches());
        // A new repository reads the same history back from the preferences.
        assertEquals(List.of("pasta", "cheese", "milk", "apples", "bread"),
                new ProductSearchHistoryRepository(preferences).getAllPreviousSearches());

        history.clearPreviousSearches();
        // A fresh repository sees no entries, so clearing reached the preferences and not just
        // this instance.
        assertTrue(new ProductSearchHistoryRepository(preferences).getAllPreviousSearches().isEmpty());
    }
}
