/*
 * Wraps the vendor inbox alert layout, whose root is itself a KdsMessage. For that reason bind
 * needs no child lookups: it casts the root and uses the same object for both getRoot and the
 * myPurchasesShipmentMessageAlert field.
 */
package com.taltelin.mobile.mypurchases.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltelin.design.components.KdsMessage;
import com.taltelin.mobile.mypurchases.R;

public final class VendorInboxAlertMessageBinding implements ViewBinding {
  @NonNull
  private final KdsMessage rootView;

  @NonNull
  public final KdsMessage myPurchasesShipmentMessageAlert;

  private VendorInboxAlertMessageBinding(@NonNull KdsMessage rootView,
      @NonNull KdsMessage myPurchasesShipmentMessageAlert) {
    this.rootView = rootView;
    this.myPurchasesShipmentMessageAlert = myPurchasesShipmentMessageAlert;
  }

  @Override
  @NonNull
  public KdsMessage getRoot() {
    return rootView;
  }

  @NonNull
  public static VendorInboxAlertMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VendorInboxAlertMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned root is the KdsMessage itself. When
    // attachToParent is true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.vendor_inbox_alert_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VendorInboxAlertMessageBinding bind(@NonNull View rootView) {
    // With no id lookup to report a missing view, this explicit check is the only place a null
    // root gets a named error.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type fails here with ClassCastException.
    KdsMessage myPurchasesShipmentMessageAlert = (KdsMessage) rootView;

    return new VendorInboxAlertMessageBinding((KdsMessage) rootView, myPurchasesShipmentMessageAlert);
  }
}
