/*
 * Names the page on which a reported action happened, in two sealed levels. AnalyticsPageName
 * holds the reported string, and one nested sealed class per app area passes it through. The
 * leaves are singleton objects, plus Departments.CategoryPages, a data class built from a category
 * name. Every leaf carries @Parcelize so a page can be written to and read back from a Parcel. For
 * CategoryPages only categoryName is parcelled and the constructor rebuilds value, so
 * CategoryPages("Frozen") yields "departments: Frozen" again, with the name's case kept as given.
 * A check such as is AnalyticsPageName.Checkout tells which area a page belongs to.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The page on which a reported action took place, grouped by area of the app. [value] is the name
 * that is reported. Parcelable, so a page can travel in an Intent.
 */
sealed class AnalyticsPageName(val value: String) : Parcelable {

    /** The reported name, [value]. */
    val pageName: String
        get() = value

    /**
     * Pages of the account area.
     */
    sealed class Account(value: String) : AnalyticsPageName(value) {

        @Parcelize
        object AddCard : AnalyticsPageName.Account("account: add card")

        @Parcelize
        object AddressesAdd : AnalyticsPageName.Account("account: addresses add")

        @Parcelize
        object AddressesEdit : AnalyticsPageName.Account("account: addresses edit")

        @Parcelize
        object ChangePassword : AnalyticsPageName.Account("account: change password")

        @Parcelize
        object EditCard : AnalyticsPageName.Account("account: edit card")

        @Parcelize
        object EmailAddress : AnalyticsPageName.Account("account: email address")

        @Parcelize
        object GoogleSignIn : AnalyticsPageName.Account("account: google sign in")

        @Parcelize
        object MyWallet : AnalyticsPageName.Account("account: my wallet")

        @Parcelize
        object Phone : AnalyticsPageName.Account("account: phone")

        /**
         * Account.PlusCard reports "account: plus card", while CreateAccount.PlusCard reports
         * "create account: plus card". The shared object name does not merge them, since each is
         * qualified by its area class.
         */
        @Parcelize
        object PlusCard : AnalyticsPageName.Account("account: plus card")
    }

    /**
     * Pages of the best customer connect area.
     */
    sealed class BestCustomerConnect(value: String) : AnalyticsPageName(value) {

        /**
         * Pages of one area extend that area's sealed class. A check such as is
         * AnalyticsPageName.BestCustomerConnect is true for these three objects and for no page of
         * another area.
         */
        @Parcelize
        object History : AnalyticsPageName.BestCustomerConnect("best customer connect: history")

        @Parcelize
        object HowItWorks : AnalyticsPageName.BestCustomerConnect("best customer connect: how it works")

        @Parcelize
        object ScanCode : AnalyticsPageName.BestCustomerConnect("best customer connect: scan code")
    }

    /**
     * Pages of the cart and list area.
     */
    sealed class CartAndList(value: String) : AnalyticsPageName(value) {

        /**
         * Each CartAndList page is a distinct object. Cart reports "cart and list: cart", while
         * the delivery, pickup and ship carts each report their own string.
         */
        @Parcelize
        object Cart : AnalyticsPageName.CartAndList("cart and list: cart")

        @Parcelize
        object DeliveryCart : AnalyticsPageName.CartAndList("cart and list: delivery cart")

        @Parcelize
        object Leftovers : AnalyticsPageName.CartAndList("cart and list: leftovers")

        /**
         * Inside CartAndList the bare name List refers to this object, not to the standard
         * collection type. Code added inside this class that needs a collection has to write
         * kotlin.collections.List.
         */
        @Parcelize
        object List : AnalyticsPageName.CartAndList("cart and list: list")

        @Parcelize
        object PickupCart : AnalyticsPageName.CartAndList("cart and list: pickup cart")

        @Parcelize
        object ShipCart : AnalyticsPageName.CartAndList("cart and list: ship cart")
    }

    /**
     * Pages of the checkout area.
     */
    sealed class Checkout(value: String) : AnalyticsPageName(value) {

        /**
         * Moving a page to another area needs both a new parent class and an edited literal. The
         * "checkout: " prefix lives in each string, and nothing checks that it matches the parent.
         */
        @Parcelize
        object ReplacementItemSearch : AnalyticsPageName.Checkout("checkout: replacement item search")

