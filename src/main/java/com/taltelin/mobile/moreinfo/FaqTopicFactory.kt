/*
 * Maps each FAQ topic to a layout resource and a title string resource, and turns a chosen topic
 * into a fully configured view. A caller either resolves a topic from its displayed title with
 * findTopic or already holds a FaqTopic constant, then calls inflateFAQContentLayout. That method
 * inflates the constant's layout and hands the fresh view to the constant's
 * additionalConfiguration override. Each override calls the empty base first, then finds text
 * views by id and changes them with bannerized strings, web links, tappable phrases, phone-number
 * links or feature-gated visibility. The string constants at the top are the exact phrases passed
 * to TextViewHelper as the text to turn into links.
 */
package com.taltelin.mobile.moreinfo

import android.content.Context
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import com.adobe.mobile.Visitor
import com.taltelin.bedrock.telemetry.Telemetry
import com.taltelin.mobile.FeatureSet
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import com.taltelin.mobile.banner.BannerizeHelper
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.configuration.ConfigurationClient
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.customerfeedback.CustomerServiceFragmentActivity
import com.taltelin.mobile.mypurchases.MyPurchasesActivity
import com.taltelin.mobile.util.app.TextViewHelper

/**
 * Uses a Factory to declare each FAQ topic that is available in the Application and establish their
 * mapping between names, resource strings and layouts.
 */
object FaqTopicFactory {

    private const val NO_URL = ""
    /**
     * Used twice in coupons answer 7: as the phrase handed to setUrlLinkInTextView, and as the
     * custom usage-context label in the telemetry event recorded when that answer is tapped.
     * Changing the wording changes both the linked phrase and the reported label.
     */
    private const val CUSTOMER_SERVICE_CENTER_TEXT = "contact our Customer Service Center"
    /**
     * This phrase and the next two are passed together as the three linked texts for coupons
     * answer 2. That call gives no URL array and supplies a CouponsTextLinkListener, so these
     * phrases are never paired with a web address here.
     */
    private const val CREATE_ACCOUNT_TEXT = "Create an account"
    private const val LINK_SHOPPERS_CARD_TEXT = "Link your Shopper's Card"
    private const val CREATE_SHOPPERS_CARD_TEXT = "Create a new Shopper's Card"
    /**
     * Used only in coupons question 10, where it is second in the phrase array and so sits at the
     * same position as couponTermsUrl, the second entry of the URL array.
     */
    private const val COUPON_TERMS_AND_CONDITIONS_TEXT = "coupon terms and conditions"
    /**
     * Linked in both coupons answer 5 and question 10, each time at the same array position as
     * faqUrl, so both places point this phrase at the same bannerized address.
     */
    private const val DIGITAL_COUPON_FAQS_TEXT = "Digital Coupon FAQs"
    /**
     * The HW_ phrases are the linked words inside pharmacy answers and section footers; each call
     * pairs one of them with one bannerized pharmacy URL, for example this one with
     * faqPharmacyAccountUrl in section footer 1.
     */
    private const val HW_PHARMACY_ACCOUNT_FAQ = "Pharmacy Account FAQs"
    /**
     * Linked twice, in pharmacy answer 7 and section footer 2, both times to faqPayForRxOnlineUrl.
     */
    private const val HW_ONLINE_PAY_FAQ = "Online Payment FAQ"
    private const val HW_HOW_TO_PAY_ONLINE_FAQ = "How to Pay for Prescriptions Online"
    /**
     * Linked in pharmacy answers 15 and 16; answer 15 uses the bannerized my-prescriptions URL as
     * is, while answer 16 uses it after Visitor.appendToURL.
     */
    private const val HW_MY_PRESCRIPTION_WEB = "My Prescriptions on Web"
    private const val HW_PRESCRIPTION_FAQ = "My Prescription FAQ"
    /**
     * Linked only in pharmacy answer 20, to the reset-password URL after Visitor.appendToURL.
     */
    private const val HW_RESET_PASSWORD = "reset your password"
    /**
     * Shared by pharmacy answers 17, 18 and 19, which all link this phrase to the my-prescriptions
     * URL after Visitor.appendToURL.
     */
    private const val TAP_HERE_TEXT = "tap here"
    private const val HW_CREATE_DIGITAL_ACCOUNT = "What is Needed to Create a Digital Account"
    private const val HW_HOW_SIGNUP_FOR_MY_PRESCRIPTIONS = "How to Sign Up for My Prescriptions"

    /**
     * Reverse lookup from a displayed topic title to its constant. Each constant's topic string
     * resource is resolved through the given context's resources and compared for exact,
     * case-sensitive equality with faqTopicName. Constants are tried in declaration order and the
     * first match wins, so if two titles resolved to the same text the earlier constant would be
     * returned. A name matching no title yields null, which callers must handle. For example,
     * passing the resolved text of R.string.faq_topic_coupons returns COUPONS, while the same text
     * with different capitalisation returns null.
     */
    fun findTopic(context: Context, faqTopicName: String): FaqTopic? {
        // values() builds a new array on each call and every candidate's title is read again from
        // resources, so a lookup costs one string resolution per constant, up to seven here.
        return FaqTopic.values().find { context.resources.getString(it.topic) == faqTopicName }
    }

    /**
     * Based off of the FaqTopic being supplied, inflates the layout for the topic and does any
     * additional configuration needed for that specific layout.
     *
     * @param taltelinContext    Context used for bannerizing and feature checks
     * @param context          Any valid context
     * @param faqTopic         FaqTopic to create the layout for
     * @return The topic screen as a View
     */
    fun inflateFAQContentLayout(taltelinContext: TaltelinContext, context: Context, faqTopic: FaqTopic): View {
        // Inflating with a null parent returns the layout's root as a detached view; its layout
        // attributes are not resolved against any parent, and attaching the result is left to the
        // caller.
        val view: View = LayoutInflater.from(context)
                .inflate(faqTopic.getLayout(context), null)
        // Configuration has to follow inflation because every override finds its text views by id
        // inside this view. If the layout lacks an id that an override looks up, the cast or the
        // non-null TextView declaration at that lookup throws, so layout and override must be
        // changed together.
        faqTopic.additionalConfiguration(taltelinContext, context, view)
        return view
    }

    /**
     * A Factory that describes the layouts available for an FAQ topic screen.
     */
    enum class FaqTopic {

