/*
 * Contributes the entries of the side navigation menu to a Dagger multibound set of
 * NavigationMenu.ProtoItem, with one provider method per entry. Each method is annotated @Provides
 * @IntoSet, so code that injects Set<NavigationMenu.ProtoItem> receives every item declared here.
 * Each item carries its own placement in its groupId and order values. Items differ mainly in
 * which optional named arguments they pass. Some entries set menuDescription, pageId and icon, and
 * the others leave them at the ProtoItem defaults.
 */
package com.taltelin.mobile.navigation

import com.taltelin.mobile.R
import com.taltelin.mobile.ui.navigation.drawer.NavigationMenu

import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet

/**
 * The module has no constructor arguments or fields, and none of its providers has a scope
 * annotation, so each one builds a new ProtoItem whenever Dagger assembles the set.
 */
@Module
class NavigationMenuItemsModule {
    /**
     * Order is numbered within each groupId, not across the whole menu. Home, Account info,
     * Wellness, Taltelin, More apps and App each start again at 0.
     */
    @Provides
    @IntoSet
    fun provideHome(): NavigationMenu.ProtoItem =
        NavigationMenu.ProtoItem(
            id = R.id.home,
            groupId = Groups.HOME,
            order = 0,
            title = R.string.side_menu_home,
            icon = R.drawable.kds_icons_home,
        )

    /**
     * Lists is the first of the TOP_FEATURES entries. Every shown item in that group passes a
     * menuDescription, which the other groups leave at the default, apart from best customer
     * connect in SHOPPING.
     */
    @Provides
    @IntoSet
    fun provideLists(): NavigationMenu.ProtoItem =
        NavigationMenu.ProtoItem(
            id = R.id.lists,
            groupId = Groups.TOP_FEATURES,
            order = 0,
            title = R.string.list_title,
            icon = R.drawable.kds_icons_shopping_list,
            menuDescription = R.string.nav_menu_description_lists
        )

    /**
     * Cart shares TOP_FEATURES order 0 with lists, so the order field alone does not place one
     * before the other.
     */
    @Provides
    @IntoSet
    fun provideCart(): NavigationMenu.ProtoItem =
        NavigationMenu.ProtoItem(
            id = R.id.cart,
            groupId = Groups.TOP_FEATURES,
            order = 0,
            title = R.string.side_menu_cart,
            icon = R.drawable.kds_icons_cart,
            menuDescription = R.string.nav_menu_description_cart
        )

    /**
     * Recipes follows at order 1, after the two order 0 entries and before rewards at 2.
     */
    @Provides
    @IntoSet
    fun provideRecipes(): NavigationMenu.ProtoItem =
        NavigationMenu.ProtoItem(
            id = R.id.recipes,
            groupId = Groups.TOP_FEATURES,
            order = 1,
            title = R.string.side_menu_recipes,
            icon = R.drawable.kds_icons_recipes,
            menuDescription = R.string.nav_menu_description_recipes
        )

    /**
     * Rewards holds TOP_FEATURES order 2. Moving it to 3 would make it equal to the order of the
     * Taltelin Pay provider further down.
     */
    @Provides
    @IntoSet
    fun provideRewards(): NavigationMenu.ProtoItem =
        NavigationMenu.ProtoItem(
            id = R.id.rewards,
            groupId = Groups.TOP_FEATURES,
            order = 2,
            title = R.string.side_menu_rewards,
            icon = R.drawable.kds_icons_rewards,
            menuDescription = R.string.nav_menu_description_rewards
        )

    /**
     * Best customer connect is order 1 in SHOPPING. The eight SHOPPING providers in this class use
     * orders 1 through 8 with no gaps. Its pageId is a plain string, while title, icon and
     * menuDescription are resource ids.
     */
    @Provides
    @IntoSet
    fun provideBestCustomerConnect(): NavigationMenu.ProtoItem =
        NavigationMenu.ProtoItem(
            id = R.id.bestCustomerConnect,
            groupId = Groups.SHOPPING,
            order = 1,
            title = R.string.side_menu_best_customer_connect,
            icon = R.drawable.kds_icons_scan,
            menuDescription = R.string.nav_menu_description_best_customer_connect,
            pageId = "more_best customer connect"
        )

