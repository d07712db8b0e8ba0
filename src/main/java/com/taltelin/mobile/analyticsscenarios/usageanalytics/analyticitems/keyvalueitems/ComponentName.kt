package com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems

/**
 * Where in the app a reported action took place. [value] is the name that is reported.
 */
sealed class ComponentName(val value: String) {

    object AppShortcutLauncher : ComponentName("app shortcut launcher")

    object AvailableCoupons : ComponentName("available coupons")

    object BrowseCoupons : ComponentName("browse coupons")

    object Cart : ComponentName("cart")

    object Cashback : ComponentName("cashback")

    object CashbackDetails : ComponentName("cashback details")

    object CouponDetails : ComponentName("coupon details")

    object CouponPromoModal : ComponentName("coupon promo modal")

    object Coupons : ComponentName("coupons")

    object CreateAccount : ComponentName("create account")

    object ForgotPassword : ComponentName("forgot password")

    object GiftCardBalance : ComponentName("gift card balance")

    object Home : ComponentName("home")

    object HomeCoupons : ComponentName("home coupons")

    object HomeDash : ComponentName("home dash")

    object InternalSearch : ComponentName("internal search")

    object ListDetails : ComponentName("list details")

    object ModifyOrder : ComponentName("modify order")

    object MyAccount : ComponentName("my account")

    object MyCoupons : ComponentName("my coupons")

    object MyPrescriptions : ComponentName("my prescriptions")

    object MyPurchases : ComponentName("my purchases")

    object MyRX : ComponentName("my rx")

    object MyRecipes : ComponentName("my recipes")

    object Onboarding : ComponentName("onboarding")

    object Payment : ComponentName("payment")

    object PharmacyWidget : ComponentName("pharmacy widget")

    object ProductDetails : ComponentName("product details")

    object RecipeDetails : ComponentName("recipe details")

    object Rewards : ComponentName("rewards")

    object SaleItems : ComponentName("sale items")

    object Settings : ComponentName("settings")

    object StartMyCart : ComponentName("start my cart")

    object SuggestedRecipes : ComponentName("suggested recipes")

    object WalgreensSplash : ComponentName("walgreens splash")

    object WeeklyAd : ComponentName("weekly ad")

    object WeeklyAdDetails : ComponentName("weekly ad details")

    object WelcomeScreen : ComponentName("welcome screen")
}
