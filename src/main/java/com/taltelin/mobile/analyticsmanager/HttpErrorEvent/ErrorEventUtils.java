/*
 * Classifies failed HTTP request URLs for error analytics. getServiceArea takes the service name
 * from the first path segment, or from the second when the first is "v1", and looks it up with
 * ErrorEventConstants.byPath. getErrorCategory turns that area into an analytics error category.
 * stripUrl rewrites a request path so that banner keys, numeric ids, GUIDs and, for store locator
 * calls, comma-separated values all become "param", which groups similar requests under one path.
 */
package com.taltelin.mobile.analyticsmanager.HttpErrorEvent;

import androidx.annotation.NonNull;

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject;
import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.util.StringUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import okhttp3.HttpUrl;

import org.apache.commons.lang3.StringUtils;

/**
 * This class contains helper methods for error events.
 */

public class ErrorEventUtils {

    /**
     * Placeholder written over each path segment that carries a per-request value.
     */
    private static final String PARAM = "param";
    /**
     * Matches a whole segment in 8-4-4-4-12 hexadecimal GUID form, in either case and without
     * braces.
     */
    private static final String GUID_PATTERN = "^[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}$";
    private static final String V1_PATH = "v1";

    /**
     * Several areas share one category: both shopping list areas map to List, and pharmacy and
     * wellness share one. Any area without a case, including ERROR_DEFAULT, falls through to
     * EchoUsageAnalytics.
     */
    @NonNull
    public static AnalyticsObject.ErrorCategory getErrorCategory(String url) {
        ErrorEventConstants serviceArea = getServiceArea(url);
        switch (serviceArea) {
            case BOOTSTRAP:
                return AnalyticsObject.ErrorCategory.Bootstrap.INSTANCE;
            case COUPONS:
                return AnalyticsObject.ErrorCategory.Coupon.INSTANCE;
            case SHOPPING_LIST:
            case SHOPPING_LIST_OLD:
                return AnalyticsObject.ErrorCategory.List.INSTANCE;
            case CHECKOUT:
                return AnalyticsObject.ErrorCategory.Checkout.INSTANCE;
            case PRODUCT_CATALOG:
                return AnalyticsObject.ErrorCategory.Product.INSTANCE;
            case STORE_LOCATOR:
                return AnalyticsObject.ErrorCategory.StoreLocator.INSTANCE;
            case FULFILLMENT:
                return AnalyticsObject.ErrorCategory.Fulfillment.INSTANCE;
            case WEEKLY_ADS:
                return AnalyticsObject.ErrorCategory.WeeklyAd.INSTANCE;
            case RECIPES:
                return AnalyticsObject.ErrorCategory.Recipes.INSTANCE;
            case SUBSTITUTIONS:
                return AnalyticsObject.ErrorCategory.Substitutions.INSTANCE;
            case ORDER_HISTORY:
                return AnalyticsObject.ErrorCategory.OrderHistory.INSTANCE;
            case CART:
                return AnalyticsObject.ErrorCategory.Cart.INSTANCE;
            case PROFILE:
                return AnalyticsObject.ErrorCategory.Account.INSTANCE;
            case PHARMACY:
            case WELLNESS:
                return AnalyticsObject.ErrorCategory.PharmacyAndWellness.INSTANCE;
            case COMMUNICATIONS:
                return AnalyticsObject.ErrorCategory.CommCenter.INSTANCE;
            default:
                return AnalyticsObject.ErrorCategory.EchoUsageAnalytics.INSTANCE;
        }
    }

    /**
     * neverNull keeps a null url away from the URL constructor. A malformed URL is caught and
     * gives ERROR_DEFAULT instead of an exception.
     */
    @NonNull
    public static ErrorEventConstants getServiceArea(@NonNull String url) {

        try {
            URL urlObj = new URL(StringUtil.neverNull(url));
            // Java's split drops trailing empty strings, so "/" yields no elements and "/cart"
            // yields ["", "cart"]. Index 1 is therefore the first real segment, and fewer than two
            // elements means there is no segment.
            if (urlObj.getPath().isEmpty() || urlObj.getPath().split("/").length < 2) {
                return ErrorEventConstants.ERROR_DEFAULT;
            }
            String serviceArea = urlObj.getPath().split("/")[1];

            if (serviceArea.equalsIgnoreCase(V1_PATH)) {
                // A bare "/v1" path has no service segment after it
                if (urlObj.getPath().split("/").length < 3) {
                    return ErrorEventConstants.ERROR_DEFAULT;
                }
                return ErrorEventConstants.byPath(urlObj.getPath().split("/")[2]);
            } else {
                return ErrorEventConstants.byPath(serviceArea);
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
            return ErrorEventConstants.ERROR_DEFAULT;
        }
    }

    /**
     * Walks OkHttp's decoded path segments, so index i lines up with the index that setPathSegment
     * expects. The banner key comparison ignores case. Example: "/v1/carts/12345" becomes
     * "v1/carts/param".
     */
    public static String stripUrl(TaltelinBanner taltelinBanner, HttpUrl url) {
        ErrorEventConstants serviceArea = getServiceArea(url.toString());
        List<String> segments = url.pathSegments();
        HttpUrl.Builder replacedUrl = url.newBuilder();

        for (int i = 0; i < segments.size(); i++) {
            String segment = segments.get(i);


            if (segment.equalsIgnoreCase(taltelinBanner.getBannerKey()) ||
                    StringUtils.isNumeric(segment) ||
                    segment.matches(GUID_PATTERN) ||
                    (serviceArea.equals(ErrorEventConstants.STORE_LOCATOR) && segment.contains(","))) {
                replacedUrl.setPathSegment(i, PARAM);
            }
        }

        // encodedPath keeps percent-encoding and begins with "/". Removing that first slash gives
        // a relative path.
        return replacedUrl.build().encodedPath().replaceFirst("/", "");
    }

    /**
     * Delegates with the context's banner, so both overloads return the same result for the same
     * banner.
     */
    @Deprecated
    public static String stripUrl(TaltelinContext taltelinContext, HttpUrl url) {
        return ErrorEventUtils.stripUrl(taltelinContext.getBanner(), url);
    }

}
