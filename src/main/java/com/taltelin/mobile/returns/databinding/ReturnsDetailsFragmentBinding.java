/*
 * Holds direct references to the views of the return-details layout, so a screen can reach them
 * without repeated lookups. Either inflate overload turns the layout into a view tree and hands it
 * to bind. bind resolves each child by id in a fixed order and builds the instance only when every
 * lookup succeeds, and the root must be a ScrollView. After construction the fields never change,
 * so one binding serves for as long as its inflated tree is in use.
 */
package com.taltelin.mobile.returns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltelin.design.components.KdsMessage;
import com.taltelin.design.components.KdsStepper;
import com.taltelin.design.components.input.KdsTextAreaInput;
import com.taltelin.mobile.returns.R;

/**
 * Written by hand in the style of the committed view bindings (no view-binding generator runs in
 * this build): one item's return details, in a scroll view.
 */
public final class ReturnsDetailsFragmentBinding implements ViewBinding {
  /**
   * The inflated tree's top view, exposed only through getRoot as the ViewBinding contract
   * requires.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView productDescription;

  @NonNull
  public final TextView productPrice;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final TextView orderedQuantity;

  @NonNull
  public final KdsMessage calloutMessage;

  @NonNull
  public final KdsStepper quantityStepper;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextView selectReasonError;

  @NonNull
  public final View commentsSeparator;

  @NonNull
  public final TextView commentsLabel;

  @NonNull
  public final KdsTextAreaInput commentsInput;

  @NonNull
  public final Button returnsReviewButton;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * against the same tree.
   */
  private ReturnsDetailsFragmentBinding(@NonNull ScrollView rootView,
      @NonNull TextView productDescription,
      @NonNull TextView productPrice,
      @NonNull ImageView productImage,
      @NonNull TextView orderedQuantity,
      @NonNull KdsMessage calloutMessage,
      @NonNull KdsStepper quantityStepper,
      @NonNull Spinner spinner,
      @NonNull TextView selectReasonError,
      @NonNull View commentsSeparator,
      @NonNull TextView commentsLabel,
      @NonNull KdsTextAreaInput commentsInput,
      @NonNull Button returnsReviewButton) {
    this.rootView = rootView;
    this.productDescription = productDescription;
    this.productPrice = productPrice;
    this.productImage = productImage;
    this.orderedQuantity = orderedQuantity;
    this.calloutMessage = calloutMessage;
    this.quantityStepper = quantityStepper;
    this.spinner = spinner;
    this.selectReasonError = selectReasonError;
    this.commentsSeparator = commentsSeparator;
    this.commentsLabel = commentsLabel;
    this.commentsInput = commentsInput;
    this.returnsReviewButton = returnsReviewButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ReturnsDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated without layout params from any container and is
    // never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReturnsDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it, and attaching is
    // done by hand on the next line. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.returns_details_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks each view up by id; a missing one fails with the name of its id.
   */
  @NonNull
  public static ReturnsDetailsFragmentBinding bind(@NonNull View rootView) {
    // Each step stores the id before its lookup, so when a lookup breaks out of the labelled
    // block, id still holds the view that was absent. Only the first missing view in this order is
    // ever reported.
    int id;
    missingId: {
      id = R.id.product_description;
      // findViewById searches the root and its descendants. A view found under this id but of
      // another class fails the implicit cast with ClassCastException rather than being reported
      // as missing.
      TextView productDescription = rootView.findViewById(id);
      if (productDescription == null) {
        break missingId;
      }

      id = R.id.product_price;
      TextView productPrice = rootView.findViewById(id);
      if (productPrice == null) {
        break missingId;
      }

      id = R.id.product_image;
      ImageView productImage = rootView.findViewById(id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.ordered_quantity;
      TextView orderedQuantity = rootView.findViewById(id);
      if (orderedQuantity == null) {
        break missingId;
      }

      id = R.id.callout_message;
      KdsMessage calloutMessage = rootView.findViewById(id);
      if (calloutMessage == null) {
        break missingId;
      }

      id = R.id.quantity_stepper;
      KdsStepper quantityStepper = rootView.findViewById(id);
      if (quantityStepper == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = rootView.findViewById(id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.select_reason_error;
      TextView selectReasonError = rootView.findViewById(id);
      if (selectReasonError == null) {
        break missingId;
      }

      id = R.id.comments_separator;
      View commentsSeparator = rootView.findViewById(id);
      if (commentsSeparator == null) {
        break missingId;
      }

      id = R.id.comments_label;
      TextView commentsLabel = rootView.findViewById(id);
      if (commentsLabel == null) {
        break missingId;
      }

      id = R.id.comments_input;
      KdsTextAreaInput commentsInput = rootView.findViewById(id);
      if (commentsInput == null) {
        break missingId;
      }

      id = R.id.returns_review_button;
      Button returnsReviewButton = rootView.findViewById(id);
      if (returnsReviewButton == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view. The cast throws ClassCastException if
      // the layout's root is not a ScrollView.
      return new ReturnsDetailsFragmentBinding((ScrollView) rootView, productDescription, productPrice, productImage, orderedQuantity, calloutMessage, quantityStepper, spinner, selectReasonError, commentsSeparator, commentsLabel, commentsInput, returnsReviewButton);
    }
    // getResourceName gives the full package, type and entry name of the id, so the exception
    // names the view's id entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
