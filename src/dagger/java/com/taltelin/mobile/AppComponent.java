/*
 * Builds the app's root Dagger object graph, and with it the injectors that dagger.android uses
 * for activities, fragments and services. The component interface lists every module.
 * AndroidSupportInjectionModule supplies the dispatching injectors, and the contributor modules
 * add one subcomponent per screen or service. The graph is created once, by
 * TaltelinApplication.applicationInjector through the nested Factory, with the application
 * instance as its only bound input. ApplicationModule turns that instance into the Application and
 * Context bindings that the rest of the graph uses, and adds the AnalyticsManager to the
 * TaltelinComponent set that TaltelinApplication loads into its context in onCreate. Because the
 * component also extends NetworkComponent, the same object can be passed to
 * SearchCategoryComponentProvider, so the categories screens reuse this graph.
 */
package com.taltelin.mobile;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.taltelin.mobile.analytics.AnalyticsModule;
import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.alerts.ImportantAlertDetailsModule;
import com.taltelin.mobile.alerts.ImportantAlertModule;
import com.taltelin.mobile.alerts.ImportantAlertProviderModule;
import com.taltelin.mobile.authentication.ui.AuthenticationFeatureModule;
import com.taltelin.mobile.checkout.di.PaymentCardsModule;
import com.taltelin.mobile.modifyorder.di.OrderCompleteFeatureModule;
import com.taltelin.mobile.krogerpay.di.TaltelinPayFeatureModule;
import com.taltelin.mobile.newcart.injection.CartFeatureModule;
import com.taltelin.mobile.checkout.di.CheckoutFeatureModule;
import com.taltelin.mobile.substitutions.di.modules.SubstitutionsActivityModule;
import com.taltelin.mobile.bootstrap.BootstrapModule;
import com.taltelin.mobile.bootstrap.BootstrapRefreshModule;
import com.taltelin.mobile.configuration.ConfigurationModule;
import com.taltelin.mobile.context.TaltelinComponent;
import com.taltelin.mobile.context.TaltelinComponentsModule;
import com.taltelin.mobile.dagger.AppModule;
import com.taltelin.mobile.heroPromotion.service.ws.HeroPromotionApiModule;
import com.taltelin.mobile.espot.ESpotModule;
import com.taltelin.mobile.home.dagger.HomeAppModule;
import com.taltelin.mobile.home.dagger.HomeFeatureModule;
import com.taltelin.mobile.home.pendingorderreminder.di.PendingOrderReminderFeatureModule;
import com.taltelin.mobile.home.pushenrollment.di.PushEnrollmentFeatureModule;
import com.taltelin.mobile.instore.v3.dagger.InStoreV3FeatureModule;
import com.taltelin.mobile.instore.dagger.InStoreProviderModule;
import com.taltelin.mobile.instore.dagger.InStoreFeatureModule;
import com.taltelin.mobile.instore.dagger.InStoreQuickOptionsFeatureModule;
import com.taltelin.mobile.bestCustomerConnect.di.BestCustomerConnectFeatureModule;
import com.taltelin.mobile.checkin.di.CheckInFeatureModule;
import com.taltelin.mobile.esbg.dagger.EnhancedScanBagGoFeatureModule;
import com.taltelin.mobile.wallet.config.WalletFeatureModule;
import com.taltelin.mobile.wallet.config.WalletFeatureModule_ContributePaymentCardLinksFragment;
import com.taltelin.mobile.user.config.UserFeatureModule;
import com.taltelin.mobile.user.config.LoginFeatureModule;
import com.taltelin.mobile.fingerprint.FingerprintFeatureModule;
import com.taltelin.mobile.scan.SplitWindowCaptureModule_ContributeSplitWindowCaptureActivity;
import com.taltelin.mobile.instorereservation.di.InStoreReservationFragmentModule;
import com.taltelin.mobile.instorereservation.di.InStoreReservationFeatureModule;
import com.taltelin.mobile.productcatalog.dagger.EnrichedProductCatalogModule;
import com.taltelin.mobile.http.NetworkModule;
import com.taltelin.mobile.http.NetworkComponent;
import com.taltelin.mobile.modality.di.ModalityFeatureModule;
import com.taltelin.mobile.modality.di.ModalityModule;
import com.taltelin.mobile.modality.di.UserModalityModule;
import com.taltelin.mobile.navigation.BottomNavigationItemsModule;
import com.taltelin.mobile.navigation.NavigationItemsModule;
import com.taltelin.mobile.onboarding.dagger.OnboardingFeatureModule;
import com.taltelin.mobile.navigation.NavigationMenuItemsModule;
import com.taltelin.mobile.navigation.NavigationModule;
import com.taltelin.mobile.krogerabacus.AbacusModule;
import com.taltelin.mobile.preferredstore.PreferredStoreFeatureModule;
import com.taltelin.mobile.registration.ui.RegistrationActivityFeatureModule;
import com.taltelin.mobile.registration.config.RegistrationFeatureModule_ContributeWelcomeActivity;
import com.taltelin.mobile.registration.config.RegistrationFeatureModule_ContributeShopperCardScannerActivity;
import com.taltelin.mobile.registration.config.RegistrationFeatureModule_ContributeBarcodeCaptureFragment;
import com.taltelin.mobile.registration.config.RegistrationFeatureModule_ContributeRegistrationConfirmationFragment;
import com.taltelin.mobile.addressbook.config.AddressBookFeatureModule_ContributeAddressBookActivity;
import com.taltelin.mobile.loyalty.config.LoyaltyFeatureModule_ContributeLoyaltyRewardsWebviewService;
import com.taltelin.mobile.addressmanagement.config.AddressManagementFeatureModule_ContributeAddressManagementActivity;
import com.taltelin.mobile.addressmanagement.config.AddressManagementFeatureModule_ContributeAddressListFragment;
import com.taltelin.mobile.addressmanagement.config.AddressManagementFeatureModule_ContributeDeliveryAddressInputFragment;
import com.taltelin.mobile.addressmanagement.config.AddressManagementFeatureModule_ContributeMapFragment;
import com.taltelin.mobile.chooseDestiny.config.LoyaltyRegistrationFeatureModule;
import com.taltelin.mobile.loyalty.config.LoyaltyApiModule;
import com.taltelin.mobile.myaccount.config.MyAccountFeatureModule;
import com.taltelin.mobile.myaccount.config.MyAccountFeatureModule_ContributeAdvertisingSettingFragment;
import com.taltelin.mobile.myaccount.config.MyAccountFeatureModule_ContributeAdvertisingSettingsActivity;
import com.taltelin.mobile.myaccount.config.MyAccountFeatureModule_ContributePushSettingsActivity;
import com.taltelin.mobile.myaccount.config.MyAccountFeatureModule_ContributeSmsPreferencesActivity;
import com.taltelin.mobile.myaccount.config.MyAccountFeatureModule_ContributeSmsPreferencesFragment;
import com.taltelin.mobile.myaccount.config.MyAccountFeatureModule_ContributeManagePhoneNumberFragment;
import com.taltelin.mobile.myaccount.config.MyAccountFeatureModule_ContributeProfileCommunityRewardsFragmentActivity;
import com.taltelin.mobile.myaccount.config.MyAccountFeatureModule_ContributeProfileCommunityRewardsFragment;
import com.taltelin.mobile.communityrewards.config.CommunityRewardsServiceModule;
import com.taltelin.mobile.rewards.config.RewardsFeatureModule;
import com.taltelin.mobile.verify.phone.config.VerifyPhoneFeatureModule_ContributeManagePhoneNumberFragment;
import com.taltelin.mobile.verify.phone.config.VerifyPhoneFeatureModule_ContributeValidatePhoneNumberFragment;
import com.taltelin.mobile.verify.phone.config.VerifyPhoneFeatureModule_ContributeVerifyPhoneNumberActivity;
import com.taltelin.mobile.addressbook.config.AddressBookFeatureModule_ContributeAddressBookWelcomeFragment;
import com.taltelin.mobile.addressbook.config.AddressBookFeatureModule_ContributeAddressEntryFragment;
import com.taltelin.mobile.addressbook.config.AddressBookFeatureModule_ContributeMailingAddressSavingsFragment;
import com.taltelin.mobile.ui.viewmodel.ViewModelFactoryModule;
import com.taltelin.mobile.vendorinbox.di.VendorInboxModule;
import com.taltelin.mobile.yellowtag.YellowTagFeatureModule;
import com.taltelin.mobile.coupon.CouponFeatureModule;
import com.taltelin.mobile.circular.di.WeeklyAdCircularsFeatureModule;
import com.taltelin.mobile.savings.landing.di.SavingsCenterFeatureModule;
import com.taltelin.mobile.weeklyads.di.WeeklyAdsModule;
import com.taltelin.mobile.weeklyads.config.WeeklyAdCircularsModule;
import com.taltelin.mobile.shopping_list.di.ShoppingListRoomModule;
import com.taltelin.mobile.returns.di.ReturnsFeatureModule;
import com.taltelin.mobile.refund.di.RefundActivityModule;

