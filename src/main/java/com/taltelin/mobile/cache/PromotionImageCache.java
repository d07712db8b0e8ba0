/*
 * Keeps the list of promotion images in two layers: an in-memory field, and a JSON copy in
 * preferences with a refresh timestamp beside it. getCachedData reads memory first and falls back
 * to decoding the stored JSON. setCacheData writes both layers and stamps the time. isCacheValid
 * combines the timestamp's age check with the presence of data. expireCache removes only the
 * timestamp, while clearCache drops the data and keeps the timestamp, and the list alone can
 * travel through a Parcel.
 */
package com.taltelin.mobile.cache;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.reflect.TypeToken;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinPreferencesManager;
import com.taltelin.mobile.promotion.domain.PromotionImage;
import com.taltelin.mobile.util.cache.CacheHelper;
import com.taltelin.mobile.util.json.JsonHelper;
import com.taltelin.mobile.util.log.Log;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Holds cached promotion images and their refresh timestamp
 */
public class PromotionImageCache implements AppCache<List<PromotionImage>>, Parcelable {
    private static final String LOG_TAG = "PromotionImageCache";
    private static final String PREFERENCE_PROMOTIONS_FEATURE_TS = "bootstrapPromotionsTimestamp";
    private static final String PREFERENCE_ENCODED_PROMOTIONS_FEATURE = "BootstrapPromotionsResponse";

    private static PromotionImageCache instance;
    /**
     * Returns the one shared instance held in the static field, creating it on the first call.
     */
    public static PromotionImageCache getInstance() {
        if(instance == null) {
            instance = new PromotionImageCache();
        }
        return instance;
    }

    /**
     * In-memory copy of the list; null means it has not been loaded from preferences yet, or it
     * was cleared.
     */
    private List<PromotionImage> promotionImageResponse;

    protected PromotionImageCache() {
    }

    @Override
    public boolean isCacheValid(TaltelinContext context) {
        long lastRefresh = CacheHelper.getCacheTimestamp(context, PREFERENCE_PROMOTIONS_FEATURE_TS);
        List<PromotionImage> cachedData = getCachedData(context);
        // Valid only when the timestamp passes the three-minute check and data is found in memory
        // or preferences; an empty list still counts as data, because only null is rejected.
        boolean valid = !ServiceCacheValidation.isThreeMinueCacheInvalid(lastRefresh) && cachedData != null;
        Log.d(LOG_TAG, "Is Cache Valid:" + valid);
        return valid;
    }

    @Override
    public List<PromotionImage> getCachedData(TaltelinContext context) {
        // Once loaded, the in-memory list is returned without reading preferences again, so a
        // later change to the stored JSON goes unseen until setCacheData or clearCache replaces
        // this field.
        if (promotionImageResponse != null) {
            return promotionImageResponse;
        }
        String json = context.getPreferencesManager().getString(PREFERENCE_ENCODED_PROMOTIONS_FEATURE);
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        // Builds the runtime type List<PromotionImage>, since List.class alone carries no element
        // type for decoding.
        Type t = TypeToken.getParameterized(List.class, PromotionImage.class).getType();

        promotionImageResponse = JsonHelper.parse(json, t);
        return promotionImageResponse;
    }

    @Override
    public void setCacheData(TaltelinContext context, List<PromotionImage> data) {
        // Passing null clears both data layers but leaves the timestamp in place.
        if (data == null) {
            promotionImageResponse = null;
            context.getPreferencesManager().remove(PREFERENCE_ENCODED_PROMOTIONS_FEATURE);
        } else {
            promotionImageResponse = data;
            String json = JsonHelper.encode(data);
            context.getPreferencesManager().setString(PREFERENCE_ENCODED_PROMOTIONS_FEATURE, json);
            // The timestamp is stamped only on a non-null write, so the age check counts from the
            // last time real data was stored.
            CacheHelper.setCacheTimestamp(context, PREFERENCE_PROMOTIONS_FEATURE_TS);
        }
    }

    @Override
    public void expireCache(TaltelinContext context) {
        // Removes only the timestamp; the stored list stays, so getCachedData can still return it
        // after expiry.
        context.getPreferencesManager().remove(PREFERENCE_PROMOTIONS_FEATURE_TS);
    }

    @Override
    public void expireCache(TaltelinPreferencesManager preferencesManager) {
        // Same as the other overload, for callers that hold a preferences manager but no Taltelin
        // context.
        preferencesManager.remove(PREFERENCE_PROMOTIONS_FEATURE_TS);
    }

    @Override
    public void clearCache(TaltelinContext context) {
        // Drops the list from both layers but keeps the timestamp, so isCacheValid then fails only
        // because no data is found.
        this.promotionImageResponse = null;
        context.getPreferencesManager().remove(PREFERENCE_ENCODED_PROMOTIONS_FEATURE);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the list goes into the parcel, not the timestamp or any preference; a null list is
        // written as a null marker and read back as null.
        dest.writeTypedList(this.promotionImageResponse);
    }

    protected PromotionImageCache(Parcel in) {
        // Restores only the in-memory list, into a new object that is separate from the shared
        // instance returned by getInstance.
        this.promotionImageResponse = in.createTypedArrayList(PromotionImage.CREATOR);
    }

    /**
     * Android uses this creator to rebuild cache objects, and arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<PromotionImageCache> CREATOR = new
            Parcelable.Creator<PromotionImageCache>() {
                @Override
                public PromotionImageCache createFromParcel(Parcel source) {
                    return new PromotionImageCache(source);
                }

                @Override
                public PromotionImageCache[] newArray(int size) {
                    return new PromotionImageCache[size];
                }
            };
}