        @Parcelize
        object ReplacementItemSuggestions : AnalyticsPageName.Checkout("checkout: replacement item suggestions")

        @Parcelize
        object ReviewDeliveryOrder : AnalyticsPageName.Checkout("checkout: review delivery order")

        @Parcelize
        object ReviewPickupOrder : AnalyticsPageName.Checkout("checkout: review pickup order")

        @Parcelize
        object ReviewShipOrder : AnalyticsPageName.Checkout("checkout: review ship order")

        @Parcelize
        object SelectPayment : AnalyticsPageName.Checkout("checkout: select payment")
    }

    /**
     * Pages of the create account area.
     */
    sealed class CreateAccount(value: String) : AnalyticsPageName(value) {

        @Parcelize
        object Location : AnalyticsPageName.CreateAccount("create account: location")

        @Parcelize
        object PlusCard : AnalyticsPageName.CreateAccount("create account: plus card")

        @Parcelize
        object RedesignedFlowSuccess : AnalyticsPageName.CreateAccount("create account: redesigned flow success")

        /**
         * Step2 and Step4 keep the digit joined to the word, giving "create account: step2" and
         * "create account: step4".
         */
        @Parcelize
        object Step2 : AnalyticsPageName.CreateAccount("create account: step2")

        @Parcelize
        object Step4 : AnalyticsPageName.CreateAccount("create account: step4")

        @Parcelize
        object ZipCode : AnalyticsPageName.CreateAccount("create account: zip code")
    }

    /**
     * Pages of the departments area.
     */
    sealed class Departments(value: String) : AnalyticsPageName(value) {

        /**
         * The page of one category, reported under the category's name.
         */
        @Parcelize
        data class CategoryPages(val categoryName: String) : AnalyticsPageName.Departments("departments: $categoryName")
    }

    /**
     * Pages of the exchange area.
     */
    sealed class Exchange(value: String) : AnalyticsPageName(value) {

        /**
         * Each object here is a singleton, so == between two Exchange pages compares identity, and
         * the one instance is reused for every report of that page.
         */
        @Parcelize
        object AskForRefund : AnalyticsPageName.Exchange("exchange: ask for refund")

        @Parcelize
        object PackageSafetyConcern : AnalyticsPageName.Exchange("exchange: package safety concern")

        @Parcelize
        object RefundDetails : AnalyticsPageName.Exchange("exchange: refund details")

        @Parcelize
        object RefundReason : AnalyticsPageName.Exchange("exchange: refund reason")

        @Parcelize
        object RefundSummary : AnalyticsPageName.Exchange("exchange: refund summary")

        @Parcelize
        object ReviewRefund : AnalyticsPageName.Exchange("exchange: review refund")
    }

    /**
     * Pages of the fa qs area.
     */
    sealed class FAQs(value: String) : AnalyticsPageName(value) {

        /**
         * The area prefix is "fa qs: ", written the same way in every FAQs entry, so a change to
         * it has to be made in each literal of this class.
         */
        @Parcelize
        object ClicklistDelivery : AnalyticsPageName.FAQs("fa qs: clicklist delivery")

        @Parcelize
        object ClicklistPickup : AnalyticsPageName.FAQs("fa qs: clicklist pickup")

        @Parcelize
        object Coupons : AnalyticsPageName.FAQs("fa qs: coupons")

        @Parcelize
        object FAQ : AnalyticsPageName.FAQs("fa qs: faq")

        @Parcelize
        object General : AnalyticsPageName.FAQs("fa qs: general")

        @Parcelize
        object Lists : AnalyticsPageName.FAQs("fa qs: lists")

        @Parcelize
        object MyPrescriptions : AnalyticsPageName.FAQs("fa qs: my prescriptions")

        @Parcelize
        object Registration : AnalyticsPageName.FAQs("fa qs: registration")

        @Parcelize
        object Rewards : AnalyticsPageName.FAQs("fa qs: rewards")

        @Parcelize
        object SaleItems : AnalyticsPageName.FAQs("fa qs: sale items")

        @Parcelize
        object Search : AnalyticsPageName.FAQs("fa qs: search")

        @Parcelize
        object Stores : AnalyticsPageName.FAQs("fa qs: stores")

