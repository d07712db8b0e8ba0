package com.taltelin.mobile;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.taltelin.mobile.mobileserviceselector.client.FeatureContract;

import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the service selector (a developer tool app) on the test device: its features
 * provider answers the developer feature toggles given to {@link #install} as selected (with the
 * value given as KEY=VALUE, if any), and no others.
 */
public class ServiceSelectorToggles extends ContentProvider {

    private static final Map<String, String> SELECTED = new HashMap<>();

    /** Puts the selector's provider on the device with these toggles (KEY or KEY=VALUE) selected. */
    public static void install(String... toggleKeys) {
        SELECTED.clear();
        for (String toggle : toggleKeys) {
            String[] keyValue = toggle.split("=", 2);
            SELECTED.put(keyValue[0], keyValue.length == 2 ? keyValue[1] : null);
        }
        Robolectric.setupContentProvider(ServiceSelectorToggles.class, FeatureContract.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[] {
                FeatureContract.COLUMN_NAME, FeatureContract.COLUMN_SELECTED, FeatureContract.COLUMN_VALUE});
        if (args != null && args.length > 0 && SELECTED.containsKey(args[0])) {
            cursor.addRow(new Object[] {args[0], 1, SELECTED.get(args[0])});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