    /**
     * Named arguments let order come before groupId here, and the argument order in the call has
     * no effect on the resulting item. Banner card is order 0 in ACCOUNT_INFO and passes a pageId.
     */
    @Provides
    @IntoSet
    fun provideBannerCard(): NavigationMenu.ProtoItem =
        NavigationMenu.ProtoItem(
            id = R.id.banner_card,
            order = 0,
            groupId = Groups.ACCOUNT_INFO,
            title = R.string.side_menu_banner_card,
            icon = R.drawable.kds_icons_plus_card,
            pageId = "plus card"
        )

    /**
     * Purchase history sits at ACCOUNT_INFO order 1, between banner card and my account. It passes
     * no pageId, so that field keeps its default.
     */
    @Provides
    @IntoSet
    fun provideMypurchases(): NavigationMenu.ProtoItem =
        NavigationMenu.ProtoItem(
            id = R.id.banner_purchase_history,
            order = 1,
            groupId = Groups.ACCOUNT_INFO,
            title = R.string.side_menu_banner_purchase_history,
            icon = R.drawable.kds_icons_purchase_history
        )

    /**
     * My account is last in ACCOUNT_INFO at order 2.
     */
    @Provides
    @IntoSet
    fun provideMyAccount(): NavigationMenu.ProtoItem =
        NavigationMenu.ProtoItem(
            id = R.id.account_main,
            order = 2,
            groupId = Groups.ACCOUNT_INFO,
            title = R.string.side_menu_my_account,
            icon = R.drawable.kds_icons_account
        )

    /**
     * Pharmacy leads WELLNESS at order 0 and, like purchase history, passes no pageId.
     */
    @Provides
    @IntoSet
    fun providePrescriptions(): NavigationMenu.ProtoItem =
        NavigationMenu.ProtoItem(
            id = R.id.prescriptions,
            groupId = Groups.WELLNESS,
            order = 0,
            title = R.string.side_menu_pharmacy,
            icon = R.drawable.kds_icons_pharmacy
        )

    /**
     * Vaccine appointments is declared before little clinic but is given order 2. The WELLNESS
     * sequence is therefore prescriptions 0, little clinic 1, vaccine appointments 2.
     */
    @Provides
    @IntoSet
    fun provideVaccineAppointments(): NavigationMenu.ProtoItem =
        NavigationMenu.ProtoItem(
            id = R.id.vaccineAppointments,
            groupId = Groups.WELLNESS,
            order = 2,
            title = R.string.side_menu_vaccine_appointments,
            icon = R.drawable.kds_icons_vaccinations_made_easy,
            pageId = "vaccine appointments"
        )

    /**
     * Little clinic takes order 1 even though its provider comes after vaccine appointments in
     * this class.
     */
    @Provides
    @IntoSet
    fun provideLittleClinic(): NavigationMenu.ProtoItem =
        NavigationMenu.ProtoItem(
            id = R.id.little_clinic,
            groupId = Groups.WELLNESS,
            order = 1,
            title = R.string.side_menu_little_clinic,
            icon = R.drawable.kds_icons_stethoscope,
            pageId = "little clinic"
        )

    /**
     * Order 2 in SHOPPING, directly after best customer connect at 1. It passes neither
     * menuDescription nor pageId.
     */
    @Provides
    @IntoSet
    fun provideGoogleAssistanceLink(): NavigationMenu.ProtoItem =
        NavigationMenu.ProtoItem(
            id = R.id.google_assistance_link,
            groupId = Groups.SHOPPING,
            order = 2,
            title = R.string.side_menu_taltelin_voice_assistance,
            icon = R.drawable.ic_google_home
        )

    /**
     * Order 3 in SHOPPING. Its pageId string is passed through exactly as written, spaces
     * included.
     */
    @Provides
    @IntoSet
    fun provideBannerDirectLink(): NavigationMenu.ProtoItem =
        NavigationMenu.ProtoItem(
            id = R.id.banner_direct_link,
            order = 3,
            groupId = Groups.SHOPPING,
            title = R.string.side_menu_direct_link,
            icon = R.drawable.kds_icons_company_direct,
            pageId = "fred meyer direct"
        )