        /**
         * Pay topic: configuration changes no text; it only switches on link handling for four
         * text views of its layout, two for answer 9, one for answer 10 and one for the note.
         */
        TALTELIN_PAY {
            override fun getLayout(context: Context): Int {
                return R.layout.app_faq_krogerpay
            }

            // The title resource that findTopic resolves and compares; each constant in this enum
            // returns a different resource id.
            override val topic: Int
                get() = R.string.faq_topic_krogerpay

            override fun additionalConfiguration(taltelinContext: TaltelinContext, context: Context, view: View) {
                // The base additionalConfiguration is marked @CallSuper, so each override in this
                // enum calls it before its own steps; its body is empty.
                super.additionalConfiguration(taltelinContext, context, view)

                // Answer 9 is spread over two views, a starting block and an indented block, and
                // both are given link handling below.
                val faqTaltelinPayAnswer9TextStart: TextView = view.findViewById(R.id.faq_krogerpay_answer_9_text_start_id)
                val faqTaltelinPayAnswer9TextIndented: TextView = view.findViewById(R.id.faq_krogerpay_answer_9_text_indented_id)
                val faqTaltelinPayAnswer10TextStart: TextView = view.findViewById(R.id.faq_krogerpay_answer_10_text_id)
                val faqTaltelinPayNoteStart: TextView = view.findViewById(R.id.faq_krogerpay_note_text_id)

                // LinkMovementMethod makes ClickableSpan and URLSpan ranges in a TextView's text
                // respond to taps; without it such spans are drawn but taps do nothing.
                // getInstance returns one shared instance, so the same object serves all four
                // views.
                faqTaltelinPayAnswer9TextStart.movementMethod = LinkMovementMethod.getInstance()
                faqTaltelinPayAnswer9TextIndented.movementMethod = LinkMovementMethod.getInstance()
                faqTaltelinPayAnswer10TextStart.movementMethod = LinkMovementMethod.getInstance()
                faqTaltelinPayNoteStart.movementMethod = LinkMovementMethod.getInstance()
            }
        },

        /**
         * Digital coupons topic: resolves two bannerized web addresses once, then adds links to
         * answers 2 and 5 and question 10, and makes answer 7 both link a phrase and open customer
         * service with a telemetry event on tap.
         */
        COUPONS {
            override fun getLayout(context: Context): Int {
                return R.layout.app_faq_digital_coupons
            }

            override val topic: Int
                get() = R.string.faq_topic_coupons

            override fun additionalConfiguration(taltelinContext: TaltelinContext, context: Context, view: View) {
                super.additionalConfiguration(taltelinContext, context, view)
                // faqUrl is reused by answer 5 and question 10, and couponTermsUrl by question 10
                // only; both are resolved before any view is changed so each later call just picks
                // one by name.
                val faqUrl: String = BannerizeHelper.bannerize(context,
                        R.string.faq_digital_coupons_banner_digital_coupons_faq_url,
                        taltelinContext)
                val couponTermsUrl: String = BannerizeHelper.bannerize(context,
                        R.string.faq_digital_coupons_banner_digital_coupons_policy_url,
                        taltelinContext)

                // The cast is implied by the declared non-null TextView type, so a missing answer
                // 2 id fails here rather than later.
                val faq2Id: TextView = view.findViewById(R.id.text_view_digital_coupons_answer_2)
                var faq2Text: String = faq2Id.getText().toString()

                // A map from phrase to int handed to setUrlLinksAndTypefacesInTextView, here the
                // single entry "and" with value 2; what the value does is decided inside
                // TextViewHelper.
                var boldedAndTypefaceStrings: MutableMap<String, Int> = HashMap();
                boldedAndTypefaceStrings.put("and", 2)

                // Answer 2 is the only coupons call that passes a null URL array together with a
                // listener and a phrase map; answers 5 and 10 pass URLs, no map and no listener.
                // The text handed over is read again from the view rather than taken from the
                // lambda parameter.
                faq2Text?.let { highlight ->
                    TextViewHelper.setUrlLinksAndTypefacesInTextView(
                            taltelinContext,
                            context,
                            faq2Id,
                            null,
                            faq2Id?.text.toString(),
                            arrayOf(
                                    CREATE_ACCOUNT_TEXT!!,
                                    LINK_SHOPPERS_CARD_TEXT!!,
                                    CREATE_SHOPPERS_CARD_TEXT),
                            boldedAndTypefaceStrings,
                            CouponsTextLinkListener(context))
                }

                // Each coupons answer view is looked up separately by id and configured straight
                // away, so the lookups can be reordered without affecting one another.
                val faq5Id: TextView = view.findViewById(R.id.text_view_digital_coupons_answer_5)

                // Answer 5 links one phrase; the URL and phrase arrays each hold one entry,
                // pairing faqUrl with DIGITAL_COUPON_FAQS_TEXT.
                faq5Id?.text.toString()?.let { gather ->
                    TextViewHelper.setUrlLinksAndTypefacesInTextView(
                            taltelinContext,
                            context,
                            faq5Id,
                            arrayOf(faqUrl),
                            gather,
                            arrayOf(DIGITAL_COUPON_FAQS_TEXT),
                            null,
                            null)
                }

                val faq7Id: TextView = view.findViewById(R.id.text_view_digital_coupons_answer_7)

                // Answer 7 hands NO_URL and the customer-service phrase to setUrlLinkInTextView;
                // navigation for this answer is added separately by the click listener on the
                // whole view just below.
                faq7Id?.text.toString()?.let { gather ->
                    TextViewHelper.setUrlLinkInTextView(
                            context,
                            faq7Id,
                            NO_URL,
                            gather,
                            CUSTOMER_SERVICE_CENTER_TEXT,
                            null)
                }

                // The listener covers the entire TextView, not just the phrase, so a tap anywhere
                // in answer 7 records the event and opens customer service. Telemetry.record runs
                // before startActivity, so the event is recorded before the screen changes. The
                // scenario names the coupons FAQ page and component, uses the phrase constant as a
                // custom usage context, and passes IsNotLeavingApp for this in-app navigation.
                faq7Id?.setOnClickListener(View.OnClickListener {
                    Telemetry.record(
                            StartNavigateScenario(
                                    AnalyticsPageName.FAQs.Coupons,
                                    ComponentName.CouponsFAQ,
                                    UsageContext.Custom(
                                            CUSTOMER_SERVICE_CENTER_TEXT
                                    ),
                                    StartNavigateExitApp.IsNotLeavingApp
                            ))
                    // The intent comes from CustomerServiceFragmentActivity's own builder and is
                    // started from the context given to inflateFAQContentLayout, which this
                    // listener keeps for as long as the view holds it.
                    val intent = CustomerServiceFragmentActivity.buildCustomerServiceFragmentActivityIntent(context)
                    context.startActivity(intent)
                })

                // Question 10 is a question view, not an answer, yet it receives links like the
                // answers do.
                val faq10Id: TextView = view.findViewById(R.id.text_view_digital_coupons_question_10)

                // Question 10 links two phrases; both arrays hold two entries in the same order,
                // putting faqUrl beside DIGITAL_COUPON_FAQS_TEXT and couponTermsUrl beside
                // COUPON_TERMS_AND_CONDITIONS_TEXT. Reordering one array without the other would
                // mismatch them.
                faq10Id?.text.toString()?.let { gather ->
                    TextViewHelper.setUrlLinksAndTypefacesInTextView(taltelinContext,
                            context,
                            faq10Id,
                            arrayOf(faqUrl, couponTermsUrl),
                            gather,
                            arrayOf(DIGITAL_COUPON_FAQS_TEXT, COUPON_TERMS_AND_CONDITIONS_TEXT),
                            null,
                            null)
                }
            }
        },

