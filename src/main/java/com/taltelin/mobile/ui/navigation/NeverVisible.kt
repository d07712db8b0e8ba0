/*
 * A single shared policy whose visible flag is fixed at false.
 */
package com.taltelin.mobile.ui.navigation

object NeverVisible : VisibilityPolicy {
    override val visible = false
}
