package com.taltelin.mobile.substitutions.models

/**
 * One row of the confirmation page: a product whose substitute was accepted, a product that was
 * only partly fulfilled, or the page's footer.
 */
interface ConfirmationItem
