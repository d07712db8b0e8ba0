/*
 * Asks for substitutes of one UPC through ProductSubstitutionsFetcher under two fulfillment types.
 * It compares the returned UPCs in order. Curbside gives two substitutes, while shipping keeps
 * only the one that can be shipped.
 */
package com.taltelin.mobile.commons.service;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.commons.domains.EnrichedProduct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;


@RunWith(RobolectricTestRunner.class)
public class ProductSubstitutionsFetcherTest extends BackendTestSupport {

    private List<String> substitutes(String fulfillment) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProductSubstitutionsFetcher fetcher = new ProductSubstitutionsFetcher(BackendTestSupport.appRetrofit());
        AtomicReference<List<? extends EnrichedProduct>> result = new AtomicReference<>();
        // The callback stores the list and returns Unit.INSTANCE, because it is a Kotlin function
        // returning Unit.
        fetcher.fetchSuggestions("taltelin", "021", "00345", "0001111041700", fulfillment, products -> {
            result.set(products);
            return kotlin.Unit.INSTANCE;
        });
        // The result arrives on the callback, so the test blocks here until it is set.
        waitUntil(() -> result.get() != null);
        List<String> upcs = new ArrayList<>();
        // UPCs are collected in the order returned, so the assertions check order as well as
        // membership.
        result.get().forEach(p -> upcs.add(p.getUpc()));
        return upcs;
    }

    @Test
    public void substitutesShareTheCategoryAndCanBeHadTheSameWay() throws Exception {
        assertEquals(Arrays.asList("0001111041701", "0001111050312"), substitutes("CURBSIDE"));
        assertEquals(Arrays.asList("0001111050312"), substitutes("SHIP"));
    }
}
