package com.taltelin.mobile.savings.landing.view

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.taltelin.mobile.R
import com.taltelin.mobile.circular.view.WeeklyAdCircularsActivity
import com.taltelin.mobile.coupon.view.CouponActivity

/**
 * The savings center: where the shopper's ways to save begin, the digital coupons and the weekly
 * ads.
 */
class SavingsCenterActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_savings_center)
        findViewById<View>(R.id.savings_center_coupons).setOnClickListener {
            startActivity(CouponActivity.build(this))
        }
        findViewById<View>(R.id.savings_center_weekly_ads).setOnClickListener {
            startActivity(WeeklyAdCircularsActivity.build(this, null))
        }
    }
}
