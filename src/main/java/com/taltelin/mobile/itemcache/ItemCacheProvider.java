package com.taltelin.mobile.itemcache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.taltelin.mobile.authentication.service.AuthenticationResponse;
import com.taltelin.mobile.commons.domains.EnrichedProduct;
import com.taltelin.mobile.commons.domains.ItemSource;
import com.taltelin.mobile.itemcache.service.ws.RecommendedProductWebServiceAdapter;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import javax.inject.Inject;

import dagger.android.DaggerContentProvider;

/**
 * The item cache (content://com.taltelin.mobile.itemcache/items, see Item.buildUriForItems): the
 * table itemCache of the signed-in customer's usuals (itemUPC, itemTitle, itemSource), which the
 * search's Favorites option, the favorites screen and the product analytics read. The usuals are
 * fetched from the recommended-products service when first asked for and kept for this run of
 * the app until another customer signs in; signed out, there are none.
 */
public class ItemCacheProvider extends DaggerContentProvider {

    private static final String TABLE = "itemCache";

    @Inject
    RecommendedProductWebServiceAdapter recommendedProductWebServiceAdapter;

    @Inject
    TaltelinUserManagerComponent userManager;

    private SQLiteOpenHelper database;

    /** The customer whose usuals the table holds; null while it holds none. */
    private String cachedCustomerId;

    @Override
    public boolean onCreate() {
        super.onCreate();
        // No name: the database is kept in memory, for this run of the app.
        database = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " itemUPC TEXT, itemTitle TEXT, itemSource TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // One version only.
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        cacheUsualsOfSignedInCustomer();
        return database.getReadableDatabase()
                .query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
    }

    /**
     * Fills the table with the signed-in customer's usuals unless it holds them already; emptied
     * when signed out. A fetch that fails leaves it as it was, to be tried at the next query.
     */
    private synchronized void cacheUsualsOfSignedInCustomer() {
        AuthenticationResponse customer = userManager.getAuthenticatedUser();
        String customerId = customer == null ? null : customer.getCustomerId();
        if (Objects.equals(customerId, cachedCustomerId)) {
            return;
        }
        List<EnrichedProduct> usuals = customerId == null ? Collections.emptyList() : fetchUsuals();
        if (usuals == null) {
            return;
        }
        SQLiteDatabase db = database.getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(TABLE, null, null);
            for (EnrichedProduct usual : usuals) {
                ContentValues values = new ContentValues();
                values.put("itemUPC", usual.getUpc());
                values.put("itemTitle", usual.getTitle());
                values.put("itemSource", ItemSource.Usuals.toString());
                db.insert(TABLE, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        cachedCustomerId = customerId;
    }

    /**
     * The usuals from the service, fetched on a thread of their own (the app's calls read the
     * database, which is not done on the main thread) while the query waits; null on failure.
     */
    private List<EnrichedProduct> fetchUsuals() {
        FutureTask<List<EnrichedProduct>> fetch =
                new FutureTask<>(recommendedProductWebServiceAdapter::fetchUsuals);
        new Thread(fetch, "item-cache").start();
        try {
            return fetch.get();
        } catch (ExecutionException e) {
            return null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** The cache is filled from the service only. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("The item cache is read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The item cache is read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The item cache is read-only");
    }
}
