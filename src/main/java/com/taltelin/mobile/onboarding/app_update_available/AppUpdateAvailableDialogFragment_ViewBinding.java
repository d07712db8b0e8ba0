/*
 * Binds the update dialog's two buttons and page indicator into AppUpdateAvailableDialogFragment,
 * after the base binding has bound the shared onboarding views. Both buttons send their clicks to
 * leaveOnboarding through debouncing listeners. unbind clears the fields and listeners before
 * handing off to the base unbind.
 */
package com.taltelin.mobile.onboarding.app_update_available;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;
import com.taltelin.mobile.onboarding.BaseOnboardingDialogFragment_ViewBinding;
import com.viewpagerindicator.CirclePageIndicator;

public class AppUpdateAvailableDialogFragment_ViewBinding extends BaseOnboardingDialogFragment_ViewBinding {
  private AppUpdateAvailableDialogFragment target;

  private View view7f0a04bd;

  private View view7f0a04be;

  @UiThread
  public AppUpdateAvailableDialogFragment_ViewBinding(AppUpdateAvailableDialogFragment target,
      View source) {
    // The base binding runs first, so inherited fields are set before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.onboarding_primary_button, "field 'primaryButton' and method 'leaveOnboarding'");
    // castView fails with the quoted field name if the found view is not a TextView.
    target.primaryButton = Utils.castView(view, R.id.onboarding_primary_button, "field 'primaryButton'", TextView.class);
    view7f0a04bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leaveOnboarding(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.onboarding_secondary_button, "field 'secondaryButton' and method 'leaveOnboarding'");
    target.secondaryButton = Utils.castView(view, R.id.onboarding_secondary_button, "field 'secondaryButton'", TextView.class);
    view7f0a04be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leaveOnboarding(p0);
      }
    });
    target.theIndicator = Utils.findRequiredViewAsType(source, R.id.progress_indicator, "field 'theIndicator'", CirclePageIndicator.class);
  }

  @Override
  public void unbind() {
    AppUpdateAvailableDialogFragment target = this.target;
    // A second unbind throws here rather than failing on the cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.primaryButton = null;
    target.secondaryButton = null;
    target.theIndicator = null;

    // Removing the listeners drops their reference to the fragment.
    view7f0a04bd.setOnClickListener(null);
    view7f0a04bd = null;
    view7f0a04be.setOnClickListener(null);
    view7f0a04be = null;

    // The base unbind runs last, after this class has cleared its own fields.
    super.unbind();
  }
}