    /**
     * Floral is order 4 in SHOPPING and is the last SHOPPING item that passes a pageId.
     */
    @Provides
    @IntoSet
    fun provideFloralLink(): NavigationMenu.ProtoItem =
        NavigationMenu.ProtoItem(
            id = R.id.floral_link,
            order = 4,
            groupId = Groups.SHOPPING,
            title = R.string.side_menu_floral,
            icon = R.drawable.ic_kb_nav_floral,
            pageId = "floral"
        )

    /**
     * Deli bakery is at SHOPPING order 5. None of the SHOPPING items from here through gift card
     * sets a pageId.
     */
    @Provides
    @IntoSet
    fun provideDeliBakery(): NavigationMenu.ProtoItem =
        NavigationMenu.ProtoItem(
            id = R.id.deli_bakery,
            order = 5,
            groupId = Groups.SHOPPING,
            title = R.string.side_menu_deli_bakery,
            icon = R.drawable.kds_icons_deli_bakery
        )

    /**
     * Order 6 in SHOPPING. It sets only id, order, groupId, title and icon.
     */
    @Provides
    @IntoSet
    fun provideFredMeyerJewelers(): NavigationMenu.ProtoItem =
        NavigationMenu.ProtoItem(
            id = R.id.fred_meyer_jewelers,
            order = 6,
            groupId = Groups.SHOPPING,
            title = R.string.side_menu_fred_meyer,
            icon = R.drawable.kds_icons_fm_jewelers
        )

    /**
     * Wireless airtime is at SHOPPING order 7.
     */
    @Provides
    @IntoSet
    fun provideWirelessAirtime(): NavigationMenu.ProtoItem =
        NavigationMenu.ProtoItem(
            id = R.id.wireless_airtime,
            order = 7,
            groupId = Groups.SHOPPING,
            title = R.string.side_menu_wireless_airtime,
            icon = R.drawable.kds_icons_buy_wireless
        )

    /**
     * Gift cards close SHOPPING at order 8, the highest order value in this module.
     */
    @Provides
    @IntoSet
    fun provideGiftCard(): NavigationMenu.ProtoItem =
        NavigationMenu.ProtoItem(
            id = R.id.gift_card,
            order = 8,
            groupId = Groups.SHOPPING,
            title = R.string.side_menu_buy_manage_gift_cards,
            icon = R.drawable.kds_icons_gift_card_mall
        )

    /**
     * Taltelin Pay is declared among the later items but joins TOP_FEATURES as order 3, after
     * rewards at 2. Group membership comes from groupId alone.
     */
    @Provides
    @IntoSet
    fun provideTaltelinPay(): NavigationMenu.ProtoItem =
        NavigationMenu.ProtoItem(
            id = R.id.taltelin_pay,
            groupId = Groups.TOP_FEATURES,
            order = 3,
            title = R.string.side_menu_banner_taltelin_pay,
            icon = R.drawable.kds_icons_qr_code,
            menuDescription = R.string.nav_menu_description_taltelin_pay
        )

    /**
     * Money services joins FINANCIAL_SERVICES at order 3, and payment rewards cards follows at 4.
     * These two are the only FINANCIAL_SERVICES items in this class.
     */
    @Provides
    @IntoSet
    fun provideMoneyServices(): NavigationMenu.ProtoItem =
        NavigationMenu.ProtoItem(
            id = R.id.money_services,
            groupId = Groups.FINANCIAL_SERVICES,
            order = 3,
            title = R.string.side_menu_money_services,
            icon = R.drawable.kds_icons_money_services
        )

    /**
     * Order 4 is one above money services, which keeps this card entry below it in
     * FINANCIAL_SERVICES.
     */
    @Provides
    @IntoSet
    fun providePaymentRewardsCards(): NavigationMenu.ProtoItem =
        NavigationMenu.ProtoItem(
            id = R.id.payment_rewards_cards,
            groupId = Groups.FINANCIAL_SERVICES,
            order = 4,
            title = R.string.side_menu_payment_rewards_cards,
            icon = R.drawable.kds_icons_credit_card
        )

