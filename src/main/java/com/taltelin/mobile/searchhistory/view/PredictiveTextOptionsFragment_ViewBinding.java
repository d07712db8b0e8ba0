/*
 * Connects a PredictiveTextOptionsFragment's three view fields to the views in its layout, and
 * clears them again. The constructor looks up each view by id under source and casts it to the
 * field's type. A missing or wrongly typed view fails at once, named by the quoted field text.
 * unbind nulls the fields so the fragment keeps no views after its view is gone.
 */
package com.taltelin.mobile.searchhistory.view;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

public class PredictiveTextOptionsFragment_ViewBinding implements Unbinder {
  private PredictiveTextOptionsFragment target;

  @UiThread
  public PredictiveTextOptionsFragment_ViewBinding(PredictiveTextOptionsFragment target, View source) {
    this.target = target;

    target.categoryLayout = Utils.findRequiredViewAsType(source, R.id.category_list, "field 'categoryLayout'", FrameLayout.class);
    target.predictiveOptionsListView = Utils.findRequiredViewAsType(source, R.id.predictive_options, "field 'predictiveOptionsListView'", RecyclerView.class);
    target.previousSearchesRecycler = Utils.findRequiredViewAsType(source, R.id.home_search_previous_searches_recycler, "field 'previousSearchesRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PredictiveTextOptionsFragment target = this.target;
    // target is nulled on the first call, so a second unbind on the same binding throws here
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryLayout = null;
    target.predictiveOptionsListView = null;
    target.previousSearchesRecycler = null;
  }
}