        @Parcelize
        object TaltelinPay : AnalyticsPageName.FAQs("fa qs: taltelin pay")

        @Parcelize
        object WeeklyAds : AnalyticsPageName.FAQs("fa qs: weekly ads")
    }

    /**
     * Pages of the financial services area.
     */
    sealed class FinancialServices(value: String) : AnalyticsPageName(value) {

        /**
         * FinancialServices has one page, so an is check on the area and one on PaymentRewardsCard
         * agree for every value.
         */
        @Parcelize
        object PaymentRewardsCard : AnalyticsPageName.FinancialServices("financial services: payment rewards card")
    }

    /**
     * Pages of the home pages area.
     */
    sealed class HomePages(value: String) : AnalyticsPageName(value) {

        @Parcelize
        object Home : AnalyticsPageName.HomePages("home pages: home")

        @Parcelize
        object InStore : AnalyticsPageName.HomePages("home pages: in store")

        @Parcelize
        object Regulars : AnalyticsPageName.HomePages("home pages: regulars")

        @Parcelize
        object ShipToHome : AnalyticsPageName.HomePages("home pages: ship to home")

        /**
         * The two timeslot widget pages differ only in their last words, "change time" and
         * "reserve time", so each is reported under its own name.
         */
        @Parcelize
        object TimeslotWidgetChangeTime : AnalyticsPageName.HomePages("home pages: timeslot widget change time")

        @Parcelize
        object TimeslotWidgetReserveTime : AnalyticsPageName.HomePages("home pages: timeslot widget reserve time")

        @Parcelize
        object Walgreens : AnalyticsPageName.HomePages("home pages: walgreens")

        @Parcelize
        object WelcomeScreen : AnalyticsPageName.HomePages("home pages: welcome screen")
    }

    /**
     * Pages of the menubar area.
     */
    sealed class Menubar(value: String) : AnalyticsPageName(value) {

        @Parcelize
        object BottomNavigation : AnalyticsPageName.Menubar("menubar: bottom navigation")

        @Parcelize
        object CustomerService : AnalyticsPageName.Menubar("menubar: customer service")

        @Parcelize
        object More : AnalyticsPageName.Menubar("menubar: more")
    }

    /**
     * Pages of the modify order area.
     */
    sealed class ModifyOrder(value: String) : AnalyticsPageName(value) {

        @Parcelize
        object AddItemsToOrder : AnalyticsPageName.ModifyOrder("modify order: add items to order")

        @Parcelize
        object Complete : AnalyticsPageName.ModifyOrder("modify order: complete")

        @Parcelize
        object ConfirmChanges : AnalyticsPageName.ModifyOrder("modify order: confirm changes")

        /**
         * The three item fallout pages differ only in their last word (delivery, pickup or ship),
         * so each fulfilment kind is reported under its own page string.
         */
        @Parcelize
        object ItemFalloutDelivery : AnalyticsPageName.ModifyOrder("modify order: item fallout delivery")

        @Parcelize
        object ItemFalloutPickup : AnalyticsPageName.ModifyOrder("modify order: item fallout pickup")

        @Parcelize
        object ItemFalloutShip : AnalyticsPageName.ModifyOrder("modify order: item fallout ship")

        @Parcelize
        object QuestionsAboutMyOrder : AnalyticsPageName.ModifyOrder("modify order: questions about my order")

        @Parcelize
        object Review : AnalyticsPageName.ModifyOrder("modify order: review")
    }

    /**
     * Pages of the onboarding area.
     */
    sealed class Onboarding(value: String) : AnalyticsPageName(value) {

        /**
         * Onboarding holds a single page, so an is check on the area and one on OnboardingPage are
         * true for the same values.
         */
        @Parcelize
        object OnboardingPage : AnalyticsPageName.Onboarding("onboarding: onboarding page")
    }

    /**
     * Pages of the order history area.
     */
    sealed class OrderHistory(value: String) : AnalyticsPageName(value) {

        @Parcelize
        object CheckInPickup : AnalyticsPageName.OrderHistory("order history: check in pickup")

        @Parcelize
        object CheckInPickupOnMyWay : AnalyticsPageName.OrderHistory("order history: check in pickup on my way")

