/*
 * Binds FilterSearchItemsActivity to its layout using ButterKnife helpers. The constructor assigns
 * seven view fields, routes clicks on six views to the activity's reset, navigate and apply
 * methods, and loads one resource string. Each clickable view is also kept in a field of this
 * class so that unbind, which may run only once, can detach its listener and clear both sides of
 * the binding.
 */
package com.taltelin.mobile.home.search.filter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;
import com.taltelin.mobile.components.MultiValueTextView;

public class FilterSearchItemsActivity_ViewBinding implements Unbinder {

    private FilterSearchItemsActivity target;
    private View view7f0a0495;
    private View view7f0a078b;
    private View view7f0a0333;
    private View view7f0a0147;
    private View view7f0a0786;
    private View view7f0a048c;

    @UiThread
    public FilterSearchItemsActivity_ViewBinding(FilterSearchItemsActivity target) {
        // The decor view is the lookup root, so every id below must exist in the activity's
        // content once it is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FilterSearchItemsActivity_ViewBinding(final FilterSearchItemsActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup is required: a missing id or a view of the wrong type throws at bind time,
        // and the quoted field or method name appears in the error message.
        target.searchQuery = Utils.findRequiredViewAsType(
                source, R.id.filter_search_string, "field 'searchQuery'", TextView.class);
        target.spinner = Utils.findRequiredViewAsType(
                source, R.id.filter_sort_by_selected_option, "field 'spinner'",
                Spinner.class);
        target.filterHeaderLayout = Utils.findRequiredViewAsType(
                source, R.id.filter_header_layout,"field 'filterHeaderLayout'",
                LinearLayout.class);
        target.appliedDepartmentFilterText = Utils.findRequiredViewAsType(
                source, R.id.applied_department_filter, "field 'appliedDepartmentFilterText'",
                TextView.class);
        target.appliedBrandFilterText = Utils.findRequiredViewAsType(
                source, R.id.applied_brand_filter, "field 'appliedBrandFilterText'",
                MultiValueTextView.class);
        target.appliedOffersFilterText = Utils.findRequiredViewAsType(
                source, R.id.applied_offers_filter, "field 'appliedOffersFilterText'",
                MultiValueTextView.class);
        target.appliedNutritionFilterText = Utils.findRequiredViewAsType(
                source, R.id.applied_nutrition_filter, "field 'appliedNutritionFilterText'",
                MultiValueTextView.class);
        // Every click target uses a DebouncingOnClickListener, which drops repeat clicks that
        // arrive close together, so a double tap invokes the activity method only once.
        view = Utils.findRequiredView(source, R.id.filter_reset_button, "method 'resetFilterPage'");
        view7f0a0495 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.resetFilterPage();
            }
        });
        // The whole container view takes the tap, so touching anywhere in a filter row opens the
        // matching filter screen.
        view = Utils.findRequiredView(source, R.id.offers_filter_container, "method 'navigateToOffersFilter'");
        view7f0a078b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.navigateToOffersFilter();
            }
        });
        view = Utils.findRequiredView(source, R.id.department_filter_container, "method 'navigateToDepartmentFilter'");
        view7f0a0333 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.navigateToDepartmentFilter();
            }
        });
        view = Utils.findRequiredView(source, R.id.brand_filter_container, "method 'navigateToBrandFilter'");
        view7f0a0147 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.navigateToBrandFilter();
            }
        });
        view = Utils.findRequiredView(source, R.id.nutrition_filter_container, "method 'navigateToNutritionFilter'");
        view7f0a0786 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.navigateToNutritionFilter();
            }
        });
        // The apply button is bound last, but binding order does not matter because nothing is
        // clicked until the constructor returns.
        view = Utils.findRequiredView(source, R.id.filter_apply_button, "method 'onFilterApplyButtonClick'");
        view7f0a048c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFilterApplyButtonClick();
            }
        });
        Context context = source.getContext();
        // The string comes from the source view's context and is not a view, so unbind leaves it
        // in place.
        target.filterText = context.getResources().getString(R.string.filtering_search_results_for);
    }

    @Override
    @CallSuper
    public void unbind() {
        FilterSearchItemsActivity target = this.target;
        // The target is read and cleared first, so a repeated unbind fails fast instead of
        // touching already-cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the view fields leaves the activity with no references into the unbound layout.
        target.searchQuery = null;
        target.spinner = null;
        target.filterHeaderLayout = null;
        target.appliedDepartmentFilterText = null;
        target.appliedBrandFilterText = null;
        target.appliedOffersFilterText = null;
        target.appliedNutritionFilterText = null;

        // Listeners are removed before the references are dropped, so the views can no longer call
        // back into the activity after unbinding.
        view7f0a0495.setOnClickListener(null);
        view7f0a0495 = null;
        view7f0a078b.setOnClickListener(null);
        view7f0a078b = null;
        view7f0a0333.setOnClickListener(null);
        view7f0a0333 = null;
        view7f0a0147.setOnClickListener(null);
        view7f0a0147 = null;
        view7f0a0786.setOnClickListener(null);
        view7f0a0786 = null;
        view7f0a048c.setOnClickListener(null);
        view7f0a048c = null;
    }
}