        /**
         * Shopping lists topic: replaces several question and answer texts with bannerized
         * strings, adds phone links to answer 9, reveals questions and answers 10 to 12 only when
         * a bootstrap feature is on, and always reveals 13 to 16.
         */
        SHOPPING_LIST {
            override fun getLayout(context: Context): Int {
                return R.layout.app_faq_shopping_lists
            }

            override val topic: Int
                get() = R.string.faq_topic_lists


            override fun additionalConfiguration(taltelinContext: TaltelinContext, context: Context, view: View) {
                super.additionalConfiguration(taltelinContext, context, view)

                // One variable is reassigned for every lookup below, so each block has to finish
                // with its view before the next findViewById replaces the reference.
                var textView: TextView
                //faq_shopping_lists_question_8_id
                textView = view.findViewById(R.id.faq_shopping_lists_question_8_id)
                // Question 8 and answers 8 and 9 take their whole text from a bannerized string
                // resource, replacing whatever text the layout holds.
                val bannerizedLinkText = BannerizeHelper.bannerize(context,
                        R.string.faq_shopping_lists_question_8_text,
                        taltelinContext)
                textView.text = bannerizedLinkText

                //faq_shopping_lists_answer_8_id
                textView = view.findViewById(R.id.faq_shopping_lists_answer_8_id)
                val bannerizedLink8Text = BannerizeHelper.bannerize(context,
                        R.string.faq_shopping_lists_answer_8_text,
                        taltelinContext)
                textView.text = bannerizedLink8Text

                //faq_shopping_lists_answer_9_id
                textView = view.findViewById(R.id.faq_shopping_lists_answer_9_id)
                val bannerizedLinkText9 = BannerizeHelper.bannerize(context,
                        R.string.faq_shopping_lists_answer_9_text_bannerize,
                        taltelinContext)
                textView.text = bannerizedLinkText9
                // Linkify runs after the text is assigned because it scans the view's current text
                // for phone numbers and attaches links to them; assigning new text afterwards
                // would drop those links.
                Linkify.addLinks(textView, Linkify.PHONE_NUMBERS)

                // Questions and answers 10 to 12 are set VISIBLE only when the aisle-locations
                // bootstrap feature is enabled for this taltelinContext; when it is off, the code
                // leaves them with whatever visibility the layout gives them.
                if (ConfigurationClient.isBootstrapFeatureEnabled(taltelinContext, BootstrapFeatureWrapper.BootstrapFeature.AISLE_LOCATIONS_FEATURE_ID)) {
                    textView = view.findViewById(R.id.faq_shopping_lists_question_10_id)
                    textView.visibility = View.VISIBLE
                    textView = view.findViewById(R.id.faq_shopping_lists_question_11_id)
                    textView.visibility = View.VISIBLE
                    textView = view.findViewById(R.id.faq_shopping_lists_question_12_id)
                    textView.visibility = View.VISIBLE
                    textView = view.findViewById(R.id.faq_shopping_lists_answer_10_id)
                    textView.visibility = View.VISIBLE
                    textView = view.findViewById(R.id.faq_shopping_lists_answer_11_id)
                    textView.visibility = View.VISIBLE
                    textView = view.findViewById(R.id.faq_shopping_lists_answer_12_id)
                    textView.visibility = View.VISIBLE
                }

                // Question 14
                textView = view.findViewById(R.id.faq_shopping_lists_question_14_id)
                // Question 14 and answer 15 get bannerized text here before the visibility pass
                // below; text and visibility are independent, so this order has no effect on the
                // result.
                textView.text = BannerizeHelper.bannerize(context,
                        R.string.faq_shopping_lists_question_14_text,
                        taltelinContext)

                // Answer 15
                textView = view.findViewById(R.id.faq_shopping_lists_answer_15_id)
                // Answer 15's text is set from its own bannerized resource; unlike answer 9, no
                // phone links are added to it.
                textView.text = BannerizeHelper.bannerize(context,
                        R.string.faq_shopping_lists_answer_15_text,
                        taltelinContext)

                // Questions and answers 13 to 16
                textView = view.findViewById(R.id.faq_shopping_lists_question_13_id)
                // Questions and answers 13 to 16 are set VISIBLE unconditionally, unlike 10 to 12.
                // Question 14 and answer 15 are found again by id here and resolve to the same
                // views configured above.
                textView.visibility = View.VISIBLE
                textView = view.findViewById(R.id.faq_shopping_lists_question_14_id)
                textView.visibility = View.VISIBLE
                textView = view.findViewById(R.id.faq_shopping_lists_question_15_id)
                textView.visibility = View.VISIBLE
                textView = view.findViewById(R.id.faq_shopping_lists_question_16_id)
                textView.visibility = View.VISIBLE
                textView = view.findViewById(R.id.faq_shopping_lists_answer_13_id)
                textView.visibility = View.VISIBLE
                textView = view.findViewById(R.id.faq_shopping_lists_answer_14_id)
                textView.visibility = View.VISIBLE
                textView = view.findViewById(R.id.faq_shopping_lists_answer_15_id)
                textView.visibility = View.VISIBLE
                textView = view.findViewById(R.id.faq_shopping_lists_answer_16_id)
                textView.visibility = View.VISIBLE

            }

        },

