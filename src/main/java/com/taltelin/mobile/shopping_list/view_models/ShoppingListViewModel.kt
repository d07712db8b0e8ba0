package com.taltelin.mobile.shopping_list.view_models

/**
 * Literal keys; anything comparing against them depends on exact spelling and case.
 */
const val KEY_COMPLETED = "Completed"

const val KEY_NOT_AVAILABLE = "Not Available"

const val CAN_NOT_FIND_PRODUCTS = "We cannot find products at this time."
