package com.taltelin.mobile.searchhistory.dagger

import dagger.Module

/**
 * Search history for the screens that include it. The history repository
 * (ProductSearchHistoryRepository) is constructor-injected, so the in-store search needs nothing
 * more from this module.
 */
@Module
class SearchHistoryModule
