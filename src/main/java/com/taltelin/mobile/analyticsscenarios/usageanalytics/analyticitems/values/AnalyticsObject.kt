/*
 * Defines the typed values that go with a report, one nested sealed group per kind of value, with
 * each leaf fixing what its value property returns. Most leaves are objects with a fixed lowercase
 * string. Some data classes build value from their argument: PharmacyAndWellness, ScalePairing,
 * IsMarketplaceItem, both SearchText classes and Index.Value. Others carry extra fields, such as
 * product lists, a basket id or a duration, that never enter value. Because value is typed Any,
 * readers get a String from most leaves, an Int from Index.Value and a Map from ABTest. Instances
 * hold no shared state and need no call order.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values

import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductValueBuilder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ShareItemsComponent

/**
 * A reported value, grouped by what it describes. [value] is what is reported.
 */
sealed class AnalyticsObject {

    /**
     * Typed Any because leaves put different kinds here: most pass a String, Index.Value passes an
     * Int and ABTest returns a Map. A reader therefore has to branch on the runtime type rather
     * than cast to String.
     */
    abstract val value: Any

    /**
     * One A/B test the user is in.
     */
    data class ABTest(val experimentId: String, val testId: String, val testVariation: String) : AnalyticsObject() {
        /**
         * Computed on each read, so every access builds a new map. mapOf keeps insertion order,
         * giving experimentId, testId, testVariation. ABTest("e1", "t1", "b").value is
         * {experimentId=e1, testId=t1, testVariation=b}, and its keys are camelCase, unlike the
         * lowercase strings elsewhere here.
         */
        override val value: Any
            get() = mapOf("experimentId" to experimentId, "testId" to testId, "testVariation" to testVariation)
    }

    /**
     * Values for account section.
     */
    sealed class AccountSection(override val value: Any) : AnalyticsObject() {

        /**
         * The count is interpolated into the string: PharmacyAndWellness(3).value is "pharmacy and
         * wellness: 3". Nothing checks the number, so 0 or a negative count is reported as
         * written.
         */
        data class PharmacyAndWellness(val numRx: Int) : AccountSection("pharmacy and wellness: $numRx")
    }

    /**
     * Values for alert type.
     */
    sealed class AlertType(override val value: Any) : AnalyticsObject() {

        object Account : AlertType("account")

        object Announcement : AlertType("announcement")

        /**
         * impactedProducts defaults to an empty list and never reaches value, which stays "max
         * order quantity". It does take part in equals and hashCode, so two instances with
         * different lists are unequal though they report the same string.
         */
        data class MaxOrderQuantity(val impactedProducts: List<ProductValueBuilder> = emptyList()) : AlertType("max order quantity")

        object Modality : AlertType("modality")

        object PendingOrder : AlertType("pending order")

        object Products : AlertType("products")

        object Reservation : AlertType("reservation")

        object ScanBagGo : AlertType("scan bag go")

        object SearchResults : AlertType("search results")

        object TaltelinPay : AlertType("taltelin pay")
    }

    /**
     * Values for authentication method.
     */
    sealed class AuthenticationMethod(override val value: Any) : AnalyticsObject() {

        object Biometric : AuthenticationMethod("biometric")

        object Password : AuthenticationMethod("password")
    }

    /**
     * Values for build type.
     */
    sealed class BuildType(override val value: Any) : AnalyticsObject() {

        object CustomerRelease : BuildType("customer release")

        object Debug : BuildType("debug")

        object InternalRelease : BuildType("internal release")
    }

    /**
     * Values for complete phone type.
     */
    sealed class CompletePhoneType(override val value: Any) : AnalyticsObject() {

        /**
         * Each complete entry here pairs with a verify entry in ContinuePhoneType (delete,
         * existing, new, updated). The two groups are separate types, so a value from one never
         * passes an is check for the other.
         */
        object CompleteDeletePhone : CompletePhoneType("complete delete phone")

        object CompleteExistingPhone : CompletePhoneType("complete existing phone")

        object CompleteNewPhone : CompletePhoneType("complete new phone")

        object CompleteUpdatedPhone : CompletePhoneType("complete updated phone")
    }

    /**
     * Values for connection type.
     */
    sealed class ConnectionType(override val value: Any) : AnalyticsObject() {

        object Bluetooth : ConnectionType("bluetooth")

        object Cellular : ConnectionType("cellular")

        object Ethernet : ConnectionType("ethernet")

        object Other : ConnectionType("other")

        object Unknown : ConnectionType("unknown")

        object Wifi : ConnectionType("wifi")
    }

