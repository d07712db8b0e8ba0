/*
 * Compile-time string constants for substitution-preference labels and a two-character delimiter.
 */
package com.taltelin.mobile.modifyorder.datamodel

object PreferredSub {
    const val default_ = "Best Match"
    const val delimiter = "]["
    const val noSub = "Do Not Substitute"
}
