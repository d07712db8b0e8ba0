package com.taltelin.mobile.modifyorder.view.completesubpages;

import androidx.annotation.NonNull;

import com.taltelin.mobile.R;

/**
 * The page that tells a pickup customer what to do when they arrive at the store.
 */
public class WhenYouArriveFragment extends OrderCompleteSubPageFragment {

    @NonNull
    public static WhenYouArriveFragment build() {
        return new WhenYouArriveFragment();
    }

    @Override
    public String getTitle() {
        return getString(R.string.when_you_arrive_title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_when_you_arrive;
    }
}
