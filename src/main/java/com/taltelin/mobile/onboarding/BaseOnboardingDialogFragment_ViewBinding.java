/*
 * Finds the four shared onboarding views in an inflated layout and stores them in the fragment's
 * fields. On unbind it clears them again, so the fragment keeps no views after its view is
 * destroyed.
 */
package com.taltelin.mobile.onboarding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

/**
 * ButterKnife binding of the views every onboarding screen shares.
 */
public class BaseOnboardingDialogFragment_ViewBinding implements Unbinder {
  private BaseOnboardingDialogFragment target;

  @UiThread
  public BaseOnboardingDialogFragment_ViewBinding(BaseOnboardingDialogFragment target, View source) {
    this.target = target;

    // Each lookup throws when the layout lacks the id or the view has another type, naming the
    // field in the message.
    target.title = Utils.findRequiredViewAsType(source, R.id.onboarding_title, "field 'title'", TextView.class);
    target.instructions = Utils.findRequiredViewAsType(source, R.id.onboarding_instructions, "field 'instructions'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.onboarding_view_pager, "field 'viewPager'", ViewPager.class);
    target.bkgImage = Utils.findRequiredViewAsType(source, R.id.onboarding_background_image, "field 'bkgImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseOnboardingDialogFragment target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.instructions = null;
    target.viewPager = null;
    target.bkgImage = null;
  }
}
