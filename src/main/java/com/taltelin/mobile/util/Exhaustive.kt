package com.taltelin.mobile.util

/**
 * Turns a `when` statement into an expression, so the compiler insists that every case of a
 * sealed type or enum has a branch: `when (x) { ... }.exhaustive`.
 */
val <T> T.exhaustive: T
    get() = this
