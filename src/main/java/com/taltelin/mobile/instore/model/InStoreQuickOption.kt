package com.taltelin.mobile.instore.model

/**
 * One option shown in the in-store quick options drawer.
 *
 * @property type Which option it is
 */
data class InStoreQuickOption(val type: InStoreQuickOptionType)
