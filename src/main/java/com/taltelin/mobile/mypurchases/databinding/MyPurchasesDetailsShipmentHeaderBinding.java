/*
 * Inflates or wraps the shipment header layout and keeps its LinearLayout root and six child views
 * as final fields. Both inflate overloads inflate the layout without attaching it, add the root to
 * the parent themselves only when asked, and then pass the root to bind. bind looks the views up
 * in a fixed order and stops at the first one that is absent. A binding is therefore only built
 * when all six views are found; otherwise bind throws a NullPointerException naming the missing
 * view's resource.
 */
package com.taltelin.mobile.mypurchases.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltelin.mobile.mypurchases.R;

import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Hand-written in place of the view binding compiler's output for
 * {@code my_purchases_details_shipment_header}: a package's icon, title, subheader, shipment method
 * and tracking link.
 */
public final class MyPurchasesDetailsShipmentHeaderBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it is given to LinearLayout, so the layout's root
   * must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView shipmentHeader;

  @NonNull
  public final ImageView shipmentHeaderImage;

  @NonNull
  public final ImageView shipmentHeaderLinkImage;

  @NonNull
  public final TextView shipmentHeaderLinkText;

  @NonNull
  public final TextView shipmentMethod;

  @NonNull
  public final TextView shipmentSubheader;

  private MyPurchasesDetailsShipmentHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView shipmentHeader, @NonNull ImageView shipmentHeaderImage,
      @NonNull ImageView shipmentHeaderLinkImage, @NonNull TextView shipmentHeaderLinkText,
      @NonNull TextView shipmentMethod, @NonNull TextView shipmentSubheader) {
    this.rootView = rootView;
    this.shipmentHeader = shipmentHeader;
    this.shipmentHeaderImage = shipmentHeaderImage;
    this.shipmentHeaderLinkImage = shipmentHeaderLinkImage;
    this.shipmentHeaderLinkText = shipmentHeaderLinkText;
    this.shipmentMethod = shipmentMethod;
    this.shipmentSubheader = shipmentSubheader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyPurchasesDetailsShipmentHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root is inflated on its own, without layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyPurchasesDetailsShipmentHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the returned view the layout's root rather than the
    // parent, which bind needs; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.my_purchases_details_shipment_header, parent, false);
    if (attachToParent) {
      // parent may be null, so a call with attachToParent true and no parent fails here with a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyPurchasesDetailsShipmentHeaderBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the id of the view that was
    // missing.
    int id;
    // Every failed lookup breaks out of this labeled block, which skips the return and falls
    // through to the throw.
    missingId: {
      id = R.id.shipment_header;
      TextView shipmentHeader = (TextView) rootView.findViewById(id);
      if (shipmentHeader == null) {
        break missingId;
      }

      id = R.id.shipment_header_image;
      ImageView shipmentHeaderImage = (ImageView) rootView.findViewById(id);
      if (shipmentHeaderImage == null) {
        break missingId;
      }

      id = R.id.shipment_header_link_image;
      ImageView shipmentHeaderLinkImage = (ImageView) rootView.findViewById(id);
      if (shipmentHeaderLinkImage == null) {
        break missingId;
      }

      id = R.id.shipment_header_link_text;
      TextView shipmentHeaderLinkText = (TextView) rootView.findViewById(id);
      if (shipmentHeaderLinkText == null) {
        break missingId;
      }

      id = R.id.shipment_method;
      TextView shipmentMethod = (TextView) rootView.findViewById(id);
      if (shipmentMethod == null) {
        break missingId;
      }

      id = R.id.shipment_subheader;
      TextView shipmentSubheader = (TextView) rootView.findViewById(id);
      if (shipmentSubheader == null) {
        break missingId;
      }

      return new MyPurchasesDetailsShipmentHeaderBinding((LinearLayout) rootView, shipmentHeader,
          shipmentHeaderImage, shipmentHeaderLinkImage, shipmentHeaderLinkText, shipmentMethod,
          shipmentSubheader);
    }
    // Turns the numeric id into its resource name so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
