package com.taltelin.mobile.store.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The audit check of a Scan, Bag & Go session.
 *
 * @property ovRequired Whether an associate must check the session's bag before it is paid
 */
data class EsbgAudit(
    @Expose @SerializedName("ovRequired") val ovRequired: Boolean
)
