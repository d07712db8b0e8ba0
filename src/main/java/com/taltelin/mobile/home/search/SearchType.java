/*
 * Describes each way a product search can start and maps it to the values that analytics and
 * add-to-list tracking need. Every constant passes an analytic label and two component-name
 * objects through the shared constructor. Each constant also overrides three abstract methods,
 * which supply a readable component name, an integer event code and an AddToListSearchType built
 * from a term and an optional image URL. fromCficSearchEvent turns an event code back into a
 * constant. The Parcelable methods carry a constant as its ordinal.
 */
package com.taltelin.mobile.home.search;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToListComponentName;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToListSearchType;

/**
 * The event codes from toCficEventSearchType are distinct across constants (1, 2, 3, 5, 6, 7, 8
 * and 9), so fromCficSearchEvent can match at most one; no constant uses 4.
 */
public enum SearchType implements Parcelable {
    PREVIOUS_SEARCH("historical", ComponentName.InternalSearch.INSTANCE, AddToListComponentName.InternalSearch.INSTANCE){
        @Override
        public AddToListSearchType getAddToListSearchType(@NonNull String searchTerm, @Nullable String imageUrl) {
            return new AddToListSearchType.Historical(searchTerm, imageUrl);
        }

        @Override
        public String getComponentName() {
            return "internal search";
        }

        @Override
        public int toCficEventSearchType() {
            return 2;
        }
    },
    DEEP_SEARCH("natural", ComponentName.InternalSearch.INSTANCE, AddToListComponentName.InternalSearch.INSTANCE) {
        @Override
        public AddToListSearchType getAddToListSearchType(@NonNull String searchTerm, @Nullable String imageUrl) {
            return new AddToListSearchType.Natural(searchTerm, imageUrl);
        }

        @Override
        public String getComponentName() {
            return "internal search";
        }

        @Override
        public int toCficEventSearchType() {
            return 1;
        }
    },
    /**
     * The scenario component is BrowseProducts but the add-to-list component is InternalSearch,
     * and the collection term becomes the term of a Natural type.
     */
    CATEGORY_SEARCH("category", ComponentName.BrowseProducts.INSTANCE, AddToListComponentName.InternalSearch.INSTANCE) {
        @Override
        public AddToListSearchType getAddToListSearchType(@NonNull String collectionTerm, @Nullable String imageUrl) {
            return new AddToListSearchType.Natural(collectionTerm, imageUrl);
        }

        @Override
        public String getComponentName() {
            return "browse products";
        }

        @Override
        public int toCficEventSearchType() {
            return 8;
        }
    },
    ESPOT_SEARCH("espot", ComponentName.BrowseProducts.INSTANCE, AddToListComponentName.BrowseProducts.INSTANCE) {
        @Override
        public AddToListSearchType getAddToListSearchType(@NonNull String mktgAttributeCode, @Nullable String imageUrl) {
            return new AddToListSearchType.MktgAttribute(mktgAttributeCode, imageUrl);
        }

        @Override
        public String getComponentName() {
            return "browse products";
        }

        @Override
        public int toCficEventSearchType() {
            return 9;
        }
    },
    /**
     * Shares the "natural" label, both component names and the Natural add-to-list type with
     * DEEP_SEARCH; only its event code, 3, tells the two apart, so analyticValue alone cannot
     * identify the constant.
     */
    FILTER_SEARCH("natural", ComponentName.InternalSearch.INSTANCE, AddToListComponentName.InternalSearch.INSTANCE) {
        @Override
        public AddToListSearchType getAddToListSearchType(@NonNull String searchTerm, @Nullable String imageUrl) {
            return new AddToListSearchType.Natural(searchTerm, imageUrl);
        }

        @Override
        public String getComponentName() {
            return "internal search";
        }

        @Override
        public int toCficEventSearchType() {
            return 3;
        }
    },
    PREDICTIVE_SEARCH("predictive", ComponentName.PredictiveSearch.INSTANCE, AddToListComponentName.PredictiveSearch.INSTANCE) {
        @Override
        public AddToListSearchType getAddToListSearchType(@NonNull String searchTerm, @Nullable String imageUrl) {
            // An empty URL becomes null, so "" and null both give a null image while a non-empty
            // URL is kept; apart from SCAN_SEARCH, which ignores it, the other constants pass
            // imageUrl through unchanged.
            String image = imageUrl != null && !imageUrl.isEmpty() ? imageUrl : null;
            return new AddToListSearchType.Predictive(searchTerm, image);
        }

        @Override
        public String getComponentName() {
            return "predictive search";
        }

        @Override
        public int toCficEventSearchType() {
            return 5;
        }
    },
    SCAN_SEARCH("scan", ComponentName.ScannedItems.INSTANCE, AddToListComponentName.ScannedItems.INSTANCE) {
        @Override
        public AddToListSearchType getAddToListSearchType(@NonNull String productId, @Nullable String imageUrl) {
            // Returns the shared Scan instance whatever the product id and image are; both
            // arguments go unused.
            return AddToListSearchType.Scan.INSTANCE;
        }

        @Override
        public String getComponentName() {
            return "scanned items";
        }

        @Override
        public int toCficEventSearchType() {
            return 7;
        }
    }, COUPON_SEARCH("coupon search", ComponentName.InternalSearch.INSTANCE, AddToListComponentName.InternalSearch.INSTANCE) {
        // Uses the coupon id as the term of a Natural type; its analytic label "coupon search"
        // differs from the component name it reports.
        @Override
        public AddToListSearchType getAddToListSearchType(@NonNull String couponId, @Nullable String imageUrl) {
            return new AddToListSearchType.Natural(couponId, imageUrl);
        }

        @Override
        public String getComponentName() {
            return "internal search";
        }

        @Override
        public int toCficEventSearchType() {
            return 6;
        }
    };

