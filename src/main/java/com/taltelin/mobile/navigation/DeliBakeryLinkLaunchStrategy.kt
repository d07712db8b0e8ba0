/*
 * Builds the deli and bakery custom-tab URL on the current banner's domain. The path depends on
 * the banner, and store parameters are added only in one case. The navigation item passed in plays
 * no part in the result.
 */
package com.taltelin.mobile.navigation

import android.content.Context
import com.taltelin.mobile.banner.Banners
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil
import com.taltelin.mobile.store.StoreManagerComponent
import com.taltelin.mobile.ui.navigation.CustomTabLaunchStrategy
import com.taltelin.mobile.ui.navigation.NavItem
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import javax.inject.Inject

class DeliBakeryLinkLaunchStrategy @Inject constructor(
    context: Context,
    private val kontext: TaltelinContext,
    private val userManagerComponent: TaltelinUserManagerComponent,
    private val storeManagerComponent: StoreManagerComponent
) : CustomTabLaunchStrategy(context) {

    override fun buildUrl(it: NavItem): String {

        // One banner uses the preorder path, and every other banner uses the order-online path.
        val path = if (kontext.banner == Banners.FREDMEYER) {
            "/m/preorder"
        } else {
            "/m/orderonline"
        }

        // Stays empty unless the user is authenticated, has a preferred store, and that store's
        // bannerKey matches the current banner.
        var storeParams = ""
        if (userManagerComponent.isAuthenticated()) {
            val preferredStore = storeManagerComponent.getPreferredStore()
            if (preferredStore != null) {
                storeParams = if (preferredStore.bannerKey == kontext.banner.bannerKey) {

                    val eligibleProfile = CustomerProfileUtil.getCustomerProfile(kontext)

                    // The store id is the division number followed by the store number. For
                    // example, division 014 and store 00352 give 01400352.
                    val storeNumber = "${eligibleProfile?.preferredDivisionNumber}${eligibleProfile?.preferredStoreNumber}"

                    "&banner=${kontext.banner.bannerKey}&physicalStoreId=$storeNumber"
                } else {
                    ""
                }
            }
        }

        return "https://www.${kontext.banner.bannerUrl}$path?cid=mobile_morelinks_delibakery$storeParams"
    }
}
