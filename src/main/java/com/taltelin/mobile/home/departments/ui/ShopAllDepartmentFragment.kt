/*
 * Shows the department strip as a horizontal list backed by ShopAllDepartmentsAdapter, with this
 * fragment as its click listener. A button and an arrow both open the full category list. A tapped
 * category opens a search for that category. Each path sends analytics through the activity-scoped
 * view model before starting an activity.
 */
package com.taltelin.mobile.home.departments.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.home.departments.adapters.ShopAllDepartmentsAdapter
import com.taltelin.mobile.home.search.CategorySearchActivity
import com.taltelin.mobile.home.search.util.SourceView
import com.taltelin.mobile.home.viewmodel.HomeActivityViewModel
import com.taltelin.mobile.search.category.ui.CategoryClickListener
import com.taltelin.mobile.search.category.ui.CategoryListActivity
import javax.inject.Inject

/**
 * Fragment used to show 6 common shop all categories.
 */
class ShopAllDepartmentFragment : AbstractFragment(), CategoryClickListener {

    override fun getLayoutId(): Int =
        R.layout.fragment_shop_departments

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to the host activity, so it is shared with it. It is created lazily with the injected
     * factory, which must be set before first access.
     */
    private val homeViewModel: HomeActivityViewModel by activityViewModels { viewModelFactory }

    /**
     * Built lazily so requireContext runs only on first use in onViewCreated, once the fragment is
     * attached.
     */
    private val categoriesAdapter by lazy { ShopAllDepartmentsAdapter(requireContext(), this) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val linearLayoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.shop_department_recycler_view).run {
            layoutManager = linearLayoutManager
            adapter = categoriesAdapter
            // Nested scrolling is off, so the horizontal list does not take part in a parent's
            // nested scroll.
            ViewCompat.setNestedScrollingEnabled(this, false)
        }
        // The button and the arrow share one handler, so they behave the same.
        requireView().findViewById<Button>(R.id.shop_all_departments).setOnClickListener { viewAllDepartments() }
        requireView().findViewById<ImageView>(R.id.cta_arrow).setOnClickListener { viewAllDepartments() }
    }

    private fun viewAllDepartments() {
        homeViewModel.sendAnalyticsForNavigateToViewAllDepartmets(getString(R.string.shop_all_departments))
        // Analytics are sent first. Navigation is skipped if the fragment is no longer attached to
        // an activity.
        activity?.let {
            startActivity(CategoryListActivity.Args(
                sourceView = SourceView.HOME
            ).intent(it)
            )
        }
    }

    /**
     * Called by the adapter. The index is the row position, for example 0 for produce, and it is
     * sent to analytics with the name.
     */
    override fun onCategoryClick(categoryId: String, categoryName: String, index: Int) {
        homeViewModel.sendSelectCategoryAnalytics(index, categoryName)
        activity?.let {
            startActivity(CategorySearchActivity.Args(
                categoryId= categoryId,
                categoryName = categoryName
            ).intent(it))
        }
    }

    companion object {
        /**
         * A constant tag, presumably used to find this fragment by tag.
         */
        const val FRAGMENT_TAG = "SHOP_ALL_DEPARTMENT_FRAGMENT_TAG"
        fun newInstance(): ShopAllDepartmentFragment =  ShopAllDepartmentFragment()
    }
}
