/*
 * Defines a closed set of singleton values, each tied to one ComponentName constant, that can be
 * written into a Parcel, for example inside a Bundle or Intent extra. A caller picks one of the
 * nested objects, passes it along, and the receiver reads its component property. Because the
 * class is sealed, a when expression over it must cover every object, so adding an object makes
 * each such when handle it before the code compiles. The objects hold no mutable state, so one
 * instance can be shared freely.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import android.os.Parcelable
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import kotlinx.android.parcel.Parcelize

/**
 * Sealing makes the base class abstract. It carries no Parcelize annotation of its own, so the
 * Parcelable implementation comes only from the annotated nested objects. The component value is
 * fixed per object by the constructor argument and cannot be reassigned.
 */
public sealed class SignInStartComponent(public val component: ComponentName) : Parcelable {
    /**
     * Each object's only data is the constant passed to the base constructor, so a parcelled value
     * tells the reader which object it was and nothing more.
     */
    @Parcelize
    public object HomeDash : SignInStartComponent(ComponentName.HomeDash)

    @Parcelize
    public object Home : SignInStartComponent(ComponentName.Home)

    @Parcelize
    public object SaleItems : SignInStartComponent(ComponentName.SaleItems)

    @Parcelize
    public object StartMyCart : SignInStartComponent(ComponentName.StartMyCart)

    @Parcelize
    public object ProductDetails : SignInStartComponent(ComponentName.ProductDetails)

    @Parcelize
    public object WeeklyAd : SignInStartComponent(ComponentName.WeeklyAd)

    @Parcelize
    public object WeeklyAdDetails : SignInStartComponent(ComponentName.WeeklyAdDetails)

    @Parcelize
    public object HomeCoupons : SignInStartComponent(ComponentName.HomeCoupons)

    @Parcelize
    public object Coupons : SignInStartComponent(ComponentName.Coupons)

    @Parcelize
    public object MyCoupons : SignInStartComponent(ComponentName.MyCoupons)

    @Parcelize
    public object CouponDetails : SignInStartComponent(ComponentName.CouponDetails)

    @Parcelize
    public object Rewards : SignInStartComponent(ComponentName.Rewards)

    @Parcelize
    public object Cart : SignInStartComponent(ComponentName.Cart)

    @Parcelize
    public object ListDetails : SignInStartComponent(ComponentName.ListDetails)

    /**
     * The object name MyRx and the constant MyRX differ in case, so code that matches these by
     * their names as strings must not assume the two spellings are equal.
     */
    @Parcelize
    public object MyRx : SignInStartComponent(ComponentName.MyRX)

    @Parcelize
    public object MyPrescriptions : SignInStartComponent(ComponentName.MyPrescriptions)

    @Parcelize
    public object Settings : SignInStartComponent(ComponentName.Settings)

    @Parcelize
    public object Payment : SignInStartComponent(ComponentName.Payment)

    @Parcelize
    public object ModifyOrder : SignInStartComponent(ComponentName.ModifyOrder)

    @Parcelize
    public object CreateAccount : SignInStartComponent(ComponentName.CreateAccount)

    @Parcelize
    public object CouponPromoModal : SignInStartComponent(ComponentName.CouponPromoModal)

    @Parcelize
    public object AppShortcutLauncher : SignInStartComponent(ComponentName.AppShortcutLauncher)

    @Parcelize
    public object MyAccount : SignInStartComponent(ComponentName.MyAccount)

    @Parcelize
    public object SuggestedRecipes : SignInStartComponent(ComponentName.SuggestedRecipes)

    @Parcelize
    public object MyRecipes : SignInStartComponent(ComponentName.MyRecipes)

    @Parcelize
    public object RecipeDetails : SignInStartComponent(ComponentName.RecipeDetails)

    @Parcelize
    public object WelcomeScreen : SignInStartComponent(ComponentName.WelcomeScreen)

    @Parcelize
    public object ForgotPassword : SignInStartComponent(ComponentName.ForgotPassword)

    @Parcelize
    public object Onboarding : SignInStartComponent(ComponentName.Onboarding)

    @Parcelize
    public object PharmacyWidget : SignInStartComponent(ComponentName.PharmacyWidget)

    @Parcelize
    public object BrowseCoupons : SignInStartComponent(ComponentName.BrowseCoupons)

    @Parcelize
    public object InternalSearch : SignInStartComponent(ComponentName.InternalSearch)

    @Parcelize
    public object MyPurchases : SignInStartComponent(ComponentName.MyPurchases)

    @Parcelize
    public object GiftCardBalance : SignInStartComponent(ComponentName.GiftCardBalance)

    @Parcelize
    public object AvailableCoupons : SignInStartComponent(ComponentName.AvailableCoupons)

    @Parcelize
    public object Cashback : SignInStartComponent(ComponentName.Cashback)

    @Parcelize
    public object CashbackDetails : SignInStartComponent(ComponentName.CashbackDetails)

    /**
     * A new object needs both a ComponentName constant and the Parcelize annotation. Without the
     * annotation, the object would inherit Parcelable without implementing it and would not
     * compile.
     */
    @Parcelize
    public object WalgreensSplash : SignInStartComponent(ComponentName.WalgreensSplash)
}