    @NonNull
    public static final Creator CREATOR = new Creator<SearchType>() {
        @Override
        public SearchType createFromParcel(Parcel source) {
            // Indexes values() with the ordinal that writeToParcel stored; an int outside 0 to 7
            // throws ArrayIndexOutOfBoundsException.
            return SearchType.values()[source.readInt()];
        }

        @Override
        public SearchType[] newArray(int size) {
            return new SearchType[size];
        }
    };

    @NonNull
    private String analyticValue;

    private ComponentName scenarioComponentName;

    private AddToListComponentName addToListComponentName;

    SearchType(@NonNull String value,
               ComponentName scenarioComponentName,
               AddToListComponentName addToListComponentName) {
        analyticValue = value;
        this.scenarioComponentName = scenarioComponentName;
        this.addToListComponentName = addToListComponentName;
    }

    @NonNull
    public String getAnalyticValue() {
        return analyticValue;
    }

    public ComponentName getScenarioComponentName() {
        return scenarioComponentName;
    }

    public AddToListComponentName getAddToListComponentName() {
        return addToListComponentName;
    }

    public abstract int toCficEventSearchType();

    public abstract String getComponentName();

    @NonNull
    public abstract AddToListSearchType getAddToListSearchType(@NonNull String terms, @Nullable String imageUrl);

    /**
     * Walks values() in declaration order and returns the first constant whose code matches, so 3
     * gives FILTER_SEARCH and 7 gives SCAN_SEARCH; 4, 0 or any other unlisted code throws
     * IllegalArgumentException rather than returning null.
     */
    public static SearchType fromCficSearchEvent(int searchType) {
        for (SearchType type : SearchType.values()) {
            if (type.toCficEventSearchType() == searchType) {
                return type;
            }
        }
        throw new IllegalArgumentException("Unknown search type " + searchType);
    }

    /**
     * True for the five constants listed; PREDICTIVE_SEARCH, SCAN_SEARCH and COUPON_SEARCH give
     * false.
     */
    public boolean isValidDeepSearch() {
        return this == SearchType.DEEP_SEARCH
                || this == SearchType.PREVIOUS_SEARCH
                || this == SearchType.FILTER_SEARCH
                || this == SearchType.CATEGORY_SEARCH
                || this == SearchType.ESPOT_SEARCH;
    }

    public boolean isPredictiveSearch() {
        return this == SearchType.PREDICTIVE_SEARCH;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the ordinal is written and flags are ignored, so reading needs the same constant
        // order; moving or inserting a constant changes which value a parcel decodes to.
        dest.writeInt(ordinal());
    }
}