    /**
     * Values for continue phone type.
     */
    sealed class ContinuePhoneType(override val value: Any) : AnalyticsObject() {

        object VerifyDeletePhone : ContinuePhoneType("verify delete phone")

        object VerifyExistingPhone : ContinuePhoneType("verify existing phone")

        object VerifyNewPhone : ContinuePhoneType("verify new phone")

        object VerifyUpdatedPhone : ContinuePhoneType("verify updated phone")
    }

    /**
     * Values for delivery service.
     */
    sealed class DeliveryService(override val value: Any) : AnalyticsObject() {

        object HomeDelivery : DeliveryService("home delivery")

        object Instacart : DeliveryService("instacart")
    }

    /**
     * Values for device type.
     */
    sealed class DeviceType(override val value: Any) : AnalyticsObject() {

        object Phone : DeviceType("phone")

        object Tablet : DeviceType("tablet")
    }

    /**
     * Values for environment.
     */
    sealed class Environment(override val value: Any) : AnalyticsObject() {

        object Development : Environment("development")

        object Production : Environment("production")

        object Stage : Environment("stage")

        object Test : Environment("test")
    }

    /**
     * Values for error category.
     */
    sealed class ErrorCategory(override val value: Any) : AnalyticsObject() {

        /**
         * AlertType.Account and ErrorCategory.Account both report "account" but are distinct
         * singletons and never equal. Only the declared group, not value, tells such entries
         * apart.
         */
        object Account : ErrorCategory("account")

        object Bootstrap : ErrorCategory("bootstrap")

        object Cart : ErrorCategory("cart")

        object Checkout : ErrorCategory("checkout")

        object CommCenter : ErrorCategory("comm center")

        object Coupon : ErrorCategory("coupon")

        object CreateAccount : ErrorCategory("create account")

        object EchoUsageAnalytics : ErrorCategory("echo usage analytics")

        object Exchange : ErrorCategory("exchange")

        object Fulfillment : ErrorCategory("fulfillment")

        /**
         * Inside ErrorCategory the bare name List means this object, not the standard collection.
         * Code placed inside this class that needs a collection type has to write
         * kotlin.collections.List.
         */
        object List : ErrorCategory("list")

        object NetworkConnection : ErrorCategory("network connection")

        object OrderHistory : ErrorCategory("order history")

        object PharmacyAndWellness : ErrorCategory("pharmacy and wellness")

        object PickupCheckIn : ErrorCategory("pickup check in")

        object Product : ErrorCategory("product")

        object Recipes : ErrorCategory("recipes")

        /**
         * Scan is an object, so it cannot be subclassed; the nested ScanBagGo extends
         * ErrorCategory directly and reports "scan bag go", not "scan". It is reached as
         * ErrorCategory.Scan.ScanBagGo, and an is Scan check is false for it.
         */
        object Scan : ErrorCategory("scan") {

            /**
             * A scan in Scan, Bag & Go that gave no product.
             */
            data class ScanBagGo(
                val upc: String?,
                val barcodeData: String?,
                val barcodeSymbology: String?,
                val basketId: String?
            ) : ErrorCategory("scan bag go")
        }

        /**
         * This object reports the same "scan bag go" as Scan.ScanBagGo but is a separate type. The
         * data class's four fields may all be null and never enter value, and an instance of it is
         * never equal to this object.
         */
        object ScanBagGo : ErrorCategory("scan bag go")

        object Search : ErrorCategory("search")

        object SignIn : ErrorCategory("sign in")

        object StoreLocator : ErrorCategory("store locator")

        object Substitutions : ErrorCategory("substitutions")

        object WeeklyAd : ErrorCategory("weekly ad")
    }

    /**
     * Values for exchange method.
     */
    sealed class ExchangeMethod(override val value: Any) : AnalyticsObject() {

        object Refund : ExchangeMethod("refund")
    }

    /**
     * Values for exchange status.
     */
    sealed class ExchangeStatus(override val value: Any) : AnalyticsObject() {

        object Applied : ExchangeStatus("applied")

        object Ineligible : ExchangeStatus("ineligible")
    }

    /**
     * Values for form field name.
     */
    sealed class FormFieldName(override val value: Any) : AnalyticsObject() {

        object ConfirmPassword : FormFieldName("confirm password")

        object CurrentPassword : FormFieldName("current password")

        object NewEmailAddress : FormFieldName("new email address")

        object NewPassword : FormFieldName("new password")
    }

    /**
     * Values for form name.
     */
    sealed class FormName(override val value: Any) : AnalyticsObject() {

        object AccountInformation : FormName("account information")
    }

