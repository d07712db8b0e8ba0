/*
 * Ties the pending order widget layout to typed view references. inflate builds the layout,
 * optionally adds it to a parent, and passes the root to bind. bind looks up each child view by id
 * and constructs the binding only when every lookup succeeds; a missing view ends in a
 * NullPointerException that names its id. The root CardView is exposed both by getRoot and by the
 * pendingOrderWidget field.
 */
package com.taltelin.mobile.mypurchases.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.taltelin.mobile.mypurchases.R;

public final class PendingOrderWidgetBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView header;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final Button orderDetailsLink;

  /**
   * This is the same object as rootView, because bind casts the root itself instead of looking the
   * card up by id.
   */
  @NonNull
  public final CardView pendingOrderWidget;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final TextView statusMessage;

  @NonNull
  public final TextView subHeader;

  private PendingOrderWidgetBinding(@NonNull CardView rootView, @NonNull TextView header,
      @NonNull ImageView icon, @NonNull Button orderDetailsLink,
      @NonNull CardView pendingOrderWidget, @NonNull Button primaryButton,
      @NonNull ProgressBar progressBar, @NonNull Button secondaryButton,
      @NonNull TextView statusMessage, @NonNull TextView subHeader) {
    this.rootView = rootView;
    this.header = header;
    this.icon = icon;
    this.orderDetailsLink = orderDetailsLink;
    this.pendingOrderWidget = pendingOrderWidget;
    this.primaryButton = primaryButton;
    this.progressBar = progressBar;
    this.secondaryButton = secondaryButton;
    this.statusMessage = statusMessage;
    this.subHeader = subHeader;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PendingOrderWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the view is never attached and no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PendingOrderWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view by hand afterwards, so the value passed to bind is the
    // inflated CardView rather than the parent. When attachToParent is true, a null parent causes
    // a NullPointerException at addView.
    View root = inflater.inflate(R.layout.pending_order_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PendingOrderWidgetBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, reported if it is missing.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding the missing view's id. Only full success returns from inside the block.
    missingId: {
      id = R.id.header;
      TextView header = (TextView) rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.order_details_link;
      Button orderDetailsLink = (Button) rootView.findViewById(id);
      if (orderDetailsLink == null) {
        break missingId;
      }

      // No lookup happens here; the root must itself be a CardView, otherwise the cast throws
      // ClassCastException instead of the missing-view error.
      CardView pendingOrderWidget = (CardView) rootView;

      id = R.id.primary_button;
      Button primaryButton = (Button) rootView.findViewById(id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      Button secondaryButton = (Button) rootView.findViewById(id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.status_message;
      TextView statusMessage = (TextView) rootView.findViewById(id);
      if (statusMessage == null) {
        break missingId;
      }

      id = R.id.sub_header;
      TextView subHeader = (TextView) rootView.findViewById(id);
      if (subHeader == null) {
        break missingId;
      }

      return new PendingOrderWidgetBinding((CardView) rootView, header, icon, orderDetailsLink,
          pendingOrderWidget, primaryButton, progressBar, secondaryButton, statusMessage,
          subHeader);
    }
    // For example, if status_message is absent, id still holds R.id.status_message, and
    // getResourceName turns it into a package:type/name string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