        /**
         * Pickup topic: links a privacy-policy phrase in answer 6, adds phone links to answers 13,
         * 24 and 25, makes answers 15, 25, 27 and 29 tappable, and reveals questions and answers
         * 30 to 33 only under FEATURE_TOGGLE_GOOGLE_PAY.
         */
        CLICKLIST_PICKUP {
            override fun getLayout(context: Context): Int {
                return R.layout.app_faq_clicklist_pickup
            }

            override val topic: Int
                get() = R.string.faq_topic_clicklist_pickup


            override fun additionalConfiguration(taltelinContext: TaltelinContext, context: Context, view: View) {
                super.additionalConfiguration(taltelinContext, context, view)

                // Pickup reads the privacy policy URL from the banner object on taltelinContext, not
                // from a bannerized string resource.
                val bannerConfig: TaltelinBanner = taltelinContext.banner
                val clicklistPickupOrderHistoryUrl = BannerizeHelper.bannerize(context,
                        R.string.url_order_history,
                        taltelinContext)
                //answer_6
                var TextView = view.findViewById<View>(R.id.faq_clicklist_pickup_answer_6_id) as TextView
                // The layout's current answer 6 text is read and handed back to the helper
                // together with the banner's privacyPolicyUrl and the replacement phrase from
                // resources, so the link text is whatever that resource holds in the active
                // locale.
                TextView.text.toString().let { gather ->
                    TextViewHelper.setUrlLinkInTextView(
                            context,
                            TextView,
                            bannerConfig.privacyPolicyUrl,
                            gather,
                            context.getString(
                                    R.string.faq_clicklist_pickup_taltelin_privacy_policy_replacement_text),
                            null)
                }

                // Linkify phone numbers in the text views.
                val faqClickListPickupPhoneView = view.findViewById<View>(R.id.faq_clicklist_pickup_answer_13_id) as TextView
                // Answer 13 keeps its layout text and only gains phone-number links.
                Linkify.addLinks(faqClickListPickupPhoneView, Linkify.PHONE_NUMBERS)

                //answer_15
                TextView = view.findViewById(R.id.faq_clicklist_pickup_answer_15_id) as TextView
                // Answer 15 is built from a full-text resource and a link-text resource, with a
                // PickupCouponsLinkListener built from the captured context handling the tappable
                // part.
                TextViewHelper.createThemedTappableTextView(
                        TextView,
                        R.string.faq_clicklist_pickup_answer_15,
                        R.string.faq_clicklist_pickup_coupons_link_text,
                        PickupCouponsLinkListener(context))

                // Answer 24's view is passed straight to Linkify; it gets phone links and no other
                // change.
                Linkify.addLinks(view.findViewById<TextView>(R.id.faq_clicklist_pickup_answer_24_id), Linkify.PHONE_NUMBERS)

                //answer_25
                val faq25TextView: TextView = view.findViewById(R.id.faq_clicklist_pickup_answer_25_id) as TextView
                //answer_27
                val faq27TextView: TextView = view.findViewById(R.id.faq_clicklist_pickup_answer_27_id) as TextView
                // answer_29
                val faq29TextView: TextView = view.findViewById(R.id.faq_clicklist_pickup_answer_29_id) as TextView

                // question_30
                val faq30TextView = view.findViewById<TextView>(R.id.faq_clicklist_pickup_question_30_id)
                // question_31
                val faq31TextView = view.findViewById<TextView>(R.id.faq_clicklist_pickup_question_31_id)
                // question_32
                val faq32TextView = view.findViewById<TextView>(R.id.faq_clicklist_pickup_question_32_id)
                // question_33
                val faq33TextView = view.findViewById<TextView>(R.id.faq_clicklist_pickup_question_33_id)

                // answer_30
                val faq30ATextView = view.findViewById<TextView>(R.id.faq_clicklist_pickup_answer_30_id)
                // answer_31
                val faq31ATextView = view.findViewById<TextView>(R.id.faq_clicklist_pickup_answer_31_id)
                // answer_32
                val faq32ATextView = view.findViewById<TextView>(R.id.faq_clicklist_pickup_answer_32_id)
                // answer_33
                val faq33ATextView = view.findViewById<TextView>(R.id.faq_clicklist_pickup_answer_33_id)

                // One listener instance is shared by answers 25, 27 and 29; it ignores which view
                // was tapped and always starts MyPurchasesActivity with an intent built from the
                // captured context.
                val myPurchasesClickListener: View.OnClickListener = object : View.OnClickListener {
                    override fun onClick(view: View) {
                        context.startActivity(
                                MyPurchasesActivity.buildIntent(context))
                    }
                }

                // Each of the three calls pairs an answer's own full-text resource with the same
                // my-purchases link-text resource and the shared listener.
                TextViewHelper.createThemedTappableTextView(
                        faq25TextView,
                        R.string.faq_clicklist_pickup_answer_25,
                        R.string.faq_clicklist_pickup_my_purchases_link_text,
                        myPurchasesClickListener)
                TextViewHelper.createThemedTappableTextView(
                        faq27TextView,
                        R.string.faq_clicklist_pickup_answer_27,
                        R.string.faq_clicklist_pickup_my_purchases_link_text,
                        myPurchasesClickListener)

                TextViewHelper.createThemedTappableTextView(
                        faq29TextView,
                        R.string.faq_clicklist_pickup_answer_29,
                        R.string.faq_clicklist_pickup_my_purchases_link_text,
                        myPurchasesClickListener)
                // Answer 25 also gets phone links; this runs after createThemedTappableTextView
                // has set its text, because Linkify scans whatever text the view holds at that
                // moment.
                Linkify.addLinks(faq25TextView, Linkify.PHONE_NUMBERS)

                // When FEATURE_TOGGLE_GOOGLE_PAY is on, all four question and answer pairs from 30
                // to 33 are shown and answer 33's text is rebuilt with the support link; when it
                // is off, none of these eight views are touched.
                if (ConfigurationClient.isFeatureToggleEnabled(taltelinContext, FeatureSet.FeatureToggle.FEATURE_TOGGLE_GOOGLE_PAY)) {
                    faq30TextView.setVisibility(View.VISIBLE)
                    faq30ATextView.setVisibility(View.VISIBLE)
                    faq31TextView.setVisibility(View.VISIBLE)
                    faq31ATextView.setVisibility(View.VISIBLE)
                    faq32TextView.setVisibility(View.VISIBLE)
                    faq32ATextView.setVisibility(View.VISIBLE)
                    faq33TextView.setVisibility(View.VISIBLE)
                    faq33ATextView.setVisibility(View.VISIBLE)
                    // getText(...).toString() keeps only the plain characters of each resource, so
                    // any styling in those resources does not reach the helper.
                    TextViewHelper.setUrlLinkInTextView(
                            context,
                            faq33ATextView,
                            context.getText(R.string.faq_google_pay_support_link).toString(),
                            context.getText(R.string.faq_clicklist_pickup_answer_33).toString(),
                            context.getText(R.string.faq_google_pay_support_link_text).toString(),
                            null)

                }
            }

        },

