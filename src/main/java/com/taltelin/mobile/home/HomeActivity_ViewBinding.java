/*
 * Connects HomeActivity's fields and click handlers to views in its layout, and undoes both on
 * unbind. The constructor looks up each required view, stores it on the activity and attaches
 * debounced click listeners. The three clickable views are kept in fields here so that unbind can
 * remove their listeners. unbind may run only once and clears every reference this binding set up.
 */
package com.taltelin.mobile.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;
import com.taltelin.mobile.components.bottom_bar.BottomBar;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind sees this and throws.
   */
  private HomeActivity target;

  private View searchContainerView;

  private View noThanksView;

  private View tryItView;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // With only the activity given, views are searched from the window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, with the quoted text in its message, if the id is missing or the view is
    // not of the requested type.
    target.searchIcon = Utils.findRequiredViewAsType(source, R.id.searchImage, "field 'searchIcon'", ImageView.class);
    target.permissionBackdrop = Utils.findRequiredView(source, R.id.permission_backdrop, "field 'permissionBackdrop'");
    target.permissionPrompt = Utils.findRequiredViewAsType(source, R.id.permission_prompt, "field 'permissionPrompt'", ViewGroup.class);
    target.permissionExplanation = Utils.findRequiredViewAsType(source, R.id.permission_explanation, "field 'permissionExplanation'", TextView.class);
    target.permissionCard = Utils.findRequiredViewAsType(source, R.id.permission_card, "field 'permissionCard'", ViewGroup.class);
    target.permissionContentContainer = Utils.findRequiredViewAsType(source, R.id.permission_content_container, "field 'permissionContentContainer'", ViewGroup.class);
    target.permissionActionContainer = Utils.findRequiredViewAsType(source, R.id.permission_action_container, "field 'permissionActionContainer'", ViewGroup.class);
    // These ids come from com.fredmeyer.mobile.R while the others come from com.taltelin.mobile.R.
    // An id moved between the two would no longer resolve here.
    target.bottomSheetContainer = Utils.findRequiredViewAsType(source, com.fredmeyer.mobile.R.id.bottom_sheet_container, "field 'bottomSheetContainer'", BottomBar.class);
    // The stored view lets unbind detach this listener later.
    view = Utils.findRequiredView(source, com.fredmeyer.mobile.R.id.search_container, "method 'onSearchSelected'");
    searchContainerView = view;
    // Debouncing drops a click that follows another one too closely, so the handler does not run
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchSelected();
      }
    });
    // No thanks and try it share one handler; the clicked view is passed in so the activity can
    // tell which choice was made.
    view = Utils.findRequiredView(source, R.id.no_thanks, "method 'onPermissionDecisionMade'");
    noThanksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPermissionDecisionMade(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.try_it, "method 'onPermissionDecisionMade'");
    tryItView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPermissionDecisionMade(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeated call hits the exception above.
    this.target = null;

    target.searchIcon = null;
    target.permissionBackdrop = null;
    target.permissionPrompt = null;
    target.permissionExplanation = null;
    target.permissionCard = null;
    target.permissionContentContainer = null;
    target.permissionActionContainer = null;
    target.bottomSheetContainer = null;

    // Removing listeners drops the anonymous classes that hold the activity, so views that outlive
    // it do not keep it reachable.
    searchContainerView.setOnClickListener(null);
    searchContainerView = null;
    noThanksView.setOnClickListener(null);
    noThanksView = null;
    tryItView.setOnClickListener(null);
    tryItView = null;
  }
}
