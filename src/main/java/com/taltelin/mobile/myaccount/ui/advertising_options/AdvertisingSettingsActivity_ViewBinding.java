/*
 * Binds optInLayout for ButterKnife. The one-argument constructor searches the activity's decor
 * view, and findRequiredView throws if content_container is absent. unbind clears the field and
 * the stored target, so calling it a second time throws IllegalStateException.
 */
package com.taltelin.mobile.myaccount.ui.advertising_options;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fredmeyer.mobile.R;

public class AdvertisingSettingsActivity_ViewBinding implements Unbinder {
  private AdvertisingSettingsActivity target;

  @UiThread
  public AdvertisingSettingsActivity_ViewBinding(AdvertisingSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdvertisingSettingsActivity_ViewBinding(AdvertisingSettingsActivity target,
      View source) {
    this.target = target;

    target.optInLayout = Utils.findRequiredView(source, R.id.content_container, "field 'optInLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvertisingSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.optInLayout = null;
  }
}
