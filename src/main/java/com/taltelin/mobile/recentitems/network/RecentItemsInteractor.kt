package com.taltelin.mobile.recentitems.network

import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.http.error.NetworkFailureException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private const val PAGE_SIZE = 20

private const val FIRST_PAGE = 1

/**
 * Interacts with the recent items service by making an API call.
 *
 * @property api [RecentItemsApi]
 */
class RecentItemsInteractor @Inject constructor(
    private val api: RecentItemsApi
) {

    private var nextPageNumber = FIRST_PAGE

    /**
     * Whether more pages can still be fetched from the endpoint.
     */
    var shouldFetchFromEndpoint: Boolean = true

    /**
     * Resets [nextPageNumber] and [shouldFetchFromEndpoint]
     */
    fun reset() {
        nextPageNumber = FIRST_PAGE
        shouldFetchFromEndpoint = true
    }

    /**
     * Get the recently purchased items list.
     *
     * @return the items of the fetched page
     */
    @Throws(NetworkFailureException::class)
    suspend fun getRecentItems(): List<EnrichedProduct> = withContext(Dispatchers.IO) {
        // execute() blocks the calling thread, which is why this runs inside Dispatchers.IO.
        val response = api.getRecentItems(pageNo = nextPageNumber, pageSize = PAGE_SIZE).execute()
        if (response.isSuccessful && response.body() != null) {
            val body = response.body()!!
            // The next page follows the page number the server reports, not the one requested. A
            // reply with pageNo 3 makes the next call ask for page 4.
            nextPageNumber = body.pageNo + 1
            shouldFetchFromEndpoint = !body.isLastPage
            return@withContext body.items
        }

        // Reached on an error status or a null body. Paging state is left untouched, so a retry
        // asks for the same page again.
        throw NetworkFailureException("Network call failed with message: ${response.message()}")
    }
}
