/*
 * Extends the enriched product binding with the swipe holder's leave-behind container and image,
 * its foreground view and a background color. The parent constructor binds its own fields first;
 * unbind() clears this class's fields and then calls the parent's unbind().
 */
package com.taltelin.mobile.components.recyclerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.internal.Utils;

import com.fredmeyer.mobile.R;

public final class SwipeProductViewHolder_ViewBinding extends EnrichedProductViewHolder_ViewBinding {
  /**
   * Held apart from the parent's reference so the swipe-only fields can be assigned without a
   * cast.
   */
  private SwipeProductViewHolder target;

  @UiThread
  public SwipeProductViewHolder_ViewBinding(SwipeProductViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.leaveBehind = Utils.findRequiredViewAsType(source, R.id.product_leave_behind, "field 'leaveBehind'", LinearLayout.class);
    target.leaveBehindImage = Utils.findRequiredViewAsType(source, R.id.product_leave_behind_image, "field 'leaveBehindImage'", ImageView.class);
    target.foreground = Utils.findRequiredView(source, R.id.product_view, "field 'foreground'");
    // Resolved once to an int color; unbind() leaves it as it is.
    target.backgroundColor = ContextCompat.getColor(source.getContext(), com.taltelin.mobile.R.color.layoutBackground);
  }

  @Override
  public void unbind() {
    SwipeProductViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leaveBehind = null;
    target.leaveBehindImage = null;
    target.foreground = null;

    // Called last, so a repeated unbind() throws above before the parent's fields are touched.
    super.unbind();
  }
}
