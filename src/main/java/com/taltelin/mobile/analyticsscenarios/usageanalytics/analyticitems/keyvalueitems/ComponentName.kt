/*
 * Names the part of the app where a reported action took place, as one sealed type. Each fixed
 * component is a singleton object that hands its lowercase string to the ComponentName
 * constructor. Custom carries any string the caller gives in the same way, so every instance
 * exposes the reported text through value. Callers pick an object or build a Custom and read
 * value; nothing here holds state beyond that string or needs a call order. Because the type is
 * sealed, a when expression over it that names subclasses instead of using else has to be extended
 * whenever an object is added.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems

/**
 * Where in the app a reported action took place. [value] is the name that is reported.
 */
sealed class ComponentName(val value: String) {

    /**
     * AccountSummary reports "account summary": in the listed entries the string is the object
     * name split before each capital, lower-cased and joined by single spaces. Only the string is
     * reported, so renaming an object leaves reports unchanged, while editing its string changes
     * what is reported for every caller that uses it.
     */
    object AccountSummary : ComponentName("account summary")

    object AddItemsToOrder : ComponentName("add items to order")

    object AddPlusCard : ComponentName("add plus card")

    object AllDepartmentSearch : ComponentName("all department search")

    object AppLaunch : ComponentName("app launch")

    /**
     * AppShortcutLauncher reports "app shortcut launcher", and ShortcutLauncher further down
     * reports "shortcut launcher". They are separate singletons with different strings, so pick
     * the one whose string should appear in the report.
     */
    object AppShortcutLauncher : ComponentName("app shortcut launcher")

    object AutoRefill : ComponentName("auto refill")

    object AvailableCoupons : ComponentName("available coupons")

    object BottomNavigation : ComponentName("bottom navigation")

    object BrowseCoupons : ComponentName("browse coupons")

    object BrowseProducts : ComponentName("browse products")

    /**
     * Cart reports just "cart". DeliveryCart, PickupCart and ShipCart each report their own longer
     * string, so a report made with one of them never carries the plain "cart" name.
     */
    object Cart : ComponentName("cart")

    object CartSummary : ComponentName("cart summary")

    object Cashback : ComponentName("cashback")

    object CashbackCarousel : ComponentName("cashback carousel")

    object CashbackDetails : ComponentName("cashback details")

    object CashOutShoppersCard : ComponentName("cash out shoppers card")

    object Categories : ComponentName("categories")

    object CheckoutOptions : ComponentName("checkout options")

    /**
     * CheckoutStep2 reports "checkout step2": a digit stays joined to the word before it and gets
     * no space of its own.
     */
    object CheckoutStep2 : ComponentName("checkout step2")

    object ClicklistStoreLocator : ComponentName("clicklist store locator")

    object CommunityRewards : ComponentName("community rewards")

    object CouponCarousel : ComponentName("coupon carousel")

    object CouponDetails : ComponentName("coupon details")

    object CouponPromoModal : ComponentName("coupon promo modal")

    object Coupons : ComponentName("coupons")

    /**
     * CouponsFAQ reports "coupons faq": a run of capitals is lower-cased as a single word, the
     * same way FAQ gives "faq" and MyRX gives "my rx" below.
     */
    object CouponsFAQ : ComponentName("coupons faq")

    object CreateAccount : ComponentName("create account")

    object CustomerService : ComponentName("customer service")

    object DeliveryCart : ComponentName("delivery cart")

    object DigitalCoupons : ComponentName("digital coupons")

    object Easyfill : ComponentName("easyfill")

    object EducationModal : ComponentName("education modal")

    object Espot : ComponentName("espot")

    object ExchangeDetails : ComponentName("exchange details")

    object ExitStoreModal : ComponentName("exit store modal")

    object FAQ : ComponentName("faq")

    object ForgettingSomething : ComponentName("forgetting something")

    object ForgotPassword : ComponentName("forgot password")

    object Fuel : ComponentName("fuel")

    object GiftCardBalance : ComponentName("gift card balance")

    object GoogleSignIn : ComponentName("google sign in")

    /**
     * Home, HomeCoupons and HomeDash are unrelated singletons, and == between them compares
     * identity. HomeCoupons is never equal to Home even though its string starts with "home".
     */
    object Home : ComponentName("home")

    object HomeCoupons : ComponentName("home coupons")

    object HomeDash : ComponentName("home dash")

    object HowItWorks : ComponentName("how it works")

    object InitialModality : ComponentName("initial modality")

    object InternalSearch : ComponentName("internal search")

    object ItemFallout : ComponentName("item fallout")

    object Leftovers : ComponentName("leftovers")

    object ListDetails : ComponentName("list details")

    object ListSearch : ComponentName("list search")

    object LocationServicesModal : ComponentName("location services modal")

    object Menubar : ComponentName("menubar")

    object ModalityAwarenessModal : ComponentName("modality awareness modal")

    object ModalityWindow : ComponentName("modality window")

    object ModifyConfirmation : ComponentName("modify confirmation")

    object ModifyOrder : ComponentName("modify order")

    object ModifyOrderDelivery : ComponentName("modify order delivery")

    object ModifyOrderPickup : ComponentName("modify order pickup")

    object MyAccount : ComponentName("my account")

    object MyCoupons : ComponentName("my coupons")

    object MyPrescriptions : ComponentName("my prescriptions")

    object MyPurchases : ComponentName("my purchases")

    object MyRecipes : ComponentName("my recipes")

    object MyRX : ComponentName("my rx")

    object Onboarding : ComponentName("onboarding")

    object OnboardingStoreMode : ComponentName("onboarding store mode")

    object OrderComplete : ComponentName("order complete")

