package com.taltelin.mobile.store;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.taltelin.mobile.context.TaltelinComponent;
import com.taltelin.mobile.store.model.ShoppingContext;
import com.taltelin.mobile.store.model.ShoppingContextType;
import com.taltelin.mobile.store.model.TaltelinStore;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps the user's preferred store. The store is kept as JSON in SharedPreferences, so it outlives
 * the app's process.
 */
@Singleton
public class StoreManagerComponent implements TaltelinComponent {

    private static final String PREFERENCES_NAME = "store_manager";

    private static final String KEY_PREFERRED_STORE = "preferred_store";

    private static final String KEY_NEAREST_HOMESHOP_STORE = "nearest_homeshop_store";

    private final SharedPreferences preferences;

    private final Gson gson = new Gson();

    @Inject
    public StoreManagerComponent(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The user's preferred store, or null when none has been chosen.
     */
    @Nullable
    public TaltelinStore getPreferredStore() {
        String json = preferences.getString(KEY_PREFERRED_STORE, null);
        return json == null ? null : gson.fromJson(json, TaltelinStore.class);
    }

    /**
     * Makes {@code store} the user's preferred store.
     */
    public void setPreferredStore(@NonNull TaltelinStore store) {
        preferences.edit().putString(KEY_PREFERRED_STORE, gson.toJson(store)).apply();
    }

    /**
     * The shopping context of pickup (curbside) orders: the preferred store's; null when no store
     * has been chosen.
     */
    @Nullable
    public ShoppingContext getCurbsideShoppingContext() {
        TaltelinStore store = getPreferredStore();
        return store == null ? null : ShoppingContext.forStore(store);
    }

    /**
     * The shopping context checkout uses: the preferred store's; null when no store has been
     * chosen.
     */
    @Nullable
    public ShoppingContext getCheckoutShoppingContext() {
        return getCurbsideShoppingContext();
    }

    /**
     * The kind of shopping context the user shops in: the preferred store's pickup, the only
     * context this component keeps.
     */
    public ShoppingContextType getCurrentShipmentType() {
        return ShoppingContextType.CURBSIDE;
    }

    /**
     * Forgets the preferred store, which is also the store of pickup orders.
     */
    public void clearPreferredClickListStore() {
        preferences.edit().remove(KEY_PREFERRED_STORE).apply();
    }

    /**
     * Forgets the nearest store for home shopping (delivery).
     */
    public void clearNearestHomeshopStore() {
        preferences.edit().remove(KEY_NEAREST_HOMESHOP_STORE).apply();
    }

    /**
     * Forgets every store kept for the user, so the next user starts with none.
     */
    public void clearShoppingContextForLogout() {
        preferences.edit().clear().apply();
    }

    @Override
    public List<? extends Class<? extends TaltelinComponent>> getComponentDependencies() {
        return Collections.emptyList();
    }
}
