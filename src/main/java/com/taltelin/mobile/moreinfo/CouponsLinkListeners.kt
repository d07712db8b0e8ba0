package com.taltelin.mobile.moreinfo

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import com.taltelin.mobile.context.TaltelinContextProvider
import com.taltelin.mobile.loyalty.ui.BannerLoyaltyCardActivity
import com.taltelin.mobile.registration.ui.RegistrationActivity
import com.taltelin.mobile.util.app.TextViewHelper

/**
 * The links of the digital coupons FAQ: "Create an account" opens the registration, the two
 * Shopper's Card links open the loyalty card screen.
 */
internal class CouponsTextLinkListener(private val context: Context) : TextViewHelper.TextLinkClickListener {

    override fun onTextLinkClicked(link: String?, url: String?) {
        val intent = if (link == CREATE_ACCOUNT_TEXT) {
            Intent(context, RegistrationActivity::class.java)
        } else {
            BannerLoyaltyCardActivity.buildIntent(context)
        }
        context.startActivity(intent)
    }

    private companion object {
        const val CREATE_ACCOUNT_TEXT = "Create an account"
    }
}

/**
 * The coupons link of the pickup FAQ: opens the app's coupons through its own coupons link.
 */
internal class PickupCouponsLinkListener(private val context: Context) : View.OnClickListener {
    override fun onClick(view: View?) = openCoupons(context)
}

/**
 * The coupons link of the delivery FAQ: opens the app's coupons through its own coupons link.
 */
internal class DeliveryCouponsLinkListener(private val context: Context) : View.OnClickListener {
    override fun onClick(view: View?) = openCoupons(context)
}

/**
 * The banner's web link to its coupons, kept inside this app, where the deep-link routers take
 * it to the coupons screen.
 */
private fun openCoupons(context: Context) {
    val banner = (context.applicationContext as TaltelinContextProvider).taltelinContext.banner
    context.startActivity(
        Intent(Intent.ACTION_VIEW, Uri.parse("https://www.${banner.bannerUrl}/coupons"))
            .setPackage(context.packageName)
    )
}
