/*
 * Binds a list of community rewards enrollments to RecyclerView rows, one row per list entry. Each
 * row shows the organization name in uppercase, its number, the enrollment date and last quarter's
 * donation in US dollars. The date and the donation fall back to a shared not-available string.
 * The adapter keeps the list it was given, so later changes to that list need an adapter
 * notification before they show.
 */
package com.taltelin.mobile.myaccount.domain

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.communityrewards.domain.CommunityRewardsEnrollment
import com.taltelin.mobile.util.time.DateTimeUtil
import kotlinx.android.synthetic.main.profile_community_rewards_row.view.*
import java.text.DecimalFormat
import java.util.Locale

class CommunityRewardsAdapter(
    private val context: Context,
    private val objects: ArrayList<CommunityRewardsEnrollment>
) : RecyclerView.Adapter<CommunityRewardsAdapter.CommunityRewardsViewHolder>() {

    class CommunityRewardsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommunityRewardsViewHolder {
        /**
         * Passing false for attachToRoot lets the RecyclerView attach the row itself, while parent
         * still supplies the layout params.
         */
        val view: View = LayoutInflater.from(context)
            .inflate(R.layout.profile_community_rewards_row, parent, false)
        return CommunityRewardsViewHolder(view)
    }

    override fun onBindViewHolder(holder: CommunityRewardsViewHolder, position: Int) {
        val enrollment: CommunityRewardsEnrollment = objects[position]
        val quarterLy: String
        // An exact zero donation shows the not-available text instead of $0.00; any other value,
        // such as 12.5, is formatted as $12.50.
        if (enrollment.previousQuarterDonation == 0.0) {
            quarterLy = context.getString(R.string.community_rewards_not_available)
        } else {
            val fmt = DecimalFormat.getCurrencyInstance(Locale.US)
            quarterLy = fmt.format(enrollment.previousQuarterDonation)
        }
        val uppercaseOrganizationName =
            enrollment.npoName?.toUpperCase(Locale.getDefault())
        holder.itemView.community_orgination_name.text = uppercaseOrganizationName
        holder.itemView.community_number_value.text = enrollment.npoNumber
        // The date is shown only when it is non-null and the enrollment is current; in every other
        // case the row shows not-available.
        holder.itemView.community_enrollment_value.text =
            enrollment.enrollmentDate?.let {
                if (enrollment.isCurrentlyEnrolled) {
                    DateTimeUtil.formatWithNormalDisplay(it)
                } else {
                    context.getString(R.string.community_rewards_not_available)
                }
            } ?: kotlin.run {
                context.getString(R.string.community_rewards_not_available)
            }

        holder.itemView.community_donation_value.text = quarterLy
    }

    override fun getItemCount(): Int {
        return objects.size
    }
}
