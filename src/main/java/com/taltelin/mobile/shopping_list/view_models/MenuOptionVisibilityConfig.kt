package com.taltelin.mobile.shopping_list.view_models

/**
 * Data class to encapsulate menu option visibility and state
 */
data class MenuOptionVisibilityConfig(
    val enablePrint: Boolean,
    val enableShare: Boolean,
    val enableSort: Boolean,
    val showUncheckAll: Boolean,
    val showRemoveCompletedItems: Boolean,
    val showDeleteList: Boolean
)
