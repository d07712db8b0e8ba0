package com.taltelin.mobile.coupon.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.couponsreformation.interactor.CouponAddInteractor
import com.taltelin.mobile.couponsreformation.interactor.CouponRefreshInteractor
import com.taltelin.mobile.couponsreformation.interactor.CouponRemoveInteractor
import com.taltelin.mobile.digitalcoupons.domain.Coupon
import com.taltelin.mobile.store.StoreManagerComponent
import com.taltelin.mobile.util.app.ApplicationException
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_coupons.*
import kotlinx.coroutines.launch

/**
 * The coupons screen: every digital coupon offered, each with a button that clips it to the
 * shopper's card or takes it off again. A search text narrows the list to the coupons whose
 * description holds it.
 */
class CouponActivity : DaggerAppCompatActivity() {

    @Inject
    lateinit var refreshInteractor: CouponRefreshInteractor

    @Inject
    lateinit var addInteractor: CouponAddInteractor

    @Inject
    lateinit var removeInteractor: CouponRemoveInteractor

    @Inject
    lateinit var storeManager: StoreManagerComponent

    private val adapter = CouponAdapter { coupon, clipped -> toggleClip(coupon, clipped) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coupons)
        setTitle(R.string.coupons_title)
        coupon_list.layoutManager = LinearLayoutManager(this)
        coupon_list.adapter = adapter
        loadCoupons()
    }

    private fun loadCoupons() {
        val searchText = intent.getStringExtra(EXTRA_SEARCH_TEXT)
        coupon_loading.visibility = View.VISIBLE
        lifecycleScope.launch {
            try {
                val offered = refreshInteractor.execute().coupons
                adapter.clippedIds = clippedIds()
                adapter.coupons = if (searchText.isNullOrBlank()) {
                    offered
                } else {
                    offered.filter { it.description.contains(searchText, ignoreCase = true) }
                }
                if (adapter.coupons.isEmpty()) {
                    showMessage(getString(R.string.coupons_none))
                }
            } catch (e: ApplicationException) {
                showMessage(e.userFacingMessage ?: getString(R.string.coupons_error))
            } finally {
                coupon_loading.visibility = View.GONE
            }
        }
    }

    /**
     * The ids on the shopper's card. The card is read for the preferred store; without one
     * nothing counts as clipped.
     */
    private suspend fun clippedIds(): Set<String> {
        val store = storeManager.preferredStore ?: return emptySet()
        return refreshInteractor.execute(true, store.storeNumber, store.divisionNumber)
            .coupons.map { it.id }.toSet()
    }

    private fun toggleClip(coupon: Coupon, clipped: Boolean) {
        lifecycleScope.launch {
            try {
                if (clipped) {
                    removeInteractor.execute(coupon)
                    adapter.clippedIds = adapter.clippedIds - coupon.id
                } else {
                    addInteractor.execute(coupon)
                    adapter.clippedIds = adapter.clippedIds + coupon.id
                }
            } catch (e: ApplicationException) {
                showMessage(e.userFacingMessage ?: getString(R.string.coupons_error))
            }
        }
    }

    private fun showMessage(message: String) {
        coupon_message.text = message
        coupon_message.visibility = View.VISIBLE
    }

    /**
     * Rows of coupons: the description and a Clip or Unclip button.
     */
    private class CouponAdapter(
        private val onClipClicked: (Coupon, Boolean) -> Unit
    ) : RecyclerView.Adapter<CouponAdapter.ViewHolder>() {
        var coupons: List<Coupon> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        var clippedIds: Set<String> = emptySet()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun getItemCount(): Int = coupons.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.coupon_item, parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val coupon = coupons[position]
            val clipped = coupon.id in clippedIds
            holder.description.text = coupon.description
            holder.clip.setText(if (clipped) R.string.coupon_unclip else R.string.coupon_clip)
            holder.clip.setOnClickListener { onClipClicked(coupon, clipped) }
        }

        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val description: TextView = view.findViewById(R.id.coupon_item_description)
            val clip: Button = view.findViewById(R.id.coupon_item_clip)
        }
    }

    companion object {
        private const val EXTRA_SEARCH_TEXT = "EXTRA_SEARCH_TEXT"

        /**
         * The coupons screen; with a search text, only the coupons whose description holds it.
         */
        @JvmStatic
        @JvmOverloads
        fun build(applicationContext: Context, searchText: String? = null): Intent =
            Intent(applicationContext, CouponActivity::class.java)
                .putExtra(EXTRA_SEARCH_TEXT, searchText)
    }
}