    /**
     * Values for fulfillment method.
     */
    sealed class FulfillmentMethod(override val value: Any) : AnalyticsObject() {

        object Delivery : FulfillmentMethod("delivery")

        object InStore : FulfillmentMethod("in store")

        object Pickup : FulfillmentMethod("pickup")

        object Shipping : FulfillmentMethod("shipping")
    }

    /**
     * Values for fulfillment type.
     */
    sealed class FulfillmentType(override val value: Any) : AnalyticsObject() {

        object MailOrder : FulfillmentType("mail order")

        object None : FulfillmentType("none")

        object Pickup : FulfillmentType("pickup")
    }

    /**
     * Values for index.
     */
    sealed class Index(override val value: Any) : AnalyticsObject() {

        /**
         * The only leaf whose value is an Int: Value(2).value is the number 2, not the string "2".
         * Negative indexes are not checked.
         */
        data class Value(val index: Int) : Index(index)
    }

    /**
     * Values for item type.
     */
    sealed class ItemType(override val value: Any) : AnalyticsObject() {

        object Article : ItemType("article")

        object Coupon : ItemType("coupon")

        /**
         * productList stays out of value, which is always "product". List here is the standard
         * collection because ItemType declares no nested List; adding one would change what this
         * name resolves to.
         */
        data class Product(val productList: List<ProductValueBuilder>) : ItemType("product")

        object Recipe : ItemType("recipe")

        /**
         * scaleId is appended after a colon: ScalePairing("7").value is "scale pairing: 7".
         * Nothing checks the id.
         */
        data class ScalePairing(val scaleId: String) : ItemType("scale pairing: $scaleId")
    }

    /**
     * Values for location opt in.
     */
    sealed class LocationOptIn(override val value: Any) : AnalyticsObject() {

        object Final : LocationOptIn("final")

        object Initial : LocationOptIn("initial")
    }

    /**
     * Values for location permission.
     */
    sealed class LocationPermission(override val value: Any) : AnalyticsObject() {

        object Background : LocationPermission("background")

        object Blocked : LocationPermission("blocked")

        object Foreground : LocationPermission("foreground")
    }

    /**
     * Values for marketplace item.
     */
    sealed class MarketplaceItem(override val value: Any) : AnalyticsObject() {

        /**
         * value is the seller name itself, unchanged, while IsNotMarketplaceItem reports a fixed
         * phrase. From value alone, a seller whose name equals that phrase cannot be told from the
         * not-marketplace case.
         */
        data class IsMarketplaceItem(val sellerName: String) : MarketplaceItem(sellerName)

        object IsNotMarketplaceItem : MarketplaceItem("is not marketplace item")
    }

    /**
     * Values for modality type.
     */
    sealed class ModalityType(override val value: Any) : AnalyticsObject() {

        /**
         * ModalityType, FulfillmentMethod, ProductModality and ShoppingModality all report
         * "delivery" and "pickup", yet their objects are unequal across groups. ModalityType.Ship
         * reports "ship", where FulfillmentMethod.Shipping reports "shipping".
         */
        object Delivery : ModalityType("delivery")

        object InStore : ModalityType("in store")

        object Pickup : ModalityType("pickup")

        object Ship : ModalityType("ship")
    }

    /**
     * Values for order modification type.
     */
    sealed class OrderModificationType(override val value: Any) : AnalyticsObject() {

        object CancelOrder : OrderModificationType("cancel order")

        /**
         * basketId is kept on the instance but value stays "update order". Two UpdateOrder values
         * with different basket ids are unequal though they report the same text.
         */
        data class UpdateOrder(val basketId: String) : OrderModificationType("update order")
    }

    /**
     * Values for order status.
     */
    sealed class OrderStatus(override val value: Any) : AnalyticsObject() {

        object Cancelled : OrderStatus("cancelled")

        object Completed : OrderStatus("completed")

        object Pending : OrderStatus("pending")
    }

    /**
     * Values for order type.
     */
    sealed class OrderType(override val value: Any) : AnalyticsObject() {

        object MailOrder : OrderType("mail order")

        object Retail : OrderType("retail")
    }

    /**
     * Values for patient identity.
     */
    sealed class PatientIdentity(override val value: Any) : AnalyticsObject() {

        object Self : PatientIdentity("self")

        object OtherAdult : PatientIdentity("other adult")
    }

    /**
     * Values for patient type.
     */
    sealed class PatientType(override val value: Any) : AnalyticsObject() {

        object Existing : PatientType("existing")

        object Guest : PatientType("guest")
    }

    /**
     * Values for payment method.
     */
    sealed class PaymentMethod(override val value: Any) : AnalyticsObject() {

