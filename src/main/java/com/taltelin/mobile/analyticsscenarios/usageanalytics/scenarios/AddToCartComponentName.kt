/*
 * Lists the screens and widgets from which an add-to-cart action can start, each as a subtype of a
 * sealed class that carries the matching ComponentName in value. Callers pick the subtype for the
 * current screen and pass it on. Because the class is Parcelable, it can travel inside an Android
 * Bundle or Intent. Most subtypes are parameterless objects, and AddFromGrid alone takes a string
 * and builds a custom ComponentName from it.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import android.os.Parcelable
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import kotlinx.android.parcel.Parcelize

/**
 * AddToCart- Component name (where in the app the add to cart was initiated)
 */
sealed class AddToCartComponentName(val value: ComponentName) : Parcelable {

    /**
     * Parcelize on an object writes no fields, and reading it back returns this same singleton, so
     * identity checks and when branches still match after a parcel round trip.
     */
    @Parcelize
    object InternalSearch : AddToCartComponentName(value = ComponentName.InternalSearch)

    @Parcelize
    object PredictiveSearch : AddToCartComponentName(value = ComponentName.PredictiveSearch)

    @Parcelize
    object ReplacementSearch : AddToCartComponentName(value = ComponentName.ReplacementSearch)

    @Parcelize
    object ScannedItems : AddToCartComponentName(value = ComponentName.ScannedItems)

    @Parcelize
    object AllDepartmentSearch : AddToCartComponentName(value = ComponentName.AllDepartmentSearch)

    @Parcelize
    object StartMyCart : AddToCartComponentName(value = ComponentName.StartMyCart)

    @Parcelize
    object SaleItems : AddToCartComponentName(value = ComponentName.SaleItems)

    @Parcelize
    object StartMyList : AddToCartComponentName(value = ComponentName.StartMyList)

    @Parcelize
    object ShipToHome : AddToCartComponentName(value = ComponentName.ShipToHome)

    @Parcelize
    object CouponDetails : AddToCartComponentName(value = ComponentName.CouponDetails)

    @Parcelize
    object CouponCarousel : AddToCartComponentName(value = ComponentName.CouponCarousel)

    @Parcelize
    object ProductDetails : AddToCartComponentName(value = ComponentName.ProductDetails)

    @Parcelize
    object ProductCarousel : AddToCartComponentName(value = ComponentName.ProductCarousel)

    @Parcelize
    object BrowseProducts : AddToCartComponentName(value = ComponentName.BrowseProducts)

    @Parcelize
    object RecommendedItemCarousel : AddToCartComponentName(value = ComponentName.RecommendedItemCarousel)

    @Parcelize
    object SimilarItemCarousel : AddToCartComponentName(value = ComponentName.SimilarItemCarousel)

    /**
     * Cart, PickupCart, DeliveryCart and ShipCart are separate subtypes with separate
     * ComponentName values, so an exhaustive when over this class must handle each one or fall
     * back to an else branch.
     */
    @Parcelize
    object Cart : AddToCartComponentName(value = ComponentName.Cart)

    @Parcelize
    object PickupCart : AddToCartComponentName(value = ComponentName.PickupCart)

    @Parcelize
    object DeliveryCart : AddToCartComponentName(value = ComponentName.DeliveryCart)

    @Parcelize
    object ShipCart : AddToCartComponentName(value = ComponentName.ShipCart)

    @Parcelize
    object OrderDetails : AddToCartComponentName(value = ComponentName.OrderDetails)

    @Parcelize
    object Regulars : AddToCartComponentName(value = ComponentName.Regulars)

    @Parcelize
    object RegularsSuggestions : AddToCartComponentName(value = ComponentName.RegularsSuggestions)

    @Parcelize
    object ListDetails : AddToCartComponentName(value = ComponentName.ListDetails)

    @Parcelize
    object ReplacementItemSearch : AddToCartComponentName(value = ComponentName.ReplacementItemSearch)

    @Parcelize
    object ReplacementItemSuggestions : AddToCartComponentName(value = ComponentName.ReplacementItemsSuggestions)

    @Parcelize
    object RecipeDetails : AddToCartComponentName(value = ComponentName.RecipeDetails)

    /**
     * Only gridName is written to the parcel, and value is rebuilt by the superclass constructor
     * call when the instance is read back. For example, AddFromGrid("Deals") gets value
     * ComponentName.Custom("Deals"). As a data class, two instances with the same gridName are
     * equal.
     */
    @Parcelize
    data class AddFromGrid(val gridName: String) : AddToCartComponentName(value = ComponentName.Custom(gridName))

    @Parcelize
    object CartSummary : AddToCartComponentName(value = ComponentName.CartSummary)

    @Parcelize
    object RecentItems : AddToCartComponentName(value = ComponentName.RecentItems)

    @Parcelize
    object ModifyOrder : AddToCartComponentName(value = ComponentName.ModifyOrder)

    @Parcelize
    object SuggestedForYou : AddToCartComponentName(value = ComponentName.SuggestedForYou)

    @Parcelize
    object CashbackDetails : AddToCartComponentName(value = ComponentName.CashbackDetails)

    @Parcelize
    object CashbackCarousel : AddToCartComponentName(value = ComponentName.CashbackCarousel)

    /**
     * A new entry needs both a subtype here and a ComponentName member to point at. It also needs
     * Parcelize, which generates the subtype's parcel implementation.
     */
    @Parcelize
    object ForgettingSomething : AddToCartComponentName(value = ComponentName.ForgettingSomething)
}
