/*
 * Dagger module that wires deep-link handling. A request for DeepLinkHandler resolves to
 * DispatchingDeepLinkHandler, and a plain DeepLinkRouter resolves to WebViewRouter. A
 * Set<DeepLinkRouter> lists the feature routers, each built with the shared TaltelinContext and
 * Navigation plus whatever extra dependencies it takes. DeepLinkingActivity's injected
 * deepLinkHandler field is satisfied through this graph. A router is in the injected set only if
 * it is constructed in the list below.
 */
package com.taltelin.mobile.deeplink.moderndeeplink.view

import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.customer.profile.repo.CustomerProfileRepository
import com.taltelin.mobile.deeplink.DeepLinkHandler
import com.taltelin.mobile.deeplink.DeepLinkRouter
import com.taltelin.mobile.deeplink.DispatchingDeepLinkHandler
import com.taltelin.mobile.deeplink.moderndeeplink.routers.CartRouter
import com.taltelin.mobile.deeplink.moderndeeplink.routers.CouponRouter
import com.taltelin.mobile.deeplink.moderndeeplink.routers.FaqRouter
import com.taltelin.mobile.deeplink.moderndeeplink.routers.FuelPointsRouter
import com.taltelin.mobile.deeplink.moderndeeplink.routers.GiftcardBalanceRouter
import com.taltelin.mobile.deeplink.moderndeeplink.routers.HomeRouter
import com.taltelin.mobile.deeplink.moderndeeplink.routers.TaltelinPayRouter
import com.taltelin.mobile.deeplink.moderndeeplink.routers.MyAccountRouter
import com.taltelin.mobile.deeplink.moderndeeplink.routers.MyPurchasesRouter
import com.taltelin.mobile.deeplink.moderndeeplink.routers.PharmacyRouter
import com.taltelin.mobile.deeplink.moderndeeplink.routers.ProductDepartmentsRouter
import com.taltelin.mobile.deeplink.moderndeeplink.routers.ProductDetailsRouter
import com.taltelin.mobile.deeplink.moderndeeplink.routers.ProductSearchRouter
import com.taltelin.mobile.deeplink.moderndeeplink.routers.RedirectWebviewRouter
import com.taltelin.mobile.deeplink.moderndeeplink.routers.RewardsCardRouter
import com.taltelin.mobile.deeplink.moderndeeplink.routers.RewardsRouter
import com.taltelin.mobile.deeplink.moderndeeplink.routers.ShoppingListRouter
import com.taltelin.mobile.deeplink.moderndeeplink.routers.SingleSignOnRouter
import com.taltelin.mobile.deeplink.moderndeeplink.routers.StartMyCartRouter
import com.taltelin.mobile.deeplink.moderndeeplink.routers.StoreLocatorRouter
import com.taltelin.mobile.deeplink.moderndeeplink.routers.SubstitutionsDeepLinkRouter
import com.taltelin.mobile.deeplink.moderndeeplink.routers.ThirdPartyRouter
import com.taltelin.mobile.deeplink.moderndeeplink.routers.TipRateRouter
import com.taltelin.mobile.deeplink.moderndeeplink.routers.WebViewRouter
import com.taltelin.mobile.deeplink.moderndeeplink.routers.WeeklyAdsRouter
import com.taltelin.mobile.deeplink.moderndeeplink.routers.YellowTagRouter
import com.taltelin.mobile.ui.navigation.Navigation
import dagger.Binds
import dagger.Module
import dagger.Provides

@Module
abstract class DeepLinkingModule {
    @Binds
    abstract fun bindDeepLinkHandler(handler: DispatchingDeepLinkHandler): DeepLinkHandler

    /**
     * Binds the unqualified DeepLinkRouter type to WebViewRouter. This is separate from the
     * Set<DeepLinkRouter> below, which does not contain WebViewRouter.
     */
    @Binds
    abstract fun bindDefaultDeepLinkRouter(router: WebViewRouter): DeepLinkRouter

    companion object {
        @Provides
        fun bindDeepLinkRoutersList(
            customerProfileRepository: CustomerProfileRepository,
            configurationComponent: ConfigurationComponent,
            kontext: TaltelinContext,
            navigation: Navigation,
            banner: TaltelinBanner,
            analyticsManager: AnalyticsManager,
        ): Set<DeepLinkRouter> {
            // setOf iterates in insertion order and keeps the first of any equal elements.
            // Constructor argument orders differ between routers: CartRouter and TipRateRouter
            // take configurationComponent before navigation and kontext, and FaqRouter also takes
            // kontext.applicationContext. Check each signature when adding or editing entries.
            return setOf(
                HomeRouter(kontext, navigation),
                CartRouter(configurationComponent, navigation, kontext, banner),
                CouponRouter(kontext, navigation),
                WeeklyAdsRouter(kontext, navigation),
                PharmacyRouter(kontext, navigation),
                SingleSignOnRouter(kontext, navigation),
                GiftcardBalanceRouter(kontext, navigation),
                YellowTagRouter(kontext, navigation),
                RewardsCardRouter(customerProfileRepository, configurationComponent, kontext,
                        navigation),
                RewardsRouter(kontext, navigation),
                StartMyCartRouter(kontext, navigation),
                ThirdPartyRouter(kontext, navigation),
                TaltelinPayRouter(kontext, navigation),
                MyAccountRouter(kontext, navigation),
                SingleSignOnRouter(kontext, navigation),
                SubstitutionsDeepLinkRouter(kontext, navigation),
                StoreLocatorRouter(kontext, navigation),
                ShoppingListRouter(kontext, navigation),
                MyPurchasesRouter(kontext, navigation),
                ProductSearchRouter(kontext, navigation),
                ProductDepartmentsRouter(kontext, navigation),
                ProductDetailsRouter(kontext, navigation),
                RedirectWebviewRouter(kontext, navigation),
                TipRateRouter(configurationComponent, navigation, kontext, analyticsManager),
                FuelPointsRouter(kontext, navigation),
                FaqRouter(configurationComponent, navigation, kontext, kontext.applicationContext)
            )
        }
    }

}
