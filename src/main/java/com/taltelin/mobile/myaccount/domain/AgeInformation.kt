/*
 * Birth day and month with two age-threshold flags that default to false.
 */
package com.taltelin.mobile.myaccount.domain

data class AgeInformation(
    val day: Int,
    val month: Int,
    val isAbove21: Boolean = false,
    val isAbove65: Boolean = false
)
