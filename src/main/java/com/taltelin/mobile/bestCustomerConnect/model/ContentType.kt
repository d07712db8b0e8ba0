package com.taltelin.mobile.bestCustomerConnect.model

/**
 * What a store code links to, named in its link's path (".../recipe/...") or given alone
 * ("recipe"). Written as its lower-case value.
 */
enum class ContentType(private val value: String) {
    ARTICLE("article"),
    RECIPE("recipe"),
    COUPON("coupon"),
    PRODUCT("product"),
    UNKNOWN("unknown");

    override fun toString(): String = value

    companion object {
        /**
         * The lower-case value of the content type of [url] (a link or a type alone); "unknown"
         * when no part of it names one.
         */
        fun fromUrl(url: String): String? {
            val parts = url.substringBefore('?').split('/').map { it.lowercase() }
            return (values().firstOrNull { it != UNKNOWN && it.value in parts } ?: UNKNOWN).value
        }
    }
}
