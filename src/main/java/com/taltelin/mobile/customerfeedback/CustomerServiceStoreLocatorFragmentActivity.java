package com.taltelin.mobile.customerfeedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.taltelin.mobile.R;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject;
import com.taltelin.mobile.components.StoreLocatorLayout;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.storelocator.StoreLocatorLayoutListener;
import com.taltelin.mobile.util.permission.PermissionUtil;

/**
 * The store search of the customer service form on small devices, as a screen of its own: the
 * store picked comes back as the result (read it with {@link TaltelinStore#readFromIntent}).
 */
public class CustomerServiceStoreLocatorFragmentActivity extends AppCompatActivity {

    /**
     * @param context Context
     * @return An intent to start this class for a result
     */
    public static Intent buildCustomerServiceStoreLocatorFragmentActivityIntent(Context context) {
        return new Intent(context, CustomerServiceStoreLocatorFragmentActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_service_store_locator);
        setTitle(R.string.store_search_header);
        StoreLocatorLayout storeLocatorLayout = findViewById(R.id.store_locator_id);
        storeLocatorLayout.setStoreSelectedEventListener(new StoreLocatorLayoutListener() {
            @Override
            public void storeSelected(TaltelinStore store, AnalyticsObject.SearchTerm searchType, int position) {
                setResult(RESULT_OK, store.persistIntoIntent(new Intent()));
                finish();
            }

            @Override
            public void handleCurrentLocationFail(StoreLocatorLayout layout) {
                PermissionUtil.showSnackForLocation(getApplicationContext(),
                        CustomerServiceStoreLocatorFragmentActivity.this, layout, R.color.colorAccent);
            }
        });
    }
}
