/*
 * Gives typed access to the product availability message layout, whose root is a LinearLayout.
 * inflate creates the view and passes it to bind. bind casts the root and exposes that same view
 * twice, as getRoot() and as availabilityMessagesView, because the layout's root is itself the
 * messages container.
 */
package com.taltelin.mobile.enrichedproductcatalog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltelin.mobile.enrichedproductcatalog.R;

/**
 * A view binding class for product_availability_message_view.xml
 */
public final class ProductAvailabilityMessageViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout availabilityMessagesView;

  private ProductAvailabilityMessageViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout availabilityMessagesView) {
    this.rootView = rootView;
    this.availabilityMessagesView = availabilityMessagesView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductAvailabilityMessageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductAvailabilityMessageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterwards when asked. This way bind always
    // receives the inflated root, never the parent. parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.product_availability_message_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductAvailabilityMessageViewBinding bind(@NonNull View rootView) {
    // The explicit check still guards Java callers that pass null despite the annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout's root is ever changed to something other
    // than a LinearLayout.
    LinearLayout availabilityMessagesView = (LinearLayout) rootView;

    return new ProductAvailabilityMessageViewBinding((LinearLayout) rootView, availabilityMessagesView);
  }
}