        @Parcelize
        object CheckInSuccess : AnalyticsPageName.OrderHistory("order history: check in success")

        /**
         * The three order details pages differ by the word after "within" (cancelled, past or
         * pending); each is its own singleton with its own string.
         */
        @Parcelize
        object OrderDetailsWithinCancelled : AnalyticsPageName.OrderHistory("order history: order details within cancelled")

        @Parcelize
        object OrderDetailsWithinPast : AnalyticsPageName.OrderHistory("order history: order details within past")

        @Parcelize
        object OrderDetailsWithinPending : AnalyticsPageName.OrderHistory("order history: order details within pending")

        @Parcelize
        object PastPurchases : AnalyticsPageName.OrderHistory("order history: past purchases")

        @Parcelize
        object Receipt : AnalyticsPageName.OrderHistory("order history: receipt")

        @Parcelize
        object RecentItems : AnalyticsPageName.OrderHistory("order history: recent items")

        @Parcelize
        object SingleViewPurchaseHistory : AnalyticsPageName.OrderHistory("order history: single view purchase history")

        /**
         * No string here is checked for length or content; this name is reported exactly as
         * written, spaces included.
         */
        @Parcelize
        object UnavailableItemsAfterAddAllEvent : AnalyticsPageName.OrderHistory("order history: unavailable items after add all event")
    }

    /**
     * Pages of the products area.
     */
    sealed class Products(value: String) : AnalyticsPageName(value) {

        @Parcelize
        object ItemDetails : AnalyticsPageName.Products("products: item details")

        @Parcelize
        object ListOfProductListPages : AnalyticsPageName.Products("products: list of product list pages")
    }

    /**
     * Pages of the reservation area.
     */
    sealed class Reservation(value: String) : AnalyticsPageName(value) {

        @Parcelize
        object ShoppingReservationDetails : AnalyticsPageName.Reservation("reservation: shopping reservation details")
    }

    /**
     * Pages of the rx area.
     */
    sealed class Rx(value: String) : AnalyticsPageName(value) {

        /**
         * Rx pages share the "rx: " prefix. Rx.SignIn reports "rx: sign in", distinct from
         * SignIn.SignIn, which shares the object name but not the string.
         */
        @Parcelize
        object AddScript : AnalyticsPageName.Rx("rx: add script")

        @Parcelize
        object AutoRefills : AnalyticsPageName.Rx("rx: auto refills")

        @Parcelize
        object AutoRefillsEnroll : AnalyticsPageName.Rx("rx: auto refills enroll")

        @Parcelize
        object AutoRefillsUnenrolled : AnalyticsPageName.Rx("rx: auto refills unenrolled")

        /**
         * CheckoutStep2 and CheckoutStep3 report "rx: checkout step2" and "rx: checkout step3",
         * with the digit joined to the word. They are not Checkout area pages, so is
         * AnalyticsPageName.Checkout is false for them.
         */
        @Parcelize
        object CheckoutStep2 : AnalyticsPageName.Rx("rx: checkout step2")

        @Parcelize
        object CheckoutStep3 : AnalyticsPageName.Rx("rx: checkout step3")

        @Parcelize
        object Confirmation : AnalyticsPageName.Rx("rx: confirmation")

        @Parcelize
        object EasyFill : AnalyticsPageName.Rx("rx: easy fill")

        @Parcelize
        object MyPrescriptions : AnalyticsPageName.Rx("rx: my prescriptions")

        @Parcelize
        object RxDetails : AnalyticsPageName.Rx("rx: rx details")

        @Parcelize
        object SecurityQuestions : AnalyticsPageName.Rx("rx: security questions")

        @Parcelize
        object SignIn : AnalyticsPageName.Rx("rx: sign in")

        @Parcelize
        object Submit : AnalyticsPageName.Rx("rx: submit")
    }

    /**
     * Pages of the scan bag go area.
     */
    sealed class ScanBagGo(value: String) : AnalyticsPageName(value) {

        /**
         * This ScanBagGo is a page area nested in AnalyticsPageName. ComponentName.ScanBagGo
         * shares the name but is a separate type, so the two never compare equal or pass each
         * other's is check.
         */
        @Parcelize
        object CheckoutOptions : AnalyticsPageName.ScanBagGo("scan bag go: checkout options")

