/*
 * Wraps the return-selection layout, whose root view is itself the RecyclerView. inflate builds
 * the tree and defers to bind, which does no id lookup and only casts the given root.
 */
package com.taltelin.mobile.returns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.taltelin.mobile.returns.R;

/**
 * Written by hand in the style of the committed view bindings (no view-binding generator runs in
 * this build): the returns item selection, a single list that is also the root.
 */
public final class ReturnsSelectFragmentBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView returnsSelectRecyclerView;

  private ReturnsSelectFragmentBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView returnsSelectRecyclerView) {
    this.rootView = rootView;
    this.returnsSelectRecyclerView = returnsSelectRecyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ReturnsSelectFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReturnsSelectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attaching happens below, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.returns_select_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReturnsSelectFragmentBinding bind(@NonNull View rootView) {
    // A null root fails here with an NPE naming rootView; without this check the casts below would
    // let null through into the binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Both fields end up holding the same object. A root that is not a RecyclerView throws
    // ClassCastException.
    RecyclerView returnsSelectRecyclerView = (RecyclerView) rootView;
    return new ReturnsSelectFragmentBinding((RecyclerView) rootView, returnsSelectRecyclerView);
  }
}