        /**
         * Delivery topic: the same steps as pickup with its own ids and resources: a privacy link
         * in answer 6, phone links in answers 12 and 22, tappable answers 13, 22, 24 and 25, and
         * questions and answers 27 to 30 shown under FEATURE_TOGGLE_GOOGLE_PAY.
         */
        CLICKLIST_DELIVERY {
            override fun getLayout(context: Context): Int {
                return R.layout.app_faq_clicklist_delivery
            }

            override val topic: Int
                get() = R.string.faq_topic_clicklist_delivery


            override fun additionalConfiguration(taltelinContext: TaltelinContext, context: Context, view: View) {
                super.additionalConfiguration(taltelinContext, context, view)

                // Delivery reads the privacy policy URL from the banner object on taltelinContext,
                // the same way pickup does.
                val bannerConfig: TaltelinBanner = taltelinContext.banner
                val clicklistPickupOrderHistoryUrl = BannerizeHelper.bannerize(context,
                        R.string.url_order_history,
                        taltelinContext)
                //answer_6
                var TextView = view.findViewById<View>(R.id.faq_clicklist_delivery_answer_6_id) as TextView
                // The layout's current answer 6 text goes back to the helper with the banner's
                // privacyPolicyUrl and the delivery replacement phrase from resources.
                TextView.text.toString().let { gather ->
                    TextViewHelper.setUrlLinkInTextView(
                            context,
                            TextView,
                            bannerConfig.privacyPolicyUrl,
                            gather,
                            context.getString(
                                    R.string.faq_clicklist_delivery_taltelin_privacy_policy_replacement_text),
                            null)
                }

                // Linkify phone numbers in the text view.
                val faqClickListPickupPhoneView = view.findViewById<View>(R.id.faq_clicklist_delivery_answer_12_id) as TextView
                // Answer 12 keeps its layout text and only gains phone-number links.
                Linkify.addLinks(faqClickListPickupPhoneView, Linkify.PHONE_NUMBERS)

                //answer_13
                TextView = view.findViewById(R.id.faq_clicklist_delivery_answer_13_id) as TextView
                // Answer 13 is built from its full-text and link-text resources, with a
                // DeliveryCouponsLinkListener built from the captured context handling the
                // tappable part.
                TextViewHelper.createThemedTappableTextView(
                        TextView,
                        R.string.faq_clicklist_delivery_answer_13,
                        R.string.faq_clicklist_delivery_coupons_link_text,
                        DeliveryCouponsLinkListener(context))

                //answer_22
                val faq22TextView: TextView = view.findViewById(R.id.faq_clicklist_delivery_answer_22_id) as TextView

                //answer_24
                val faq24TextView: TextView = view.findViewById(R.id.faq_clicklist_delivery_answer_24_id) as TextView

                //answer_25
                val faq25TextView: TextView = view.findViewById(R.id.faq_clicklist_delivery_answer_25_id) as TextView

                // question_27
                val faq27TextView = view.findViewById<TextView>(R.id.faq_clicklist_delivery_question_27_id)
                // question_28
                val faq28TextView = view.findViewById<TextView>(R.id.faq_clicklist_delivery_question_28_id)
                // question_29
                val faq29TextView = view.findViewById<TextView>(R.id.faq_clicklist_delivery_question_29_id)
                // question_30
                val faq30TextView = view.findViewById<TextView>(R.id.faq_clicklist_delivery_question_30_id)

                // answer_27
                val faq27ATextView = view.findViewById<TextView>(R.id.faq_clicklist_delivery_answer_27_id)
                // answer_28
                val faq28ATextView = view.findViewById<TextView>(R.id.faq_clicklist_delivery_answer_28_id)
                // answer_29
                val faq29ATextView = view.findViewById<TextView>(R.id.faq_clicklist_delivery_answer_29_id)
                // answer_30
                val faq30ATextView = view.findViewById<TextView>(R.id.faq_clicklist_delivery_answer_30_id)

                // One listener instance serves answers 22, 24 and 25; any tap on them starts
                // MyPurchasesActivity from the captured context.
                val myPurchasesClickListener: View.OnClickListener = object : View.OnClickListener {
                    override fun onClick(view: View) {
                        context.startActivity(
                                MyPurchasesActivity.buildIntent(context))
                    }
                }

                TextViewHelper.createThemedTappableTextView(
                        faq22TextView,
                        R.string.faq_clicklist_delivery_answer_22,
                        R.string.faq_clicklist_delivery_my_purchases_link_text,
                        myPurchasesClickListener)

                // Answers 22, 24 and 25 share the same my-purchases link-text resource and differ
                // only in their full-text resource.
                TextViewHelper.createThemedTappableTextView(
                        faq24TextView,
                        R.string.faq_clicklist_delivery_answer_24,
                        R.string.faq_clicklist_delivery_my_purchases_link_text,
                        myPurchasesClickListener)

                TextViewHelper.createThemedTappableTextView(
                        faq25TextView,
                        R.string.faq_clicklist_delivery_answer_25,
                        R.string.faq_clicklist_delivery_my_purchases_link_text,
                        myPurchasesClickListener)

                // Answer 22 gains phone links after createThemedTappableTextView has set its text,
                // since Linkify works on the text present when it runs.
                Linkify.addLinks(faq22TextView, Linkify.PHONE_NUMBERS)

                // When FEATURE_TOGGLE_GOOGLE_PAY is on, questions and answers 27 to 30 are shown
                // and answer 30 is rebuilt with the support link; when it is off, these views are
                // left as the layout declares them.
                if (ConfigurationClient.isFeatureToggleEnabled(taltelinContext, FeatureSet.FeatureToggle.FEATURE_TOGGLE_GOOGLE_PAY)) {
                    faq27TextView.setVisibility(View.VISIBLE)
                    faq27ATextView.setVisibility(View.VISIBLE)
                    faq28TextView.setVisibility(View.VISIBLE)
                    faq28ATextView.setVisibility(View.VISIBLE)
                    faq29TextView.setVisibility(View.VISIBLE)
                    faq29ATextView.setVisibility(View.VISIBLE)
                    faq30TextView.setVisibility(View.VISIBLE)
                    faq30ATextView.setVisibility(View.VISIBLE)
                    // Answer 30's text comes from R.string.faq_clicklist_pickup_answer_33, the
                    // same resource pickup uses for its answer 33, with the shared support link
                    // and link-text resources.
                    TextViewHelper.setUrlLinkInTextView(
                            context,
                            faq30ATextView,
                            context.getText(R.string.faq_google_pay_support_link).toString(),
                            context.getText(R.string.faq_clicklist_pickup_answer_33).toString(),
                            context.getText(R.string.faq_google_pay_support_link_text).toString(),
                            null)

                }
            }

        },

