/*
 * A single shared policy whose visible flag is fixed at true.
 */
package com.taltelin.mobile.ui.navigation

object AlwaysVisible : VisibilityPolicy {
    override val visible = true
}