import com.taltelin.mobile.user.config.ForgotPasswordFeatureModule;
import com.taltelin.mobile.settings.SettingsFeatureModule;
import com.taltelin.mobile.dumplog.components.DumpLogModule;
import com.taltelin.mobile.shoppinglist.di.ShoppingListApiModule;
import com.taltelin.mobile.shoppinglist.di.ShoppingListRepositoryModule;
import com.taltelin.mobile.shopping_list.di.ShoppingListTabsFeatureModule;
import com.taltelin.mobile.shoppinglist.di.ShoppingListAccessibilityModule;
import com.taltelin.mobile.shoppinglist.single_list.dependency_injection.ShoppingListFeatureModule;
import com.taltelin.mobile.shoppinglist.single_list.view.ShoppingListActivityModule;
import com.taltelin.mobile.giftcard.GiftCardFeatureModule;
import com.taltelin.mobile.tiprate.TipRateFeatureModule_ContributeTipRateActivity;
import com.taltelin.mobile.loyalty.ui.LoyaltyCardFeatureModule;
import com.taltelin.mobile.user.config.UserIntentServiceFeatureModule;
import com.taltelin.mobile.myaccount.config.ProfileFeatureModule;
import com.taltelin.mobile.analyticsmanager.AnalyticsComponentsModule;
import com.taltelin.mobile.analyticsmanager.AnalyticsManagerModule_ContributeAnalyticsManagerServer;
import com.taltelin.mobile.user.config.UnauthenticatedFeatureModule;
import com.taltelin.mobile.pharmacy.dagger.PharmacyAutoRefillsModule;
import com.taltelin.mobile.pharmacy.dagger.PharmacyCheckoutModule;
import com.taltelin.mobile.pharmacy.dagger.PharmacyFeatureModule;
import com.taltelin.mobile.thirdpartyintegration.walgreens.WalgreensFeatureModule;
import com.taltelin.mobile.espot.ESpotModule;
import com.taltelin.mobile.home.search.dagger.HomeSearchComponentActivityModule;
import com.taltelin.mobile.home.search.dagger.SearchFilterModule;
import com.taltelin.mobile.search.category.di.SearchCategoryFeatureModule;
import com.taltelin.mobile.productcatalog.productdetails.config.ProductDetailsFeatureModule;
import com.taltelin.mobile.regulars.dagger.RepurchaseRegularsModule;
import com.taltelin.mobile.storelocator.StoreLocatorFeatureModule;
import com.taltelin.mobile.storelocator.StoreLocatorFeatureModule_ContributeBottomSheetFragment;
import com.taltelin.mobile.storelocator.StoreLocatorFeatureModule_ContributeShowStoreMapFragment;
import com.taltelin.mobile.storelocator.StoreLocatorFeatureModule_ContributeStoreLocatorFragmentActivity;
import com.taltelin.mobile.moreinfo.di.FaqDetailActivityModule;
import com.taltelin.mobile.moreinfo.di.FaqFeatureModule_ContributeFaqDetailsFragment;
import com.taltelin.mobile.moreinfo.di.FaqFeatureModule_ContributeFaqFragment;
import com.taltelin.mobile.moreinfo.di.FaqFeatureModule_ContributeFaqFragmentActivity;
import com.taltelin.mobile.moreinfo.di.FaqFeatureModule_ContributeFaqListFragment;
import com.taltelin.mobile.customerfeedback.CustomerServiceFeatureModule_ContributeAppFeedbackActivity;
import com.taltelin.mobile.customerfeedback.CustomerServiceFeatureModule_ContributeAppFeedbackFragment;
import com.taltelin.mobile.customerfeedback.CustomerServiceFeatureModule_ContributeCustomerServiceActivity;
import com.taltelin.mobile.customerfeedback.CustomerServiceFeatureModule_ContributeCustomerServiceFragment;
import com.taltelin.mobile.wyzerr.WyzerrActivityModule;
import com.taltelin.mobile.bootstrap.BootstrapFeaturesIntentServiceModule;
import com.taltelin.mobile.deeplink.moderndeeplink.view.DeepLinkingFeatureModule_ContributeDeepLinkingActivity;
import com.taltelin.mobile.deeplink.moderndeeplink.view.RedirectWebViewActivityModule;
import com.taltelin.mobile.mypurchases.common.di.MyPurchasesFeatureModule;
import com.taltelin.mobile.mypurchases.addallresult.di.AddAllResultFeatureModule;
import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Provides;
import dagger.android.AndroidInjector;
import dagger.android.support.AndroidSupportInjectionModule;
import dagger.multibindings.IntoSet;

