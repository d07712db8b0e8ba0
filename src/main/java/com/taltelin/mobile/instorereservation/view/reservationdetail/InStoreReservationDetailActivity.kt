/*
 * Shows the reservation detail screen for an InStoreReservation passed in as a parcelable extra.
 * onCreate reads the extra first and returns early if it finished; otherwise it places an
 * InStoreReservationDetailFragment in the content container and hides the bottom navigation.
 */
package com.taltelin.mobile.instorereservation.view.reservationdetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.fredmeyer.mobile.R
import com.taltelin.mobile.fragments.common.AbstractMenuFragmentActivity
import com.taltelin.mobile.instorereservation.InStoreReservation

class InStoreReservationDetailActivity : AbstractMenuFragmentActivity() {

    private lateinit var reservation: InStoreReservation

    override fun getLayoutId(): Int = com.taltelin.mobile.R.layout.activity_instore_reservation_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        replaceDrawerIconWithBackButton()
        handleIntentData()
        // Stops here once handleIntentData has called finish, because building the fragment would
        // read the uninitialized lateinit reservation and throw.
        if (isFinishing) return
        addReservationDetailFragment()
        hideBottomNavigation()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The home item is routed to onBackPressed so it behaves like the system back button.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Reuses a fragment already registered under the tag, for example one restored after
     * recreation, and builds a new one from reservation only otherwise.
     */
    private fun getInStoreReservationDetailFragment(): InStoreReservationDetailFragment =
        supportFragmentManager.findFragmentByTag("InStoreReservationDetailFragment")
            ?.let {
                it as InStoreReservationDetailFragment
            } ?: InStoreReservationDetailFragment(reservation)

    private fun addReservationDetailFragment() {
        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.content_container,
                getInStoreReservationDetailFragment(),
                "InStoreReservationDetailFragment"
            ).commit()
    }

    private fun handleIntentData() {
        // retrieve intent data
        (intent.getParcelableExtra(RESERVATION_OBJECT) as InStoreReservation?)?.let {
            reservation = it
        } ?: finish()
    }

    companion object {
        private const val RESERVATION_OBJECT = "RESERVATION_OBJECT"

        /**
         * Builds the launching intent under the same key that handleIntentData reads.
         */
        operator fun invoke(context: Context, reservation: InStoreReservation): Intent {
            val intent = Intent(context, InStoreReservationDetailActivity::class.java)

            intent.putExtra(RESERVATION_OBJECT, reservation)

            return intent
        }
    }
}