        /**
         * Pharmacy topic: resolves eleven bannerized URLs up front, then for each answer or footer
         * view sets bannerized text and links one HW_ phrase or "tap here" to one of those URLs.
         * Answers 16 to 20 also give the whole view a click listener that opens a URL, and answer
         * 19 adds phone links.
         */
        PHARMACY {
            override val topic: Int
                get() = R.string.faq_topic_pharmacy

            override fun getLayout(context: Context): Int {
                return R.layout.app_faq_pharmacy
            }

            override fun additionalConfiguration(taltelinContext: TaltelinContext, context: Context, view: View) {
                super.additionalConfiguration(taltelinContext, context, view)

                // All URLs are resolved before any view is touched, so each later block only picks
                // one by name.
                val faqPharmacyCreateUrl: String = BannerizeHelper.bannerize(context,
                        R.string.faq_pharmacy_url_create_digital_account,
                        taltelinContext)
                val faqPharmacyMobileAccountUrl: String = BannerizeHelper.bannerize(context,
                        R.string.faq_pharmacy_url_mobile_account_setup,
                        taltelinContext)
                val faqPayForRxOnlineUrl: String = BannerizeHelper.bannerize(context,
                        R.string.faq_pharmacy_url_online_pay,
                        taltelinContext)
                val faqPayForRxOnlineHowToUrl: String = BannerizeHelper.bannerize(context,
                        R.string.faq_pharmacy_url_how_to_pay_online,
                        taltelinContext)
                val faqPharmacyBannerUrl: String = BannerizeHelper.bannerize(context,
                        R.string.faq_pharmacy_url_banner,
                        taltelinContext)
                val faqPharmacyMyPrescriptionsUrl: String = BannerizeHelper.bannerize(context,
                        R.string.faq_pharmacy_url_banner_myprescriptions,
                        taltelinContext)
                val faqPharmacyBannerUrlReplace: String = BannerizeHelper.bannerize(context,
                        R.string.faq_pharmacy_url_banner_replace,
                        taltelinContext)
                val faqPharmacyMyPrescriptionsUrlReplace: String = BannerizeHelper.bannerize(
                        context, R.string.faq_pharmacy_url_banner_myprescriptions_replace, taltelinContext)
                val faqPharmacyAccountUrl: String = BannerizeHelper.bannerize(context,
                        R.string.faq_pharmacy_url_account_setup,
                        taltelinContext)
                val faqPharmacyResetPasswordUrl: String = BannerizeHelper.bannerize(context,
                        R.string.faq_pharmacy_url_reset_password,
                        taltelinContext)
                val faqPrescriptionsFAQUrl: String = BannerizeHelper.bannerize(context,
                        R.string.faq_pharmacy_url_prescriptions_faq,
                        taltelinContext)

                //answer 1
                var TextView = view.findViewById<View>(R.id.faq_pharmacy_answer_1_text_id) as TextView
                // Answer 1 only gets its bannerized text, with no links.
                var bannerizedLinkText: String = BannerizeHelper.bannerize(context,
                        R.string.faq_pharmacy_answer_1_text,
                        taltelinContext)
                TextView.setText(bannerizedLinkText)
                //answer 2
                TextView = view.findViewById<View>(R.id.faq_pharmacy_answer_2_text_id) as TextView
                bannerizedLinkText = BannerizeHelper.bannerize(context,
                        R.string.faq_pharmacy_answer_2_text,
                        taltelinContext)
                // A phrase-to-int map with the single entry "My Prescriptions" and value 3,
                // consumed by setUrlLinksAndTypefacesInTextView; no listener is passed, unlike
                // coupons answer 2.
                var boldeAndTypefaceStrings = HashMap<String, Int>()
                boldeAndTypefaceStrings["My Prescriptions"] = 3
                // The two URLs line up by position with the two phrases: the create-account URL
                // with HW_CREATE_DIGITAL_ACCOUNT and the mobile-setup URL with
                // HW_HOW_SIGNUP_FOR_MY_PRESCRIPTIONS. The text linked is the bannerized answer 2
                // text.
                TextViewHelper.setUrlLinksAndTypefacesInTextView(
                        taltelinContext,
                        context,
                        TextView,
                        arrayOf(faqPharmacyCreateUrl, faqPharmacyMobileAccountUrl),
                        bannerizedLinkText,
                        arrayOf(
                                HW_CREATE_DIGITAL_ACCOUNT!!,
                                HW_HOW_SIGNUP_FOR_MY_PRESCRIPTIONS!!
                        ),
                        boldeAndTypefaceStrings,
                        null
                )

                //section_footer1
                TextView = view.findViewById<View>(R.id.faq_pharmacy_section_1_footer_id) as TextView
                // The footer text is bannerized inline and HW_PHARMACY_ACCOUNT_FAQ is linked to
                // faqPharmacyAccountUrl.
                TextViewHelper.setUrlLinkInTextView(
                        context,
                        TextView,
                        faqPharmacyAccountUrl,
                        BannerizeHelper.bannerize(
                                context, R.string.faq_pharmacy_section_1_footer, taltelinContext
                        ),
                        HW_PHARMACY_ACCOUNT_FAQ,
                        null
                )

                //answer 5
                TextView = view.findViewById<View>(R.id.faq_pharmacy_answer_5_text_id) as TextView
                // Answer 5 links HW_HOW_TO_PAY_ONLINE_FAQ to the how-to-pay URL, used nowhere else
                // in this topic.
                TextViewHelper.setUrlLinkInTextView(
                        context,
                        TextView,
                        faqPayForRxOnlineHowToUrl,
                        BannerizeHelper.bannerize(
                                context, R.string.faq_pharmacy_answer_5_text, taltelinContext
                        ),
                        HW_HOW_TO_PAY_ONLINE_FAQ,
                        null
                )

                //answer_7
                TextView = view.findViewById<View>(R.id.faq_pharmacy_answer_7_text_id) as TextView
                // Answer 7 and section footer 2 link the same phrase to the same
                // faqPayForRxOnlineUrl, each over its own bannerized text.
                TextViewHelper.setUrlLinkInTextView(
                        context,
                        TextView,
                        faqPayForRxOnlineUrl,
                        BannerizeHelper.bannerize(
                                context, R.string.faq_pharmacy_answer_7_text, taltelinContext
                        ),
                        HW_ONLINE_PAY_FAQ,
                        null
                )

                //section_footer2
                TextView = view.findViewById<View>(R.id.faq_pharmacy_section_2_footer_id) as TextView
                TextViewHelper.setUrlLinkInTextView(
                        context,
                        TextView,
                        faqPayForRxOnlineUrl,
                        BannerizeHelper.bannerize(
                                context, R.string.faq_pharmacy_section_2_footer, taltelinContext
                        ),
                        HW_ONLINE_PAY_FAQ,
                        null
                )

                //answer 13
                TextView = view.findViewById<View>(R.id.faq_pharmacy_answer_13_text_id) as TextView
                // Answers 13 and 14 and question 14 only get bannerized text, with no links.
                bannerizedLinkText = BannerizeHelper.bannerize(context,
                        R.string.faq_pharmacy_answer_13_text,
                        taltelinContext)
                TextView.setText(bannerizedLinkText)

                //question 14
                TextView = view.findViewById<View>(R.id.faq_pharmacy_question_14_text_id) as TextView
                bannerizedLinkText = BannerizeHelper.bannerize(context,
                        R.string.faq_pharmacy_question_14_text,
                        taltelinContext)
                TextView.setText(bannerizedLinkText)

                //answer 14
                TextView = view.findViewById<View>(R.id.faq_pharmacy_answer_14_text_id) as TextView
                bannerizedLinkText = BannerizeHelper.bannerize(context,
                        R.string.faq_pharmacy_answer_14_text,
                        taltelinContext)
                TextView.setText(bannerizedLinkText)

                //answer 15
                TextView = view.findViewById<View>(R.id.faq_pharmacy_answer_15_text_id) as TextView
                bannerizedLinkText = BannerizeHelper.bannerize(context,
                        R.string.faq_pharmacy_answer_15_text,
                        taltelinContext)
                // Answer 15 links HW_MY_PRESCRIPTION_WEB to the my-prescriptions URL as resolved,
                // without Visitor.appendToURL, and sets no click listener.
                TextViewHelper.setUrlLinkInTextView(
                        context,
                        TextView,
                        faqPharmacyMyPrescriptionsUrl,
                        bannerizedLinkText,
                        HW_MY_PRESCRIPTION_WEB,
                        null)

                //answer 16
                TextView = view.findViewById<View>(R.id.faq_pharmacy_answer_16_text_id) as TextView
                bannerizedLinkText = BannerizeHelper.bannerize(context,
                        R.string.faq_pharmacy_answer_16_text,
                        taltelinContext)
                // For answers 16 to 19 the link span uses the URL after Visitor.appendToURL,
                // recomputed for each answer, while the whole-view click listener passes the
                // unmodified faqPharmacyMyPrescriptionsUrl to openUrlInBrowser.
                var bannerizedFinalUrl: String = Visitor.appendToURL(faqPharmacyMyPrescriptionsUrl)
                TextViewHelper.setUrlLinkInTextView(
                        context,
                        TextView,
                        bannerizedFinalUrl,
                        bannerizedLinkText,
                        HW_MY_PRESCRIPTION_WEB,
                        null)
                // The listener is set on the entire view, so a tap outside the linked phrase also
                // reaches openUrlInBrowser; it uses the tapped view's context rather than the
                // captured one.
                TextView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        openUrlInBrowser(view.context, faqPharmacyMyPrescriptionsUrl)
                    }
                })