import javax.inject.Singleton;

/**
 * The root component: installs the app-wide modules and every feature module, whose contributors
 * inject the activities, fragments and services.
 */
@Singleton
@Component(modules = {
        AndroidSupportInjectionModule.class,
        AppComponent.ApplicationModule.class,
        AppModule.class,
        NetworkModule.class,
        TaltelinComponentsModule.class,
        ConfigurationModule.class,
        BootstrapModule.class,
        BootstrapRefreshModule.class,
        AbacusModule.class,
        AnalyticsModule.class,
        BrandSelectionModule.class,
        CrashlyticsConfigModule.class,
        ViewModelFactoryModule.class,
        RegistrationFeatureModule_ContributeWelcomeActivity.class,
        AuthenticationFeatureModule.class,
        RegistrationActivityFeatureModule.class,
        PreferredStoreFeatureModule.class,
        HomeFeatureModule.class,
        HomeAppModule.class,
        ESpotModule.class,
        PushEnrollmentFeatureModule.class,
        PendingOrderReminderFeatureModule.class,
        HeroPromotionApiModule.class,
        ImportantAlertModule.class,
        ImportantAlertProviderModule.class,
        ImportantAlertDetailsModule.class,
        NavigationMenuItemsModule.class,
        NavigationItemsModule.class,
        OnboardingFeatureModule.class,
        BottomNavigationItemsModule.class,
        NavigationModule.class,
        VendorInboxModule.class,
        YellowTagFeatureModule.class,
        ForgotPasswordFeatureModule.class,
        SettingsFeatureModule.class,
        DumpLogModule.class,
        GiftCardFeatureModule.class,
        TipRateFeatureModule_ContributeTipRateActivity.class,
        LoyaltyCardFeatureModule.class,
        UserIntentServiceFeatureModule.class,
        ProfileFeatureModule.class,
        AnalyticsComponentsModule.class,
        ModalityModule.class,
        ModalityFeatureModule.class,
        UserModalityModule.class,
        StoreLocatorFeatureModule.class,
        // Cart, checkout, order changes and pay
        PaymentCardsModule.class,
        OrderCompleteFeatureModule.class,
        TaltelinPayFeatureModule.class,
        SubstitutionsActivityModule.class,
        CartFeatureModule.class,
        CheckoutFeatureModule.class,
        // Core
        AnalyticsManagerModule_ContributeAnalyticsManagerServer.class,
        // Account and sign-in: the sign-in gate
        UnauthenticatedFeatureModule.class,
        // Account and sign-in: the address book
        AddressBookFeatureModule_ContributeAddressBookActivity.class,
        AddressBookFeatureModule_ContributeAddressBookWelcomeFragment.class,
        AddressBookFeatureModule_ContributeMailingAddressSavingsFragment.class,
        AddressBookFeatureModule_ContributeAddressEntryFragment.class,
        // Account and sign-in: the checkout's delivery address screens
        AddressManagementFeatureModule_ContributeAddressManagementActivity.class,
        AddressManagementFeatureModule_ContributeDeliveryAddressInputFragment.class,
        AddressManagementFeatureModule_ContributeAddressListFragment.class,
        AddressManagementFeatureModule_ContributeMapFragment.class,
        // Account and sign-in: linking a loyalty card
        LoyaltyRegistrationFeatureModule.class,
        LoyaltyApiModule.class,
        // Account and sign-in: the account hub
        MyAccountFeatureModule.class,
        MyAccountFeatureModule_ContributePushSettingsActivity.class,
        MyAccountFeatureModule_ContributeAdvertisingSettingsActivity.class,
        MyAccountFeatureModule_ContributeAdvertisingSettingFragment.class,
        MyAccountFeatureModule_ContributeSmsPreferencesActivity.class,
        MyAccountFeatureModule_ContributeSmsPreferencesFragment.class,
        MyAccountFeatureModule_ContributeManagePhoneNumberFragment.class,
        MyAccountFeatureModule_ContributeProfileCommunityRewardsFragmentActivity.class,
        MyAccountFeatureModule_ContributeProfileCommunityRewardsFragment.class,
        CommunityRewardsServiceModule.class,
        // Account and sign-in: loyalty rewards
        RewardsFeatureModule.class,
        LoyaltyFeatureModule_ContributeLoyaltyRewardsWebviewService.class,
        // Account and sign-in: the shopper card scanner
        RegistrationFeatureModule_ContributeShopperCardScannerActivity.class,
        RegistrationFeatureModule_ContributeBarcodeCaptureFragment.class,
        RegistrationFeatureModule_ContributeRegistrationConfirmationFragment.class,
        VerifyPhoneFeatureModule_ContributeVerifyPhoneNumberActivity.class,
        VerifyPhoneFeatureModule_ContributeManagePhoneNumberFragment.class,
        VerifyPhoneFeatureModule_ContributeValidatePhoneNumberFragment.class,
        // Purchases, lists and coupons
        CouponFeatureModule.class,
        WeeklyAdCircularsFeatureModule.class,
        SavingsCenterFeatureModule.class,
        WeeklyAdsModule.class,
        WeeklyAdCircularsModule.class,
        ShoppingListRoomModule.class,
        ReturnsFeatureModule.class,
        RefundActivityModule.class,
        // Shopping lists
        ShoppingListApiModule.class,
        ShoppingListFeatureModule.class,
        ShoppingListActivityModule.class,
        ShoppingListRepositoryModule.class,
        ShoppingListTabsFeatureModule.class,
        ShoppingListAccessibilityModule.class,
        // Pharmacy
        PharmacyFeatureModule.class,
        PharmacyAutoRefillsModule.class,
        PharmacyCheckoutModule.class,
        WalgreensFeatureModule.class,
        // Search, categories and product details
        HomeSearchComponentActivityModule.class,
        SearchFilterModule.class,
        SearchCategoryFeatureModule.class,
        ProductDetailsFeatureModule.class,
        ESpotModule.class,
        RepurchaseRegularsModule.class,
        // In-store and Scan, Bag and Go
        InStoreV3FeatureModule.class,
        InStoreProviderModule.class,
        InStoreFeatureModule.class,
        InStoreQuickOptionsFeatureModule.class,
        BestCustomerConnectFeatureModule.class,
        CheckInFeatureModule.class,
        EnhancedScanBagGoFeatureModule.class,
        WalletFeatureModule.class,
        WalletFeatureModule_ContributePaymentCardLinksFragment.class,
        UserFeatureModule.class,
        LoginFeatureModule.class,
        FingerprintFeatureModule.class,
        SplitWindowCaptureModule_ContributeSplitWindowCaptureActivity.class,
        InStoreReservationFragmentModule.class,
        InStoreReservationFeatureModule.class,
        EnrichedProductCatalogModule.class,
        // Deep links, information and feedback
        FaqFeatureModule_ContributeFaqFragmentActivity.class,
        FaqFeatureModule_ContributeFaqFragment.class,
        FaqFeatureModule_ContributeFaqListFragment.class,
        FaqFeatureModule_ContributeFaqDetailsFragment.class,
        FaqDetailActivityModule.class,
        CustomerServiceFeatureModule_ContributeCustomerServiceActivity.class,
        CustomerServiceFeatureModule_ContributeCustomerServiceFragment.class,
        WyzerrActivityModule.class,
        BootstrapFeaturesIntentServiceModule.class,
        DeepLinkingFeatureModule_ContributeDeepLinkingActivity.class,
        RedirectWebViewActivityModule.class,
        CustomerServiceFeatureModule_ContributeAppFeedbackActivity.class,
        CustomerServiceFeatureModule_ContributeAppFeedbackFragment.class,
        // Purchases
        MyPurchasesFeatureModule.class,
        AddAllResultFeatureModule.class,
        // the purchases repository (app-wide) looks stores up through StoreRepo
        com.taltelin.mobile.storelocator.PreferredStoreApiModule.class,
})
public interface AppComponent extends AndroidInjector<TaltelinApplication>, NetworkComponent {

