package com.taltelin.mobile.substitutions.extensions

/** The number with the given count of decimals: 12.5.format(2) is "12.50". */
fun Double.format(digits: Int): String = String.format("%.${digits}f", this)
