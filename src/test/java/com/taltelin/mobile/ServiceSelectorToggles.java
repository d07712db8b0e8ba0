package com.taltelin.mobile;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.taltelin.mobile.mobileserviceselector.client.FeatureContract;

import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the service selector (a developer tool app) on the test device: its features
 * provider answers the developer feature toggles given to {@link #install} as selected, and no
 * others.
 */
public class ServiceSelectorToggles extends ContentProvider {

    private static final Set<String> SELECTED = new HashSet<>();

    /** Puts the selector's provider on the device with these toggles (their keys) selected. */
    public static void install(String... toggleKeys) {
        SELECTED.clear();
        SELECTED.addAll(Arrays.asList(toggleKeys));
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
        if (args != null && args.length > 0 && SELECTED.contains(args[0])) {
            cursor.addRow(new Object[] {args[0], 1, null});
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
