package com.taltelin.mobile.commons.service

import com.taltelin.mobile.commons.EnrichedProductFetcher
import com.taltelin.mobile.commons.ProductRepository
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext

/**
 * Runs the product searches of the search screens against the catalog and Empathy services,
 * caching the products found. Built by [SearchClient_Factory]; its search calls come with the
 * search screens.
 */
class SearchClient(
    private val productCatalogApi: ProductCatalogApi,
    private val empathySearchApi: EmpathySearchApi,
    private val productFetcher: EnrichedProductFetcher,
    private val taltelinContext: TaltelinContext,
    private val productSearchEventHelper: ProductSearchEventHelper,
    private val configurationComponent: ConfigurationComponent,
    private val productRepository: ProductRepository
)
