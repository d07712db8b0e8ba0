/*
 * Binds DepartmentsFilterActivity to its layout using ButterKnife helpers. The constructor looks
 * up the category RecyclerView, routes done-button clicks to onFilterDoneClick through a
 * debouncing listener and loads the all_departments string. unbind reverses the view bindings and
 * may run only once.
 */
package com.taltelin.mobile.home.search.filter;

import android.content.Context;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

public class DepartmentsFilterActivity_ViewBinding implements Unbinder {

    private DepartmentsFilterActivity target;
    private View view7f0a0360;

    @UiThread
    public DepartmentsFilterActivity_ViewBinding(DepartmentsFilterActivity target) {
        // The window's decor view is the lookup root, so the activity's content view must already
        // be set or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DepartmentsFilterActivity_ViewBinding(final DepartmentsFilterActivity target, View source) {
        this.target = target;

        View view;
        target.categoryRecyclerView = Utils.findRequiredViewAsType(
                source, R.id.filter_categories, "field 'categoryRecyclerView'",
                RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.done_button, "method 'onFilterDoneClick'");
        // Kept so unbind can detach the click listener from this exact view.
        view7f0a0360 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFilterDoneClick();
            }
        });
        Context context = source.getContext();
        target.allDepartments = context.getResources().getString(R.string.all_departments);
    }

    @Override
    @CallSuper
    public void unbind() {
        DepartmentsFilterActivity target = this.target;
        // A second unbind throws, because the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.categoryRecyclerView = null;

        view7f0a0360.setOnClickListener(null);
        view7f0a0360 = null;
    }
}
