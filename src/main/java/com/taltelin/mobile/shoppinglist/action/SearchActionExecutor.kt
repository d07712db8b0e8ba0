package com.taltelin.mobile.shoppinglist.action

import com.taltelin.mobile.commons.service.SearchClient
import com.taltelin.mobile.context.TaltelinContext
import javax.inject.Inject

/**
 * The [SearchAction] the list sync's injector hands out.
 */
class SearchActionExecutor @Inject constructor(
    searchClient: SearchClient,
    taltelinContext: TaltelinContext
) : SearchAction(searchClient, taltelinContext)
