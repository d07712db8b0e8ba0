/*
 * Shows the order-questions page, with the support phone number embedded in the text, and lets the
 * user call it. The number comes from the injected banner, is formatted into the page string and
 * made tappable. A tap on it, or in accessibility mode a tap anywhere on the text, records a
 * click-to-call telemetry event and starts a dialing intent. The accessibility delegate labels the
 * text's click action so that a screen reader announces the call option.
 */
package com.taltelin.mobile.modifyorder.view.completesubpages;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltelin.bedrock.telemetry.Telemeter;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ClickToCallScenario;
import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.ui.util.AccessibilityUtil;
import com.taltelin.mobile.util.IntentUtil;
import com.taltelin.mobile.util.app.TextViewHelper;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

/**
 * The fragment displayed when a user clicks on "Questions about my order".
 */
public class QuestionsFragment extends OrderCompleteSubPageFragment {
    /**
     * Set by QuestionsFragment_MembersInjector; it must be injected before onViewCreated, which
     * reads the phone number from it.
     */
    @Inject
    TaltelinBanner banner;

    @NonNull
    public static QuestionsFragment build() {
        return new QuestionsFragment();
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final TextView questionsText = view.findViewById(R.id.order_complete_questions_text);
        String supportNumberFormatted = banner.getSupportPhone();


        // The same string is inserted into the message here and passed below as the tappable part
        // of the text.
        String text = getString(R.string.checkout_order_complete_questions,
                supportNumberFormatted);


        // False when the fragment has no context or the device lacks telephony; the flag is
        // captured once here and reused by every later tap.
        boolean hasTelephony = getContext() != null
                && getContext().getPackageManager().
                hasSystemFeature(PackageManager.FEATURE_TELEPHONY);

        TextViewHelper.createThemedTappableTextView(questionsText,
                text, supportNumberFormatted,
                v -> launchDialingIntent(hasTelephony, supportNumberFormatted));

        //If in TalkBack mode, tap anywhere on text -> tap to call
        questionsText.setOnClickListener(v -> {
            // A tap on the whole text dials only in accessibility mode; otherwise only the
            // callback given to createThemedTappableTextView above starts a call.
            if (AccessibilityUtil.isAccessibilityModeEnabled(getActivity())) {
                launchDialingIntent(hasTelephony, supportNumberFormatted);
            }
        });

        questionsText.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View v, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(v, info);
                String actionLabel = getString(
                        R.string.checkout_order_complete_questions_tap_to_call_suffix);
                // The standard click action id is reused with a custom label, so the existing
                // click is announced with the tap-to-call wording.
                AccessibilityNodeInfo.AccessibilityAction action =
                        new AccessibilityNodeInfo.AccessibilityAction(
                                AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK.getId(),
                                actionLabel);
                info.addAction(action);
            }
        });

        questionsText.setLongClickable(false);
    }

    @Override
    public String getTitle() {
        return getString(R.string.checkout_order_complete_questions_title);
    }

    private void launchDialingIntent(boolean hasTelephony, String supportNumberFormatted) {
        // Telemetry is recorded before the intent starts, so the event is logged even if
        // startActivity then throws.
        Telemeter.Companion.getDefault().record(
                new ClickToCallScenario(ComponentName.QuestionsAboutMyOrder.INSTANCE,
                AnalyticsPageName.ModifyOrder.QuestionsAboutMyOrder.INSTANCE,
                supportNumberFormatted));

        startActivity(IntentUtil.buildIntentForDialingPhoneNumber(hasTelephony,
                supportNumberFormatted));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_complete_questions_fragment;
    }
}
