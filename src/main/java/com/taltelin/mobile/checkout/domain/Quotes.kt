/*
 * Pairs the returned quote wrappers with the items excluded from quoting.
 */
package com.taltelin.mobile.checkout.domain

import com.google.gson.annotations.Expose

data class Quotes(
    @Expose val quotes: List<QuoteWrapper>,
    @Expose val excludedItems: List<GlobalQuoteItem>
)