    object OrderCreationFailure : ComponentName("order creation failure")

    object OrderDetails : ComponentName("order details")

    object OrderError : ComponentName("order error")

    object PayAtCheckout : ComponentName("pay at checkout")

    object Payment : ComponentName("payment")

    object PaymentRewardsCards : ComponentName("payment rewards cards")

    object PayWithPhone : ComponentName("pay with phone")

    object PendingDelivery : ComponentName("pending delivery")

    /**
     * PendingDeliveryVo differs from PendingDelivery only by the trailing word "vo" in its string.
     * The same holds for PendingPickupVo and PendingPickup, and each pair reports two distinct
     * names.
     */
    object PendingDeliveryVo : ComponentName("pending delivery vo")

    object PendingImHere : ComponentName("pending im here")

    object PendingOrderWidget : ComponentName("pending order widget")

    object PendingOutForDelivery : ComponentName("pending out for delivery")

    object PendingPickup : ComponentName("pending pickup")

    object PendingPickupVo : ComponentName("pending pickup vo")

    object PendingShip : ComponentName("pending ship")

    object PharmacyDetails : ComponentName("pharmacy details")

    object PharmacyWidget : ComponentName("pharmacy widget")

    object PickupCart : ComponentName("pickup cart")

    object PickupCheckIn : ComponentName("pickup check in")

    object PickupLocation : ComponentName("pickup location")

    object PredictiveSearch : ComponentName("predictive search")

    object PrivacyDisclosure : ComponentName("privacy disclosure")

    object ProductCarousel : ComponentName("product carousel")

    object ProductDetails : ComponentName("product details")

    object QuestionsAboutMyOrder : ComponentName("questions about my order")

    object ReapAllOfTheRewards : ComponentName("reap all of the rewards")

    object RecentItems : ComponentName("recent items")

    object RecipeDetails : ComponentName("recipe details")

    object RecommendedItemCarousel : ComponentName("recommended item carousel")

    object Regulars : ComponentName("regulars")

    object RegularsSearch : ComponentName("regulars search")

    object RegularsSuggestions : ComponentName("regulars suggestions")

    object ReplacementItemSearch : ComponentName("replacement item search")

    object ReplacementItemsSuggestions : ComponentName("replacement items suggestions")

    /**
     * ReplacementSearch, ReplacementItemSearch and ReplacementItemsSuggestions report three
     * different strings (note "item" versus "items"), so a string compare against one does not
     * match a report made with another.
     */
    object ReplacementSearch : ComponentName("replacement search")

    object RequestExchange : ComponentName("request exchange")

    object Reservation : ComponentName("reservation")

    object ReservationsModal : ComponentName("reservations modal")

    object Rewards : ComponentName("rewards")

    object SaleItems : ComponentName("sale items")

    object ScalePairing : ComponentName("scale pairing")

    /**
     * ScanBagGo, ScanBagGoCheckout and ScanBagGoInfo share the prefix "scan bag go". Telling them
     * apart by value takes a whole-string compare, not a prefix test.
     */
    object ScanBagGo : ComponentName("scan bag go")

    object ScanBagGoCheckout : ComponentName("scan bag go checkout")

    object ScanBagGoInfo : ComponentName("scan bag go info")

    object ScanCode : ComponentName("scan code")

    object ScannedItems : ComponentName("scanned items")

    object SecurityQuestions : ComponentName("security questions")

    object SelectPayment : ComponentName("select payment")

    object Settings : ComponentName("settings")

    object ShipCart : ComponentName("ship cart")

    object ShipToHome : ComponentName("ship to home")

    object ShortcutLauncher : ComponentName("shortcut launcher")

    object SignIn : ComponentName("sign in")

    object SimilarItemCarousel : ComponentName("similar item carousel")

    object StartMyCart : ComponentName("start my cart")

    object StartMyList : ComponentName("start my list")

    object StayInformed : ComponentName("stay informed")

    /**
     * The two storelinks entries keep "storelinks" as one lower-case word, matching the single
     * capital in their object names.
     */
    object StorelinksLastShopped : ComponentName("storelinks last shopped")

    object StorelinksPreviouslySelected : ComponentName("storelinks previously selected")

    object StoreModeDrawer : ComponentName("store mode drawer")

    object Stores : ComponentName("stores")

    object SuggestedForYou : ComponentName("suggested for you")

    object SuggestedRecipes : ComponentName("suggested recipes")

    object TaltelinPay : ComponentName("taltelin pay")

    object TaltelinPaySurvey : ComponentName("taltelin pay survey")

    object TransferCheckout : ComponentName("transfer checkout")

    object TransferSuccess : ComponentName("transfer success")

    object Tutorial : ComponentName("tutorial")

    object UnavailableItems : ComponentName("unavailable items")

    object VerifyPhone : ComponentName("verify phone")

    object VerifyPhoneModal : ComponentName("verify phone modal")

    object WalgreensSplash : ComponentName("walgreens splash")

    object Wallet : ComponentName("wallet")

    object WeeklyAd : ComponentName("weekly ad")

    object WeeklyAdDetails : ComponentName("weekly ad details")

    object WeeklyItems : ComponentName("weekly items")

    object WeighItems : ComponentName("weigh items")

    /**
     * WelcomeScreen is the last fixed entry; Custom below accepts any string, including one that
     * repeats a fixed entry. Custom("welcome screen") reports the same text as WelcomeScreen yet
     * is not equal to it. Two Custom instances are equal only when their names match exactly, case
     * included.
     */
    object WelcomeScreen : ComponentName("welcome screen")

    /**
     * A component given by the caller, reported as [name].
     */
    data class Custom(val name: String) : ComponentName(name)
}