                //answer 17
                TextView = view.findViewById<View>(R.id.faq_pharmacy_answer_17_text_id) as TextView
                bannerizedLinkText = BannerizeHelper.bannerize(context,
                        R.string.faq_pharmacy_answer_17_text,
                        taltelinContext)
                // Answer 17 follows the same pattern as answer 16 but links the phrase
                // TAP_HERE_TEXT.
                bannerizedFinalUrl = Visitor.appendToURL(faqPharmacyMyPrescriptionsUrl)
                TextViewHelper.setUrlLinkInTextView(
                        context,
                        TextView,
                        bannerizedFinalUrl,
                        bannerizedLinkText,
                        TAP_HERE_TEXT,
                        null)
                TextView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        openUrlInBrowser(view.context, faqPharmacyMyPrescriptionsUrl)
                    }
                })

                //answer 18
                TextView = view.findViewById<View>(R.id.faq_pharmacy_answer_18_text_id) as TextView
                bannerizedLinkText = BannerizeHelper.bannerize(context,
                        R.string.faq_pharmacy_answer_18_text,
                        taltelinContext)
                // Answer 18 repeats answer 17's steps with its own bannerized text.
                bannerizedFinalUrl = Visitor.appendToURL(faqPharmacyMyPrescriptionsUrl)
                TextViewHelper.setUrlLinkInTextView(
                        context,
                        TextView,
                        bannerizedFinalUrl,
                        bannerizedLinkText,
                        TAP_HERE_TEXT,
                        null)
                TextView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        openUrlInBrowser(view.context, faqPharmacyMyPrescriptionsUrl)
                    }
                })

                //answer 19
                TextView = view.findViewById<View>(R.id.faq_pharmacy_answer_19_text_id) as TextView
                bannerizedLinkText = BannerizeHelper.bannerize(context,
                        R.string.faq_pharmacy_answer_19_text,
                        taltelinContext)
                // Answer 19 repeats answer 17's steps, then also adds phone links.
                bannerizedFinalUrl = Visitor.appendToURL(faqPharmacyMyPrescriptionsUrl)
                TextViewHelper.setUrlLinkInTextView(
                        context,
                        TextView,
                        bannerizedFinalUrl,
                        bannerizedLinkText,
                        TAP_HERE_TEXT,
                        null)
                // Linkify runs after setUrlLinkInTextView so it scans the text that helper has
                // just put in the view.
                Linkify.addLinks(TextView, Linkify.PHONE_NUMBERS)
                TextView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        openUrlInBrowser(view.context, faqPharmacyMyPrescriptionsUrl)
                    }
                })

                //answer 20
                TextView = view.findViewById<View>(R.id.faq_pharmacy_answer_20_text_id) as TextView
                bannerizedLinkText = BannerizeHelper.bannerize(context,
                        R.string.faq_pharmacy_answer_20_text,
                        taltelinContext)
                // Answer 20 links HW_RESET_PASSWORD to the appended reset-password URL and is the
                // only setUrlLinkInTextView call here whose last argument is a string literal
                // rather than null.
                bannerizedFinalUrl = Visitor.appendToURL(faqPharmacyResetPasswordUrl)
                TextViewHelper.setUrlLinkInTextView(
                        context,
                        TextView,
                        bannerizedFinalUrl,
                        bannerizedLinkText,
                        HW_RESET_PASSWORD,
                        "1-800-555-0100")
                // The whole-view listener for answer 20 passes the unmodified
                // faqPharmacyResetPasswordUrl to openUrlInBrowser.
                TextView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        openUrlInBrowser(view.context, faqPharmacyResetPasswordUrl)
                    }
                })

                //section_footer6
                TextView = view.findViewById<View>(R.id.faq_pharmacy_section_6_footer_id) as TextView
                // Section footer 6 links HW_PRESCRIPTION_FAQ to faqPrescriptionsFAQUrl over
                // bannerized footer text.
                TextViewHelper.setUrlLinkInTextView(
                        context,
                        TextView,
                        faqPrescriptionsFAQUrl,
                        BannerizeHelper.bannerize(
                                context, R.string.faq_pharmacy_section_6_footer, taltelinContext
                        ),
                        HW_PRESCRIPTION_FAQ,
                        null
                )
            }
        },

        /**
         * Customer connect topic: bannerizes answer 2 and question 5, routes the "Customer
         * Service" phrase in answers 3 and 7 to the customer-service screen through a listener,
         * and links "here" in answer 4 to a bannerized privacy-policy URL.
         */
        BEST_CUSTOMER_CONNECT {
            override val topic: Int
                get() = R.string.faq_topic_best_customer_connect

            override fun getLayout(context: Context): Int {
                return R.layout.app_faq_best_customer_connect
            }

            override fun additionalConfiguration(taltelinContext: TaltelinContext, context: Context, view: View) {
                super.additionalConfiguration(taltelinContext, context, view)

                //answer 2
                var TextView = view.findViewById<View>(R.id.faq_best_customer_connect_answer_2_text_id) as TextView
                // Answer 2 and question 5 only receive bannerized text, with no links.
                var bannerizedLinkText: String = BannerizeHelper.bannerize(context,
                        R.string.faq_best_customer_connect_answer_2_text,
                        taltelinContext)
                TextView.setText(bannerizedLinkText)

                //question 5
                TextView = view.findViewById<View>(R.id.faq_best_customer_connect_question_5_text_id) as TextView
                bannerizedLinkText = BannerizeHelper.bannerize(context,
                        R.string.faq_best_customer_connect_question_5_text,
                        taltelinContext)
                TextView.setText(bannerizedLinkText)

                //answer 3
                TextView = view.findViewById<View>(R.id.faq_best_customer_connect_answer_3_text_id) as TextView
                // Answer 3's text is read with plain getString, not bannerized, and no URL array
                // is passed. The listener ignores its url and linkedText arguments, so whichever
                // phrase fires it opens the same customer-service screen from the captured
                // context.
                TextViewHelper.setUrlLinksAndTypefacesInTextView(taltelinContext,
                        context,
                        TextView,
                        null,
                        context.getString(R.string.faq_best_customer_connect_answer_3_text),
                        arrayOf("Customer Service"),
                        null,
                        object : TextViewHelper.TextLinkClickListener {
                            override fun onTextLinkClicked(url: String?, linkedText: String?) {
                                val intent = CustomerServiceFragmentActivity.buildCustomerServiceFragmentActivityIntent(
                                        context
                                )
                                context.startActivity(intent)
                            }
                        })

                //answer 4
                TextView = view.findViewById<View>(R.id.faq_best_customer_connect_answer_4_text_id) as TextView
                // This screen bannerizes a privacy-policy string resource, while the clicklist
                // screens read privacyPolicyUrl from taltelinContext.banner.
                val privacyPolicyUrl: String = BannerizeHelper.bannerize(context,
                        R.string.privacy_policy_link_bannerize,
                        taltelinContext)
                // Answer 4's text comes straight from getString while its URL is bannerized; the
                // literal "here" is the phrase given to the helper as the link text.
                val stringToConvert: String = context.getString(R.string.faq_best_customer_connect_answer_4_text)
                TextViewHelper.setUrlLinkInTextView(
                        context, TextView, privacyPolicyUrl, stringToConvert, "here", null)

                //answer 7
                TextView = view.findViewById<View>(R.id.faq_best_customer_connect_answer_7_text_id) as TextView
                // Answer 7 repeats answer 3's setup with its own text resource and a separate
                // listener object that opens the same customer-service screen.
                TextViewHelper.setUrlLinksAndTypefacesInTextView(taltelinContext,
                        context,
                        TextView,
                        null,
                        context.getString(R.string.faq_best_customer_connect_answer_7_text),
                        arrayOf("Customer Service"),
                        null,
                        object : TextViewHelper.TextLinkClickListener {
                            override fun onTextLinkClicked(url: String?, linkedText: String?) {
                                val intent = CustomerServiceFragmentActivity.buildCustomerServiceFragmentActivityIntent(
                                        context
                                )
                                context.startActivity(intent)
                            }
                        })
            }
        };

        /**
         * The layout to inflate for the topic.
         * @param context to access resources
         *
         * @return the layout resource
         */
        @LayoutRes
        internal abstract fun getLayout(context: Context): Int

        /**
         * In addition to inflating a new layout, each topic may have additional steps they must do
         * to their new layout after being inflated.
         *
         * @param taltelinContext used for bannerizing and feature checks
         * @param context to use for resource access
         * @param view to modify
         */
        @CallSuper
        internal open fun additionalConfiguration(taltelinContext: TaltelinContext,
                                                  context: Context,
                                                  view: View) {
        }

        /**
         * The string resource to map this FAQ into the UI.
         */
        @get:StringRes
        internal abstract val topic: Int
    }
}
