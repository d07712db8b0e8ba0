package com.taltelin.mobile.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.taltelin.mobile.R;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;

/**
 * Base of the onboarding screens: a background image, a title, instructions and a pager of pages
 * above the screen's own action buttons ({@link #actionLayout()}), which {@link #loadActions(int)}
 * fills for a page from the onboarding data ({@link #dataLoader}).
 */
public abstract class BaseOnboardingDialogFragment extends DialogFragment {

    @BindView(R.id.onboarding_title)
    protected TextView title;
    @BindView(R.id.onboarding_instructions)
    protected TextView instructions;
    @BindView(R.id.onboarding_view_pager)
    protected ViewPager viewPager;
    @BindView(R.id.onboarding_background_image)
    protected ImageView bkgImage;

    protected final OnboardingDataLoader dataLoader = OnboardingDataLoader.getInstance();

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.onboarding_dialog_fragment, container, false);
        inflater.inflate(actionLayout(), view.findViewById(R.id.onboarding_actions), true);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    protected TaltelinContext getTaltelinContext() {
        return ((TaltelinContextProvider) requireContext().getApplicationContext()).getTaltelinContext();
    }

    /**
     * Shows the action buttons of {@code page}.
     */
    protected abstract void loadActions(int page);

    /**
     * The layout of the screen's action buttons.
     */
    @LayoutRes
    public abstract int actionLayout();

    /**
     * The page name the screen reports to analytics, or null.
     */
    public abstract String getAnalyticsPageName();

    /**
     * The feature name the screen reports to analytics, or null.
     */
    public abstract String getAnalyticsFeatureName();
}
