/*
 * Shows a single update-available alert inside the onboarding dialog layout, hiding the paged
 * title, instructions, pager and indicator. Button texts and actions come from an
 * AppUpdateDataModel read from dataLoader, either in onResume or when a local broadcast says the
 * data has been downloaded; both paths fill page 0 only. Clicks record the time the dialog was
 * shown and pass to the presenter, which calls back into the View methods to open the Play Store,
 * finish the activity or set RESULT_OK. The presenter is injected in onCreate and attached only
 * between onViewCreated and onDestroyView.
 */
package com.taltelin.mobile.onboarding.app_update_available;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltelin.mobile.R;
import com.taltelin.mobile.banner.BannerHelper;
import com.taltelin.mobile.onboarding.BaseOnboardingDialogFragment;
import com.taltelin.mobile.onboarding.dagger.OnboardingDIProvider;
import com.taltelin.mobile.onboarding.model.AppUpdateDataModel;
import com.taltelin.mobile.onboarding.model.OnboardingButtonData;
import com.viewpagerindicator.CirclePageIndicator;

import javax.inject.Inject;

/**
 * Notifies the user that the Play Store has a different (newer version) of the app.
 */
public class AppUpdateAvailableDialogFragment
        extends BaseOnboardingDialogFragment
        implements AppUpdateAvailableOnboardingContract.View {

    public static final String FRAGMENT_TAG = "AppUpdateAvailableDialogFragment";

    @Inject
    AppUpdateAvailableOnboardingContract.Presenter presenter;

    @BindView(R.id.onboarding_primary_button)
    TextView primaryButton;
    @BindView(R.id.onboarding_secondary_button)
    TextView secondaryButton;
    @BindView(R.id.progress_indicator)
    CirclePageIndicator theIndicator;

    /**
     * Stays null until data is available. Once it is set, onResume does not reload it.
     */
    private AppUpdateDataModel dataModel;

    // reloads the buttons once the app update data has been downloaded
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Overwrites dataModel even when dataLoader returns null; in that case the buttons
            // keep their current text.
            dataModel = dataLoader.getAppUpdateDataModel();
            if (dataModel != null) {
                loadActions(0);
            }
        }
    };

    /**
     * Returns a new {@link AppUpdateAvailableDialogFragment}.
     */
    public static AppUpdateAvailableDialogFragment newInstance() {
        Bundle args = new Bundle();
        AppUpdateAvailableDialogFragment fragment = new AppUpdateAvailableDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs after super.onCreate and before onViewCreated, so presenter is set by the
        // time it is attached.
        OnboardingDIProvider.getInstance().getDagger().inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only one page is shown, so the page indicator is hidden.
        theIndicator.setVisibility(View.GONE);

        presenter.attachView(this);

        // hide the paged onboarding views, this screen only shows a single alert
        title.setVisibility(View.GONE);
        instructions.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);

        // put in generic background image
        bkgImage.setImageDrawable(getResources().getDrawable(R.drawable.nudge_update));
        bkgImage.setContentDescription(getString(R.string.onboarding_app_update_available_image_description));
        ViewGroup.LayoutParams params = bkgImage.getLayoutParams();
        // A MATCH_PARENT height makes the image fill its parent once the paged views are gone.
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        bkgImage.setLayoutParams(params);
    }

    @Override
    public void onResume() {
        super.onResume();

        // notifies this fragment when the app update onboarding data has been downloaded
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter("action_app_update_onboarding_downloaded"));

        // Picks up data that arrived while the fragment was paused, or before the receiver was
        // registered. A non-null model is not reloaded on later resumes.
        if (dataModel == null) {
            dataModel = dataLoader.getAppUpdateDataModel();
            if (dataModel != null) {
                loadActions(0);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached before super, so it stops calling view methods before the base
        // class tears the view down.
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    protected void loadActions(int page) {
        loadPrimaryButtons(page);
        loadSecondaryButtons(page);
    }

    private void loadPrimaryButtons(int page) {
        // A page beyond the array leaves the button with its layout text. For page 0, an empty
        // array sets nothing.
        if (page < dataModel.getPrimaryButtons().length) {
            OnboardingButtonData screenModel = dataModel.getPrimaryButtons()[page];
            primaryButton.setText(screenModel.getText());
            primaryButton.setTag(screenModel.getAction());
            primaryButton.setContentDescription(screenModel.getContentDescription());
        }
    }

    private void loadSecondaryButtons(int page) {
        if (page < dataModel.getSecondaryButonsButtons().length) {
            OnboardingButtonData screenModel = dataModel.getSecondaryButonsButtons()[page];
            secondaryButton.setText(screenModel.getText());
            secondaryButton.setTag(screenModel.getAction());
            secondaryButton.setContentDescription(screenModel.getContentDescription());
        }
    }

    /**
     * Handles button clicks
     */
    @OnClick({R.id.onboarding_primary_button, R.id.onboarding_secondary_button})
    public void leaveOnboarding(View view) {
        int viewId = view.getId();
        // The timestamp is saved before the switch, so either button, and any other view routed
        // here, records the time shown.
        AppUpdateDisplayUtil.setAppUpdateDialogShown(getTaltelinContext(),
                System.currentTimeMillis());

        switch (viewId) {
            case R.id.onboarding_primary_button:
                presenter.updateAppNowClicked();
                break;
            case R.id.onboarding_secondary_button:
                presenter.updateAppLaterClicked();
                break;
        }
    }

    @Override
    public int actionLayout() {
        return R.layout.onboarding_actions_default_primary_secondary;
    }

    @Override
    public void takeUserToPlayStoreToUpdateApp() {
        BannerHelper.goToPlayStore(getContext(), getTaltelinContext().getBanner().getPackageName());
        // Finishing the host activity after launching the store closes this dialog along with it.
        getActivity().finish();
    }

    @Override
    public void dismissAppUpdateScreen() {
        getActivity().finish();
    }

    @Override
    public void setResultOkForResumeOnboarding() {
        // Only sets the result. Finishing the activity is left to dismissAppUpdateScreen or the
        // Play Store path.
        getActivity().setResult(Activity.RESULT_OK);
    }

    @Override
    public String getAnalyticsPageName() {
        return null;
    }

    @Override
    public String getAnalyticsFeatureName() {
        return null;
    }
}