    /**
     * From here on, the TALTELIN, MORE_APPS and APP items pass only id, groupId, order and title.
     * Icon, menuDescription and pageId therefore all take their ProtoItem defaults.
     */
    @Provides
    @IntoSet
    fun provideStoreLocator(): NavigationMenu.ProtoItem =
        NavigationMenu.ProtoItem(
            id = R.id.store_locator,
            groupId = Groups.TALTELIN,
            order = 0,
            title = R.string.side_menu_stores
        )

    /**
     * Family of stores is at TALTELIN order 1, between store locator and receipt survey.
     */
    @Provides
    @IntoSet
    fun provideFamilyOfStores(): NavigationMenu.ProtoItem =
        NavigationMenu.ProtoItem(
            id = R.id.family_of_stores,
            groupId = Groups.TALTELIN,
            order = 1,
            title = R.string.side_menu_brands
        )

    /**
     * Receipt survey is at TALTELIN order 2.
     */
    @Provides
    @IntoSet
    fun provideReceiptSurvey(): NavigationMenu.ProtoItem =
        NavigationMenu.ProtoItem(
            id = R.id.receipt_survey,
            groupId = Groups.TALTELIN,
            order = 2,
            title = R.string.side_menu_receipt_survey
        )

    /**
     * FAQs end the TALTELIN group at order 3.
     */
    @Provides
    @IntoSet
    fun provideFAQs(): NavigationMenu.ProtoItem =
        NavigationMenu.ProtoItem(
            id = R.id.faqs,
            groupId = Groups.TALTELIN,
            order = 3,
            title = R.string.side_menu_faqs
        )

    /**
     * OptUp is the only MORE_APPS item in this class, at order 0.
     */
    @Provides
    @IntoSet
    fun provideOptUp(): NavigationMenu.ProtoItem =
        NavigationMenu.ProtoItem(
            id = R.id.optup,
            groupId = Groups.MORE_APPS,
            order = 0,
            title = R.string.side_menu_opt_up
        )

    /**
     * Settings leads the APP group at order 0. APP orders run 0 through 4 across five providers.
     */
    @Provides
    @IntoSet
    fun provideSettings(): NavigationMenu.ProtoItem =
        NavigationMenu.ProtoItem(
            id = R.id.settings,
            groupId = Groups.APP,
            order = 0,
            title = R.string.side_menu_settings
        )

    /**
     * App feedback is at APP order 1.
     */
    @Provides
    @IntoSet
    fun provideAppFeedBack(): NavigationMenu.ProtoItem =
        NavigationMenu.ProtoItem(
            id = R.id.app_feedback,
            groupId = Groups.APP,
            order = 1,
            title = R.string.side_menu_app_feedback
        )

    /**
     * Contact us is at APP order 2, after feedback and before about.
     */
    @Provides
    @IntoSet
    fun provideContactUs(): NavigationMenu.ProtoItem =
        NavigationMenu.ProtoItem(
            id = R.id.contact_us,
            groupId = Groups.APP,
            order = 2,
            title = R.string.side_menu_customer_service
        )

    /**
     * About is at APP order 3.
     */
    @Provides
    @IntoSet
    fun provideAbout(): NavigationMenu.ProtoItem =
        NavigationMenu.ProtoItem(
            id = R.id.about,
            groupId = Groups.APP,
            order = 3,
            title = R.string.side_menu_about
        )

    /**
     * Do not sell my info is the last APP entry at order 4, so a new APP item would take order 5
     * to follow it.
     */
    @Provides
    @IntoSet
    fun provideDoNotSellMyInfo(): NavigationMenu.ProtoItem =
        NavigationMenu.ProtoItem(
            id = R.id.do_not_sell_my_info,
            groupId = Groups.APP,
            order = 4,
            title = R.string.side_menu_do_not_sell_my_info
        )
}
