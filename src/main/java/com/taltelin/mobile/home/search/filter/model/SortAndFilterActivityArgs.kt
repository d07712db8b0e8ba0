/*
 * Carries the launch arguments for the sort and filter screen in both directions. intent() writes
 * each field into an Intent extra under a private key and picks the target activity.
 * deserializeFromIntent reads the same keys back, falling back to each constructor default when an
 * extra or the whole intent is missing. Both sides must keep using the same constants and the same
 * putExtra and get*Extra type pairing.
 */
package com.taltelin.mobile.home.search.filter.model

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.taltelin.mobile.components.ActivityArgs
import com.taltelin.mobile.home.search.filter.SortAndFilterActivity
import com.taltelin.mobile.home.search.model.DeepSearchRequest
import com.taltelin.mobile.home.search.model.SearchPageType
import com.taltelin.mobile.home.search.util.SourceView
import com.taltelin.mobile.search.filter.SortAndFilterV2Activity

/**
 * Contains intent arguments for [com.taltelin.mobile.home.search.filter.SortAndFilterActivity]
 * and [com.taltelin.mobile.search.filter.SortAndFilterV2Activity].
 *
 * @property appliedFilters applied filter selection
 * @property sourceView indicates from where sort and filter screen was launched
 * @property sortAndFilterRevamp launches [com.taltelin.mobile.search.filter.SortAndFilterV2Activity] when true
 */
data class SortAndFilterActivityArgs(
    val deepSearchRequest: DeepSearchRequest = DeepSearchRequest(),
    val appliedFilters: SortAndFilterData = SortAndFilterData(),
    val sourceView: SourceView = SourceView.HOME,
    val searchPageType: SearchPageType = SearchPageType.DEEP_SEARCH,
    val categoryId: String? = null,
    val searchTerm: String = "",
    val categoryName: String? = null,
    val sortAndFilterRevamp: Boolean = false
) : ActivityArgs {

    companion object {
        /**
         * A null intent yields an all-default instance. categoryId and categoryName stay null when
         * absent, while searchTerm becomes an empty string. sortAndFilterRevamp is never written
         * as an extra, so it keeps its default false here.
         */
        fun deserializeFromIntent(intent: Intent?): SortAndFilterActivityArgs =
            SortAndFilterActivityArgs(
                deepSearchRequest =
                intent?.getParcelableExtra(EXTRA_DEEP_SEARCH_REQUEST) ?: DeepSearchRequest(),
                appliedFilters =
                intent?.getParcelableExtra(EXTRA_APPLIED_FILTERS) ?: SortAndFilterData(),
                sourceView = intent?.getParcelableExtra(EXTRA_SOURCE_VIEW) ?: SourceView.HOME,
                searchPageType =
                intent?.getSerializableExtra(EXTRA_SEARCH_TYPE) as? SearchPageType
                    ?: SearchPageType.DEEP_SEARCH,
                categoryId = intent?.getStringExtra(EXTRA_CATEGORY_ID),
                searchTerm = intent?.getStringExtra(EXTRA_SEARCH_TERM) ?: "",
                categoryName = intent?.getStringExtra(EXTRA_CATEGORY_NAME)
            )

        private const val EXTRA_DEEP_SEARCH_REQUEST = "EXTRA_DEEP_SEARCH_REQUEST"
        /**
         * The stored key text differs from the constant's name, so any other reader of this extra
         * must go through the constant rather than the name.
         */
        private const val EXTRA_APPLIED_FILTERS = "EXTRA_FILTER_DATA"
        private const val EXTRA_SOURCE_VIEW = "EXTRA_SOURCE_VIEW"
        private const val EXTRA_SEARCH_TYPE = "EXTRA_SEARCH_TYPE"
        private const val EXTRA_CATEGORY_ID = "EXTRA_CATEGORY_ID"
        private const val EXTRA_SEARCH_TERM = "EXTRA_SEARCH_TERM"
        private const val EXTRA_CATEGORY_NAME = "EXTRA_CATEGORY_NAME"
    }

    override fun intent(activity: Context): Intent {
        // The flag only chooses which activity class the Intent targets; the extras written below
        // are the same for both.
        val intent = if (sortAndFilterRevamp) {
            Intent(activity, SortAndFilterV2Activity::class.java)
        } else {
            Intent(activity, SortAndFilterActivity::class.java)
        }
        return intent.apply {
            putExtra(EXTRA_DEEP_SEARCH_REQUEST, deepSearchRequest)
            putExtra(EXTRA_APPLIED_FILTERS, appliedFilters)
            // The cast selects the Parcelable overload of putExtra, matching the
            // getParcelableExtra call that reads this value back.
            putExtra(EXTRA_SOURCE_VIEW, sourceView as Parcelable)
            // This is read back with getSerializableExtra and a safe cast, so a value of any other
            // type falls back to DEEP_SEARCH.
            putExtra(EXTRA_SEARCH_TYPE, searchPageType)
            putExtra(EXTRA_CATEGORY_ID, categoryId)
            putExtra(EXTRA_SEARCH_TERM, searchTerm)
            putExtra(EXTRA_CATEGORY_NAME, categoryName)
        }
    }
}
