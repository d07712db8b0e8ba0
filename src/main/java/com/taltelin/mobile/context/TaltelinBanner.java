package com.taltelin.mobile.context;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/**
 * A banner (store brand) that the app can be built for: its key for web services, names, support
 * contacts, web addresses and the artwork that brands its screens.
 */
public interface TaltelinBanner {

    /** The key web services know the banner by, e.g. in the bootstrap request. */
    String getBannerKey();

    /** The banner's name as shown to users. */
    String getDisplayText();

    /** The Android package of the banner's app. */
    String getPackageName();

    /** The banner's web domain without scheme or "www.", e.g. for deep links. */
    String getBannerUrl();

    String getSupportPhone();

    String getSupportHours();

    String getPharmacySupportPhone();

    String getPrivacyPolicyUrl();

    String getPharmacyPrivacyPolicyUrl();

    String getLoyaltyCardProgramName();

    String getLoyaltyCardProgramNameShort();

    /** The name of the banner's rewards credit card. */
    String getRewardsMastercard();

    @StringRes
    int getAppLabelResourceId();

    /** The banner's logo as shown in lists and headers. */
    @DrawableRes
    int getLogoResourceId();

    /** The banner's logo as shown on the launch and welcome screens. */
    @DrawableRes
    int getLogoLaunchResourceId();
}
