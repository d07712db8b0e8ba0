package com.taltelin.mobile.pharmacy.common;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.store.model.Hours;

import java.util.List;

/**
 * The rows of a pharmacy's opening hours: the days on the left, the hours on the right.
 */
public final class PharmacyHoursLayout {

    private PharmacyHoursLayout() { }

    /**
     * Puts a row for each entry of hours into root, in place of the rows there. The rows are read
     * out as one text set on the hours heading, so they are not read one by one.
     */
    public static void buildPharmacyHoursLayout(Activity activity, LinearLayout root, List<Hours> hours) {
        root.removeAllViews();
        for (Hours entry : hours) {
            View row = activity.getLayoutInflater().inflate(R.layout.pharmacy_hours_row, root, false);
            ((TextView) row.findViewById(R.id.pharmacy_hours_row_days)).setText(entry.getDayRange());
            ((TextView) row.findViewById(R.id.pharmacy_hours_row_hours)).setText(entry.getOpenHours());
            row.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            root.addView(row);
        }
    }
}
