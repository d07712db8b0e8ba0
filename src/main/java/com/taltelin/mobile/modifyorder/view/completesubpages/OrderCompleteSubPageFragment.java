package com.taltelin.mobile.modifyorder.view.completesubpages;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.taltelin.mobile.fragments.common.AbstractFragment;
import com.taltelin.mobile.ui.util.AccessibilityUtil;

import org.jetbrains.annotations.NotNull;

/**
 * Base for the order-complete pages. The title from getTitle drives both the spoken announcement
 * and the action bar.
 */
abstract public class OrderCompleteSubPageFragment extends AbstractFragment {

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Announces the page title to accessibility services as soon as the view exists.
        // Subclasses must call super to keep this.
        AccessibilityUtil.announcementNow(getActivity(), view, getTitle());
    }

    /**
     * Update the action bar by using the title returned by {@code getTitle}.
     * Subclasses provide the appropriate title through {@code getTitle}.
     */
    @Override
    public void updateActionBar() {
        updateSupportActionBar(getTitle());
    }

    /**
     * Returns the title of this page.
     * @return String
     */
    abstract public String getTitle();
}
