/*
 * Connects seven clickable views in the fragment's layout to its handler methods through Butter
 * Knife. The constructor finds each view in source, keeps it in a field and installs a
 * DebouncingOnClickListener that forwards the click to the matching method on target. unbind()
 * undoes all of this by clearing target, removing each listener and dropping each view reference.
 * It must run on the UI thread, and unbind may be called only once.
 */
package com.taltelin.mobile.modifyorder;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

public final class ModifyOrderCompleteFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private ModifyOrderCompleteFragment target;

  /**
   * The view fields are kept only so that unbind can remove their listeners later.
   */
  private View view7f0a07d7;

  private View view7f0a07da;

  private View view7f0a07c4;

  private View view7f0a07bb;

  private View view7f0a07b7;

  private View view7f0a07b8;

  private View view7f0a07c5;

  @UiThread
  public ModifyOrderCompleteFragment_ViewBinding(final ModifyOrderCompleteFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id; the quoted text names the bound
    // method in that error.
    view = Utils.findRequiredView(source, R.id.order_complete_whats_next_button, "method 'onWhatsNextPressed'");
    view7f0a07d7 = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This uses the final constructor parameter, not the field, so nulling the field has no
        // effect here; removing the listener in unbind is what stops these calls.
        target.onWhatsNextPressed();
      }
    });
    view = Utils.findRequiredView(source, com.fredmeyer.mobile.R.id.order_complete_when_you_arrive_button, "method 'onWhenYouArrivePressed'");
    view7f0a07da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWhenYouArrivePressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.order_complete_payment_button, "method 'onPaymentPressed'");
    view7f0a07c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPaymentPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.order_complete_faqs_button, "method 'onFaqsPressed'");
    view7f0a07bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFaqsPressed();
      }
    });
    view = Utils.findRequiredView(source, com.fredmeyer.mobile.R.id.order_complete_calendar_button, "method 'onAddToCalendarPressed'");
    view7f0a07b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddToCalendarPressed();
      }
    });
    view = Utils.findRequiredView(source, com.fredmeyer.mobile.R.id.order_complete_customer_service_contact_info, "method 'onContactInfoPressed'");
    view7f0a07b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactInfoPressed();
      }
    });
    view = Utils.findRequiredView(source, com.fredmeyer.mobile.R.id.order_complete_pickup_address, "method 'onAddressClicked'");
    view7f0a07c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddressClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer keep it reachable.
    view7f0a07d7.setOnClickListener(null);
    view7f0a07d7 = null;
    view7f0a07da.setOnClickListener(null);
    view7f0a07da = null;
    view7f0a07c4.setOnClickListener(null);
    view7f0a07c4 = null;
    view7f0a07bb.setOnClickListener(null);
    view7f0a07bb = null;
    view7f0a07b7.setOnClickListener(null);
    view7f0a07b7 = null;
    view7f0a07b8.setOnClickListener(null);
    view7f0a07b8 = null;
    view7f0a07c5.setOnClickListener(null);
    view7f0a07c5 = null;
  }
}
