package com.taltelin.mobile.shoppinglist.aislefeedback;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.taltelin.mobile.commons.domains.EnrichedProduct;
import com.taltelin.mobile.productcatalog.domain.ProductLocation;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Stand-in for the host of the aisle feedback page, which nothing in the app has (no screen
 * implements {@link AisleFeedbackFragment.AisleFeedbackFragmentHost}): for tests and the start
 * command (its first argument or `open:` step) it shows the page for a product made from its
 * string extras, as the host would ({@link AisleFeedbackFragment#buildFragment}), and on submit
 * keeps what the page handed over and shows it in place of the page.
 * Extras: upc, title, aisle (the product's primary aisle), category, aisles (the aisles offered,
 * "number:description" joined by '|'; none for the page's "Aisle may vary").
 */
public class AisleFeedbackHost extends AppCompatActivity implements AisleFeedbackFragment.AisleFeedbackFragmentHost {

    /** What the page handed over on submit: upc, division, store, aisle, feedback, reason code. */
    String[] submitted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        EnrichedProduct product = new EnrichedProduct();
        product.setUpc(getIntent().getStringExtra("upc"));
        product.setTitle(getIntent().getStringExtra("title"));
        product.setPrimaryAisleDescription(getIntent().getStringExtra("aisle"));
        String category = getIntent().getStringExtra("category");
        if (category != null) product.setCategoryNames(Collections.singletonList(category));
        ArrayList<ProductLocation> locations = new ArrayList<>();
        String aisles = getIntent().getStringExtra("aisles");
        if (aisles != null && !aisles.isEmpty()) {
            for (String aisle : aisles.split("\\|")) {
                String[] numberAndDescription = aisle.split(":", 2);
                locations.add(new ProductLocation(numberAndDescription[0], numberAndDescription[1]));
            }
        }
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, AisleFeedbackFragment.buildFragment(locations, product))
                .commitNow();
    }

    @Override
    public void onAisleFeedbackSubmit(String upc, String divisionNumber, String storeNumber,
            String selectedAisle, String feedback, String reason) {
        submitted = new String[] { upc, divisionNumber, storeNumber, selectedAisle, feedback, reason };
        TextView shown = new TextView(this);
        shown.setText("Aisle feedback: upc " + upc + ", division " + divisionNumber + ", store " + storeNumber
                + ", aisle " + selectedAisle + ", reason " + reason + ", feedback \"" + feedback + "\"");
        setContentView(shown);
    }
}