    // Dagger generates DaggerAppComponent.factory() from this interface. Its inherited create
    // method takes the TaltelinApplication as a bound instance, which is the root that every other
    // binding in the graph hangs from. create is declared to return AndroidInjector, so
    // TaltelinApplication casts the result to AppComponent to reach the NetworkComponent side.
    // Adding a parameter here would change that single call site as well.
    @Component.Factory
    interface Factory extends AndroidInjector.Factory<TaltelinApplication> {
    }

    // Declared abstract so it can mix @Binds aliases, which have no body, with static @Provides
    // methods. Dagger therefore never needs an instance of the module, and the factory never has
    // to be given one.
    @Module
    abstract class ApplicationModule {
        /**
         * Makes the factory's bound TaltelinApplication available wherever an Application is
         * requested. No new object is made: the request resolves to that same instance.
         */
        @Binds
        abstract Application bindApplication(TaltelinApplication application);

        /**
         * Chained onto the Application alias, so every injected Context in the graph is the
         * application object itself and never an activity. Objects held for the app's whole life
         * can take a Context here without keeping a screen alive. If this binding were removed,
         * both system-service providers below would fail to resolve.
         */
        @Binds
        abstract Context bindContext(Application application);

        /**
         * The binding is unscoped, so Dagger calls this method again on each injection instead of
         * caching the result in the component. It reads the service from the application Context
         * bound above.
         */
        @Provides
        static TelephonyManager provideTelephonyManager(Context context) {
            // getSystemService returns Object, so the cast is needed. TELEPHONY_SERVICE and the
            // TelephonyManager type have to match, or the cast fails with ClassCastException when
            // something is injected.
            return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        }

        /**
         * Like the telephony provider: unscoped, so it runs on each request, and it takes the
         * application Context.
         */
        @Provides
        static ConnectivityManager provideConnectivityManager(Context context) {
            // The CONNECTIVITY_SERVICE key pairs with the ConnectivityManager cast. A mismatch
            // would only show up at injection time, as a ClassCastException.
            return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }

        /** Screens that look the analytics manager up in the TaltelinContext find the app's one. */
        @Binds
        @IntoSet
        abstract TaltelinComponent bindAnalyticsManagerComponent(AnalyticsManager analyticsManager);
    }
}
