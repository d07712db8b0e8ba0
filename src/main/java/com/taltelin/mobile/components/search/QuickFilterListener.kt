/*
 * Callback for a quick filter click; the filter may be null.
 */
package com.taltelin.mobile.components.search

import com.taltelin.mobile.commons.service.ProductJsonWrapper

interface QuickFilterListener {

    fun onFilterClicked(quickFilter: ProductJsonWrapper.QuickFilter?)
}