        object CreditCard : PaymentMethod("credit card")

        object PayAtStore : PaymentMethod("pay at store")
    }

    /**
     * Values for product modality.
     */
    sealed class ProductModality(override val value: Any) : AnalyticsObject() {

        object Delivery : ProductModality("delivery")

        object InStore : ProductModality("in store")

        object Pickup : ProductModality("pickup")

        object Ship : ProductModality("ship")

        object Unavailable : ProductModality("unavailable")
    }

    /**
     * Values for search term.
     */
    sealed class SearchTerm(override val value: Any) : AnalyticsObject() {

        /**
         * The query is reported unchanged as value, with no trimming or case change:
         * SearchText("Milk ").value is "Milk ".
         */
        data class SearchText(val query: String) : SearchTerm(query)
    }

    /**
     * Values for search type.
     */
    sealed class SearchType(override val value: Any) : AnalyticsObject() {

        object CouponSearch : SearchType("coupon search")

        object Historical : SearchType("historical")

        /**
         * List here shadows the standard collection inside SearchType, as in ErrorCategory.
         */
        object List : SearchType("list")

        object MktgAttribute : SearchType("mktg attribute")

        object Natural : SearchType("natural")

        object Predictive : SearchType("predictive")

        object Redirect : SearchType("redirect")

        object Scan : SearchType("scan")
    }

    /**
     * Values for share event type.
     */
    sealed class ShareEventType(override val value: Any) : AnalyticsObject() {

        /**
         * component stays out of value, which is "cart" for every Cart; Item carries nothing and
         * reports "item".
         */
        data class Cart(val component: ShareItemsComponent) : ShareEventType("cart")

        object Item : ShareEventType("item")
    }

    /**
     * Values for shopping modality.
     */
    sealed class ShoppingModality(override val value: Any) : AnalyticsObject() {

        object Delivery : ShoppingModality("delivery")

        /**
         * NotSet reports the string "not set" rather than leaving value absent, so value is never
         * null in this group.
         */
        object NotSet : ShoppingModality("not set")

        object Pickup : ShoppingModality("pickup")

        object Ship : ShoppingModality("ship")
    }

    /**
     * Values for start flow verify phone.
     */
    sealed class StartFlowVerifyPhone(override val value: Any) : AnalyticsObject() {

        object PhoneNumberExists : StartFlowVerifyPhone("phone number exists")

        object PhoneNumberNotExists : StartFlowVerifyPhone("phone number not exists")
    }

    /**
     * Values for store search term.
     */
    sealed class StoreSearchTerm(override val value: Any) : AnalyticsObject() {

        object Geolocation : StoreSearchTerm("geolocation")

        /**
         * Same shape as SearchTerm.SearchText but a separate class: the two compare unequal even
         * for the same query, and only this one is a StoreSearchTerm.
         */
        data class SearchText(val query: String) : StoreSearchTerm(query)

        object SearchThisArea : StoreSearchTerm("search this area")
    }

    /**
     * Values for store search view.
     */
    sealed class StoreSearchView(override val value: Any) : AnalyticsObject() {

        object List : StoreSearchView("list")

        /**
         * Inside StoreSearchView the bare names List and Map mean these objects. Code added inside
         * this class that needs the standard collection types has to qualify them with
         * kotlin.collections.
         */
        object Map : StoreSearchView("map")
    }

    /**
     * Values for survey feedback.
     */
    sealed class SurveyFeedback(override val value: Any) : AnalyticsObject() {

        object Negative : SurveyFeedback("negative")

        object Positive : SurveyFeedback("positive")
    }

    /**
     * Values for survey name.
     */
    sealed class SurveyName(override val value: Any) : AnalyticsObject() {

        object TaltelinPaySurvey : SurveyName("taltelin pay survey")
    }

    /**
     * Values for toggled state.
     */
    sealed class ToggledState(override val value: Any) : AnalyticsObject() {

        object Closed : ToggledState("closed")

        object False : ToggledState("false")

        object Open : ToggledState("open")

        object PartiallyOpen : ToggledState("partially open")

        /**
         * True and False report the strings "true" and "false", not Boolean values, so a reader of
         * value gets a String here.
         */
        object True : ToggledState("true")
    }

    /**
     * Values for view status.
     */
    sealed class ViewStatus(override val value: Any) : AnalyticsObject() {

        /**
         * duration is kept on the instance, but value is "end" whatever it holds. End(30).value
         * and End(45).value are both "end", while the instances themselves are unequal.
         */
        data class End(val duration: Int) : ViewStatus("end")

        object Start : ViewStatus("start")
    }
}
