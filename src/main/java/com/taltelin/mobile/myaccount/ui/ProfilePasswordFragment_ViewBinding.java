/*
 * Binds the password fragment's views: the constructor looks up each required view by id inside
 * the given root view and stores it in the fragment's fields. unbind clears those fields so the
 * fragment no longer holds the views. Each binding can be unbound only once.
 */
package com.taltelin.mobile.myaccount.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.taltelin.mobile.R;

public class ProfilePasswordFragment_ViewBinding implements Unbinder {
  private ProfilePasswordFragment target;

  @UiThread
  public ProfilePasswordFragment_ViewBinding(ProfilePasswordFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field in its message, if the id is missing from the
    // layout or the view has another type.
    target.currentPassword = Utils.findRequiredViewAsType(source, R.id.current_password, "field 'currentPassword'", TextInputEditText.class);
    target.newPassword = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'newPassword'", TextInputEditText.class);
    target.confirmPassword = Utils.findRequiredViewAsType(source, R.id.confirm_password, "field 'confirmPassword'", TextInputEditText.class);
    target.currentEmailAddress = Utils.findRequiredViewAsType(source, R.id.current_email_address, "field 'currentEmailAddress'", TextView.class);
    target.passwordChecklistView = Utils.findRequiredView(source, R.id.password_checklist_layout, "field 'passwordChecklistView'");
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfilePasswordFragment target = this.target;
    // A second unbind throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentPassword = null;
    target.newPassword = null;
    target.confirmPassword = null;
    target.currentEmailAddress = null;
    target.passwordChecklistView = null;
    target.save = null;
  }
}
