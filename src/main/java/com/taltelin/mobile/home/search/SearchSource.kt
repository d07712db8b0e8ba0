package com.taltelin.mobile.home.search

/**
 * Where a search is started from.
 */
public enum class SearchSource(private val source: String) {
    /**
     * Searching from modify page.
     */
    MODIFY("modify"),

    /**
     * Searching from Home.
     */
    HOME("home"),

    /**
     * Searching from Cart page.
     */
    CART("cart"),

    /**
     * Searching from Regulars tab of My List page.
     */
    REGULARS("regulars"),

    /**
     * Searching from substitution page.
     */
    SUBSTITUTION("substitution"),

    /**
     * Searching from Shopping List tab of My List page.
     */
    SHOPPING_LIST("shoppingList"),

    /**
     * Searching from Shop By Department page
     */
    DEPARTMENT("department");

    /**
     * Gets the source [String] of this search.
     */
    public fun getSource(): String {
        // Returns the constructor value, which can differ from the constant's name, for example
        // SHOPPING_LIST gives "shoppingList".
        return source
    }
}
