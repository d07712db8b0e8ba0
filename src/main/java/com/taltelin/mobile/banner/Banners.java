/*
 * Fixed set of banners, each holding a lowercase key, a display name and a logo. fromKey maps a
 * key back to its constant. The other getters derive the package name, web domain, privacy
 * addresses and card names from the key or the display name, so one constant supplies every
 * TaltelinBanner text that BannerizeHelper puts into screens.
 */
package com.taltelin.mobile.banner;

import com.taltelin.mobile.R;
import com.taltelin.mobile.context.TaltelinBanner;

/**
 * The banners of the family of stores. Each banner has its own app; the brand switcher lists the
 * family's banners other than the current one.
 */
public enum Banners implements TaltelinBanner {
    TALTELIN("taltelin", "Taltelin", R.drawable.banner_logo_taltelin),
    BAKERS("bakers", "Bakers", R.drawable.banner_logo_bakers),
    CITYMARKET("citymarket", "City Market", R.drawable.banner_logo_citymarket),
    DILLONS("dillons", "Dillons", R.drawable.banner_logo_dillons),
    FOOD4LESS("food4less", "Food4Less", R.drawable.banner_logo_food4less),
    FOODSCO("foodsco", "Foods Co", R.drawable.banner_logo_foodsco),
    FREDMEYER("fredmeyer", "Fred Meyer", R.drawable.banner_logo_fredmeyer),
    FRYS("frys", "Frys", R.drawable.banner_logo_frys),
    GERBES("gerbes", "Gerbes", R.drawable.banner_logo_gerbes),
    JAYC("jayc", "Jay C", R.drawable.banner_logo_jayc),
    KINGSOOPERS("kingsoopers", "King Soopers", R.drawable.banner_logo_kingsoopers),
    METROMARKET("metromarket", "Metro Market", R.drawable.banner_logo_metromarket),
    PAYLESS("payless", "Payless", R.drawable.banner_logo_payless),
    PICKNSAVE("picknsave", "Pick 'n Save", R.drawable.banner_logo_picknsave),
    QFC("qfc", "QFC", R.drawable.banner_logo_qfc),
    RALPHS("ralphs", "Ralphs", R.drawable.banner_logo_ralphs),
    RULERFOODS("rulerfoods", "Ruler Foods", R.drawable.banner_logo_rulerfoods),
    SMITHS("smiths", "Smiths", R.drawable.banner_logo_smiths),
    /**
     * The fallback fromKey returns when no key matches; a null key also lands here, because
     * equalsIgnoreCase(null) is false.
     */
    UNKNOWN("unknown", "Unknown", R.drawable.banner_logo_unknown);

    /**
     * Lowercase and distinct across constants; fromKey, the package name and the web domain all
     * depend on it, so changing it changes all three.
     */
    private final String bannerKey;
    private final String displayText;
    private final int logoResourceId;

    Banners(String bannerKey, String displayText, int logoResourceId) {
        this.bannerKey = bannerKey;
        this.displayText = displayText;
        this.logoResourceId = logoResourceId;
    }

    /**
     * The banner with [key] (case ignored), or UNKNOWN when none has it.
     */
    public static Banners fromKey(String key) {
        // Scans the constants in declaration order; since the keys are distinct, at most one can
        // match, and a key in upper case still finds its lowercase constant.
        for (Banners banner : values()) {
            if (banner.bannerKey.equalsIgnoreCase(key)) {
                return banner;
            }
        }
        return UNKNOWN;
    }

    /** Every banner but UNKNOWN belongs to the family of stores. */
    public boolean isFamilyOfStores() {
        return this != UNKNOWN;
    }

    @Override
    public String getBannerKey() {
        return bannerKey;
    }

    @Override
    public String getDisplayText() {
        return displayText;
    }

    @Override
    public String getPackageName() {
        // A key k gives com.k.mobile, the form of package name that BannerHelper.goToPlayStore
        // takes.
        return "com." + bannerKey + ".mobile";
    }

    @Override
    public String getBannerUrl() {
        // A key k gives k.example.com; BannerizeHelper puts it in for [BANNER_URL], and both
        // privacy addresses below are built on it.
        return bannerKey + ".example.com";
    }

    @Override
    public String getSupportPhone() {
        // The support phone, the support hours and the pharmacy phone are the same for every
        // banner.
        return "1-800-555-0100";
    }

    @Override
    public String getSupportHours() {
        return "Customer service is open every day from 8 AM to 8 PM.";
    }

    @Override
    public String getPharmacySupportPhone() {
        return "1-800-555-0101";
    }

    @Override
    public String getPrivacyPolicyUrl() {
        return "https://www." + getBannerUrl() + "/privacy";
    }

    @Override
    public String getPharmacyPrivacyPolicyUrl() {
        return "https://www." + getBannerUrl() + "/pharmacy/privacy";
    }

    @Override
    public String getLoyaltyCardProgramName() {
        // A display text "Name" gives "Name Shopper's Card", and the short form below gives "Name
        // Card".
        return displayText + " Shopper's Card";
    }

    @Override
    public String getLoyaltyCardProgramNameShort() {
        return displayText + " Card";
    }

    @Override
    public String getRewardsMastercard() {
        return displayText + " Rewards Mastercard";
    }

    @Override
    public int getAppLabelResourceId() {
        // The same string resource for every constant, unlike the logo.
        return R.string.app_name;
    }

    @Override
    public int getLogoResourceId() {
        return logoResourceId;
    }

    @Override
    public int getLogoLaunchResourceId() {
        // Only the first constant has a separate launch logo; all the others reuse their regular
        // logo.
        return this == TALTELIN ? R.drawable.banner_logo_launch : logoResourceId;
    }
}
