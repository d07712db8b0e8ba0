package com.taltelin.mobile.weeklyads.interactor;

import androidx.annotation.NonNull;

import com.taltelin.mobile.banner.Banners;

import java.util.ArrayList;
import java.util.List;

/**
 * Converter to convert the divisions to the flyerTarget for flyer API
 */
public class WeeklyAdFlyerConverter {

    /**
     * FlyerTarget value Object
     */
    public static class FlyerTarget {
        /**
         * The lookup reads these fields directly. Every entry needs a non-null division, or the
         * equals call in the lookup throws.
         */
        private String mMerchantID;
        private Banners mBanner;
        private String mDivision;
        private String mAccessToken;

        /**
         * @param merchantID  The Name of the Merchant
         * @param banner      The Banner Enum of the banner
         * @param division    The Division Code
         * @param accessToken The Access Token for that division
         */
        public FlyerTarget(
                String merchantID,
                Banners banner,
                String division,
                String accessToken
        ) {
            mMerchantID = merchantID;
            mBanner = banner;
            mDivision = division;
            mAccessToken = accessToken;
        }

        /**
         * @return returns merchantID string
         */
        public String getMerchantID() {
            return mMerchantID;
        }

        /**
         * @return returns banner enum
         */
        public Banners getBanner() {
            return mBanner;
        }

        /**
         * @return returns division code string
         */
        public String getDivision() {
            return mDivision;
        }

        /**
         * @return returns accessToken string
         */
        public String getAccessToken() {
            return mAccessToken;
        }
    }

    /**
     * Order matters. The first entry is the fallback for any banner with no entries, and for each
     * banner the last entry is its fallback for an unmatched division.
     */
    private static final List<FlyerTarget> TARGETS = new ArrayList<>();

