/*
 * Checks how WeeklyAdFlyerConverter picks a flyer target from a banner and a division, with no
 * Android runtime needed. A match needs both the banner and the division. An unknown or null
 * division falls back to the banner's last entry, and a null banner falls back to the first entry
 * overall.
 */
package com.taltelin.mobile.weeklyads;

import static org.junit.Assert.assertEquals;

import com.taltelin.mobile.banner.Banners;
import com.taltelin.mobile.weeklyads.interactor.WeeklyAdFlyerConverter;
import com.taltelin.mobile.weeklyads.interactor.WeeklyAdFlyerConverter.FlyerTarget;

import org.junit.Test;

/**
 * Weekly-ad flyer target: banner and division choose the flyer merchant.
 */
public class WeeklyAdFlyerConverterTest {

    @Test
    public void bannerAndDivisionBothHaveToMatch() {
        FlyerTarget dillons = WeeklyAdFlyerConverter.getFlyerTargetForDivision(Banners.DILLONS, "615");
        assertEquals("dillons", dillons.getMerchantID());
        assertEquals("615", dillons.getDivision());

        // Each banner maps its own divisions, so the same lookup gives a different merchant for
        // another banner and division.
        FlyerTarget foodsCo = WeeklyAdFlyerConverter.getFlyerTargetForDivision(Banners.FOODSCO, "704");
        assertEquals("foodsco", foodsCo.getMerchantID());
    }

    @Test
    public void unknownDivisionFallsBackToTheBannersLastEntry() {
        FlyerTarget target = WeeklyAdFlyerConverter.getFlyerTargetForDivision(Banners.FOOD4LESS, "999");
        // "999" isn't listed for this banner, so the banner's last entry, division "708", is used.
        assertEquals("708", target.getDivision());

        assertEquals("krogerdallas",
                WeeklyAdFlyerConverter.getFlyerTargetForDivision(Banners.TALTELIN, null).getMerchantID());
    }

    @Test
    public void missingBannerFallsBackToTheFirstEntry() {
        // Without a banner the division is not consulted, and the first entry is returned.
        assertEquals("krogeratlanta",
                WeeklyAdFlyerConverter.getFlyerTargetForDivision(null, "701").getMerchantID());
    }
}
