package com.taltelin.mobile.instore.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.taltelin.mobile.R

/**
 * The options of the in-store quick options drawer: the grid's shortcuts (search, coupons,
 * TaltelinPay, price check, shopping list, plus card) and the drawer's savings figures that open
 * their screens (fuel points, clipped coupons, year-to-date savings).
 *
 * @property optionIcon The icon shown for the option
 * @property optionDesc The option's name, also its analytics usage context
 */
enum class InStoreQuickOptionType(@DrawableRes val optionIcon: Int, @StringRes val optionDesc: Int) {
    Search(R.drawable.kds_icons_search, R.string.in_store_quick_option_search),
    Coupons(R.drawable.kds_icons_coupon, R.string.in_store_quick_option_coupons),
    TaltelinPay(R.drawable.ic_kb_nav_taltelin_pay, R.string.in_store_quick_option_taltelin_pay),
    PriceCheck(R.drawable.kds_icons_scan, R.string.in_store_quick_option_price_check),
    ShoppingList(R.drawable.kds_icons_shopping_list, R.string.in_store_quick_option_shopping_list),
    PlusCard(R.drawable.kds_icons_plus_card, R.string.in_store_quick_option_plus_card),
    FuelPoints(R.drawable.kds_icons_fuel_pump, R.string.in_store_quick_option_fuel_points),
    ClippedCoupons(R.drawable.kds_icons_loaded_savings, R.string.in_store_quick_option_clipped_coupons),
    YearToDateSavings(R.drawable.kds_icons_rewards, R.string.in_store_quick_option_year_to_date_savings)
}
