/*
 * Fills PushSettingsActivity's toolbar field with the view whose id is toolbar. The view is found
 * under the window's decor view unless another root view is passed in, and unbind sets the field
 * back to null.
 */
package com.taltelin.mobile.myaccount.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fredmeyer.mobile.R;

/**
 * Binds PushSettingsActivity's toolbar from its content view.
 */
public class PushSettingsActivity_ViewBinding implements Unbinder {
  private PushSettingsActivity target;

  @UiThread
  public PushSettingsActivity_ViewBinding(PushSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PushSettingsActivity_ViewBinding(PushSettingsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushSettingsActivity target = this.target;
    // A second unbind throws, because the first one already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
