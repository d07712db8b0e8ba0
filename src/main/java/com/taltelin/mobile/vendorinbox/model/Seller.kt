package com.taltelin.mobile.vendorinbox.model

import java.io.Serializable

/**
 * A marketplace seller. Its text is its name, so it can be put into message templates.
 */
data class Seller(val name: String) : Serializable {
    override fun toString(): String = name
}