        @Parcelize
        object InfoScreen : AnalyticsPageName.ScanBagGo("scan bag go: info screen")

        @Parcelize
        object OrderConfirmation : AnalyticsPageName.ScanBagGo("scan bag go: order confirmation")

        @Parcelize
        object ScalePairing : AnalyticsPageName.ScanBagGo("scan bag go: scale pairing")

        @Parcelize
        object SubmitOrder : AnalyticsPageName.ScanBagGo("scan bag go: submit order")

        @Parcelize
        object TransferSuccess : AnalyticsPageName.ScanBagGo("scan bag go: transfer success")

        @Parcelize
        object Tutorial : AnalyticsPageName.ScanBagGo("scan bag go: tutorial")

        @Parcelize
        object WeighItems : AnalyticsPageName.ScanBagGo("scan bag go: weigh items")
    }

    /**
     * Pages of the search area.
     */
    sealed class Search(value: String) : AnalyticsPageName(value) {

        /**
         * Scanner reports "search: scanner"; it belongs to Search, not to ScanBagGo, so scanning
         * pages of the two areas report different prefixes.
         */
        @Parcelize
        object ProductSearchResults : AnalyticsPageName.Search("search: product search results")

        @Parcelize
        object RegularsSearch : AnalyticsPageName.Search("search: regulars search")

        @Parcelize
        object Scanner : AnalyticsPageName.Search("search: scanner")

        @Parcelize
        object SearchFilter : AnalyticsPageName.Search("search: search filter")
    }

    /**
     * Pages of the savings area (coupons and cash back deals).
     */
    sealed class Savings(value: String) : AnalyticsPageName(value) {

        /**
         * Savings is declared between Search and Settings, but declaration order has no effect on
         * values. Its two pages report "savings: coupons" and "savings: cash back deals".
         */
        @Parcelize
        object Coupons : AnalyticsPageName.Savings("savings: coupons")

        @Parcelize
        object CashBackDeals : AnalyticsPageName.Savings("savings: cash back deals")
    }

    /**
     * Pages of the settings area.
     */
    sealed class Settings(value: String) : AnalyticsPageName(value) {

        @Parcelize
        object About : AnalyticsPageName.Settings("settings: about")

        @Parcelize
        object AdvertisingPreferences : AnalyticsPageName.Settings("settings: advertising preferences")
    }

    /**
     * Pages of the sign in area.
     */
    sealed class SignIn(value: String) : AnalyticsPageName(value) {

        @Parcelize
        object ForgotPassword : AnalyticsPageName.SignIn("sign in: forgot password")

        /**
         * This object shares the name SignIn with its parent class, and its supertype is written
         * as AnalyticsPageName.SignIn so it plainly names the area class. From outside it is
         * reached as AnalyticsPageName.SignIn.SignIn and reports "sign in: sign in".
         */
        @Parcelize
        object SignIn : AnalyticsPageName.SignIn("sign in: sign in")
    }

    /**
     * Pages of the store locator area.
     */
    sealed class StoreLocator(value: String) : AnalyticsPageName(value) {

        @Parcelize
        object ClicklistStoreLocator : AnalyticsPageName.StoreLocator("store locator: clicklist store locator")

        @Parcelize
        object FuelTab : AnalyticsPageName.StoreLocator("store locator: fuel tab")

        @Parcelize
        object StoresTab : AnalyticsPageName.StoreLocator("store locator: stores tab")
    }

    /**
     * Pages of the taltelin pay area.
     */
    sealed class TaltelinPay(value: String) : AnalyticsPageName(value) {

        @Parcelize
        object Overview : AnalyticsPageName.TaltelinPay("taltelin pay: overview")

        @Parcelize
        object Pin : AnalyticsPageName.TaltelinPay("taltelin pay: pin")

        @Parcelize
        object QR : AnalyticsPageName.TaltelinPay("taltelin pay: qr")

        /**
         * This SignIn is a separate object from SignIn.SignIn and Rx.SignIn. It reports its own
         * string under this area's prefix, and each of the three is equal only to itself.
         */
        @Parcelize
        object SignIn : AnalyticsPageName.TaltelinPay("taltelin pay: sign in")
    }
}
