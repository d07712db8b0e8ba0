/*
 * Wires the delete_phone view of SmsPreferencesFragment to its onDeletePhone handler, and unbind
 * undoes that. The view is required, so binding fails if the layout lacks it.
 */
package com.taltelin.mobile.myaccount.ui.sms_preferences;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fredmeyer.mobile.R;

public final class SmsPreferencesFragment_ViewBinding implements Unbinder {
  private SmsPreferencesFragment target;

  private View view136m;

  @UiThread
  public SmsPreferencesFragment_ViewBinding(final SmsPreferencesFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.delete_phone, "method 'onDeletePhone'");
    view136m = view;
    // DebouncingOnClickListener drops taps that follow too closely on an earlier one, so a quick
    // double tap reaches onDeletePhone once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeletePhone();
      }
    });
  }

  @Override
  public void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the listener drops the anonymous class's reference to the fragment.
    view136m.setOnClickListener(null);
    view136m = null;
  }
}
