/*
 * Lets an enriched product row take part in swipes: isSwipeEnabled always allows them,
 * getForegroundView hands out the view that slides, and both show methods route through
 * showLeaveBehind, differing only in gravity, so the icon sits on the uncovered side. reset hides
 * the leave-behind, moves the foreground back to zero offset and repaints it with the stored
 * backgroundColor field.
 */
package com.taltelin.mobile.components.recyclerview;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * An enriched product row that can be swiped aside, showing its leave-behind under the moving
 * foreground; reset puts the row back in its own background colour.
 */
public class SwipeProductViewHolder extends EnrichedProductViewHolder implements SwipeProductVH {

    LinearLayout leaveBehind;
    ImageView leaveBehindImage;
    View foreground;
    @ColorInt
    int backgroundColor;

    public SwipeProductViewHolder(@NonNull EnrichedProductViewHolder.Builder<?> builder) {
        super(builder);
    }

    @Override
    public boolean isSwipeEnabled() {
        return true;
    }

    @NonNull
    @Override
    public View getForegroundView() {
        return foreground;
    }

    @Override
    public void showStartLeaveBehind(@ColorInt int backgroundColor, @Nullable Drawable icon) {
        showLeaveBehind(Gravity.START, backgroundColor, icon);
    }

    @Override
    public void showEndLeaveBehind(@ColorInt int backgroundColor, @Nullable Drawable icon) {
        showLeaveBehind(Gravity.END, backgroundColor, icon);
    }

    private void showLeaveBehind(int gravity, @ColorInt int color, @Nullable Drawable icon) {
        leaveBehind.setVisibility(View.VISIBLE);
        leaveBehind.setGravity(gravity);
        leaveBehind.setBackgroundColor(color);
        leaveBehindImage.setImageDrawable(icon);
    }

    @Override
    public void reset() {
        leaveBehind.setVisibility(View.GONE);
        foreground.setTranslationX(0f);
        foreground.setBackgroundColor(backgroundColor);
    }
}