    static {
        // Taltelin
        TARGETS.add(new FlyerTarget("krogeratlanta", Banners.TALTELIN, "011", "FLYER_ACCESS_TOKEN_01"));
        TARGETS.add(new FlyerTarget("krogercentral", Banners.TALTELIN, "021", "FLYER_ACCESS_TOKEN_02"));
        TARGETS.add(new FlyerTarget("krogercincinnati", Banners.TALTELIN, "014", "FLYER_ACCESS_TOKEN_03"));
        TARGETS.add(new FlyerTarget("krogercolumbus", Banners.TALTELIN, "016", "FLYER_ACCESS_TOKEN_04"));
        TARGETS.add(new FlyerTarget("krogerdelta", Banners.TALTELIN, "025", "FLYER_ACCESS_TOKEN_05"));
        TARGETS.add(new FlyerTarget("krogerlouisville", Banners.TALTELIN, "024", "FLYER_ACCESS_TOKEN_06"));
        TARGETS.add(new FlyerTarget("krogermichigan", Banners.TALTELIN, "018", "FLYER_ACCESS_TOKEN_07"));
        TARGETS.add(new FlyerTarget("krogermidatlantic", Banners.TALTELIN, "029", "FLYER_ACCESS_TOKEN_08"));
        TARGETS.add(new FlyerTarget("krogernashville", Banners.TALTELIN, "026", "FLYER_ACCESS_TOKEN_09"));
        TARGETS.add(new FlyerTarget("krogersouthwest", Banners.TALTELIN, "034", "FLYER_ACCESS_TOKEN_10"));
        TARGETS.add(new FlyerTarget("krogerdallas", Banners.TALTELIN, "035", "FLYER_ACCESS_TOKEN_11"));

        // Bakers
        TARGETS.add(new FlyerTarget("bakers", Banners.BAKERS, "615", "FLYER_ACCESS_TOKEN_12"));

        // City Market
        TARGETS.add(new FlyerTarget("citymarket", Banners.CITYMARKET, "620", "FLYER_ACCESS_TOKEN_13"));

        // Dillons
        TARGETS.add(new FlyerTarget("dillons", Banners.DILLONS, "615", "FLYER_ACCESS_TOKEN_14"));

        // Food4Less
        // Note: there are two divisions for Food4Less.
        TARGETS.add(new FlyerTarget("foodforless", Banners.FOOD4LESS, "704", "FLYER_ACCESS_TOKEN_15"));
        // This is the last FOOD4LESS entry, so a FOOD4LESS lookup with a division other than 704
        // or 708 lands here. Division 704 also appears under FOODSCO, which is why both the banner
        // and the division must match.
        TARGETS.add(new FlyerTarget("foodforless", Banners.FOOD4LESS, "708", "FLYER_ACCESS_TOKEN_15"));

        // Foods Co
        TARGETS.add(new FlyerTarget("foodsco", Banners.FOODSCO, "704", "FLYER_ACCESS_TOKEN_16"));

        // Fred Meyer
        TARGETS.add(new FlyerTarget("fredmeyer", Banners.FREDMEYER, "701", "FLYER_ACCESS_TOKEN_17"));

        // Frys
        TARGETS.add(new FlyerTarget("frysfoodstores", Banners.FRYS, "660", "FLYER_ACCESS_TOKEN_18"));

        // Gerbes
        TARGETS.add(new FlyerTarget("gerbes", Banners.GERBES, "615", "FLYER_ACCESS_TOKEN_19"));

        // Jay C
        TARGETS.add(new FlyerTarget("jaycfoodstores", Banners.JAYC, "024", "FLYER_ACCESS_TOKEN_20"));

        // King Soopers
        TARGETS.add(new FlyerTarget("kingsoopers", Banners.KINGSOOPERS, "620", "FLYER_ACCESS_TOKEN_21"));

        // Payless
        TARGETS.add(new FlyerTarget("payless", Banners.PAYLESS, "021", "FLYER_ACCESS_TOKEN_22"));

        // QFC
        TARGETS.add(new FlyerTarget("qualityfoodcenters", Banners.QFC, "705", "FLYER_ACCESS_TOKEN_23"));

        // Ralphs
        TARGETS.add(new FlyerTarget("ralphs", Banners.RALPHS, "703", "FLYER_ACCESS_TOKEN_24"));

        // Ruler Foods
        TARGETS.add(new FlyerTarget("rulerfoods", Banners.RULERFOODS, "090", "FLYER_ACCESS_TOKEN_25"));

        // Smiths
        TARGETS.add(new FlyerTarget("smiths", Banners.SMITHS, "706", "FLYER_ACCESS_TOKEN_26"));

        // Metro Market
        TARGETS.add(new FlyerTarget("metromarket", Banners.METROMARKET, "534", "FLYER_ACCESS_TOKEN_27"));

        // Pick n Save
        TARGETS.add(new FlyerTarget("picknsave", Banners.PICKNSAVE, "534", "FLYER_ACCESS_TOKEN_28"));

    }

    /**
     * Returns proper flyertarget.
     * @param banner The banner.
     * @param division The division string value.
     * @return FlyerTarget The FlyerTarget Value Object
     */
    @NonNull
    public static FlyerTarget getFlyerTargetForDivision(Banners banner, String division) {
        // Falls back to the last target of the banner, or the first target if the banner has none
        FlyerTarget found = TARGETS.get(0);
        // The loop does not stop at the first entry for the banner. It keeps scanning so that
        // "found" ends as that banner's last entry. The list is never empty after the static
        // block, so the result is never null.
        for (FlyerTarget target : TARGETS) {
            // Enum identity check. A null banner matches nothing and returns the first entry.
            if (target.mBanner == banner) {
                // A null division never equals a stored code, so it gets the fallback rather than
                // an exception. Example: (DILLONS, "615") returns the dillons entry, not bakers or
                // gerbes, which share "615".
                if (target.mDivision.equals(division)) {
                    return target;
                }
                found = target;
            }
        }
        return found;
    }
}
