/*
 * Shows a horizontal row of categories and turns each tap into an analytics event plus a call to a
 * listener supplied by the host. buildFragment packs every input into the arguments Bundle.
 * onCreate reads them back, builds the adapter and picks the layout, and onViewCreated attaches
 * the adapter to the list. A tap on the "-1" entry opens CategoriesActivity for a result, and an
 * OK result goes to the same listener. So setCategoryClickListener must run before any tap or
 * result arrives, or the lateinit listener throws.
 */
package com.taltelin.mobile.search.category.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.search.category.model.Category
import com.taltelin.mobile.search.category.ui.adapter.PrimaryCategoryAdapter
import com.taltelin.mobile.search.category.viewmodel.SearchCategoryEvent
import com.taltelin.mobile.shoppinglist.domain.ShoppingList

/**
 * Implements CategoryClickListener itself so that adapter taps pass through onCategoryClick here
 * before they reach the external listener.
 */
class CategoryFilterFragment : AbstractFragment(), CategoryClickListener {

    private lateinit var primaryCategoryAdapter: PrimaryCategoryAdapter

    /**
     * Assigned only by setCategoryClickListener; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var listener: CategoryClickListener

    private lateinit var divisionStoreNumber: String

    private var shoppingList: ShoppingList? = null
    private var fromWeeklyCollection = false
    private var isFromInStore = false
    private lateinit var componentName: String
    private lateinit var pageName: String
    private var isFromHome = false
    private var fulfillmentType: FulfillmentType? = null

    /**
     * Stays -1 when the fragment has no arguments, because onCreate assigns it only inside the
     * arguments block.
     */
    @LayoutRes
    private var layoutId: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Every lateinit field, the adapter included, is set only here. Without arguments,
        // onViewCreated fails when it reads primaryCategoryAdapter.
        arguments?.let {
            val categories = it.getParcelableArrayList<Category>(EXTRA_CATEGORY_LIST)
            // This literal key has to match the one written in buildFragment, since no constant
            // ties the two together.
            isFromInStore = it.getBoolean("isInStoreComponent")
            primaryCategoryAdapter = PrimaryCategoryAdapter(categories, ::onCategoryClick)

            divisionStoreNumber = it.getString(EXTRA_DIVISION_STORE_NUMBER)
            shoppingList = it.getParcelable(EXTRA_SHOPPING_LIST)
            fromWeeklyCollection = it.getBoolean(EXTRA_FROM_WEEKLY_COLLECTION)
            isFromHome = it.getBoolean(EXTRA_FROM_HOME_PAGE)
            componentName = it.getString(EXTRA_COMPONENT_NAME)
            pageName = it.getString(EXTRA_PAGE_NAME)
            fulfillmentType = it.getSerializable(EXTRA_FULFILLMENT_TYPE) as? FulfillmentType

            // For example, isFromHome true gives home_shop_by_departments and false gives
            // search_by_categories. getLayoutId hands this value to the base class.
            layoutId = when (isFromHome) {
                true -> { R.layout.home_shop_by_departments }
                else -> { R.layout.search_by_categories }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both layouts chosen in onCreate must contain a RecyclerView with id categoryList, or
        // findViewById returns null here. The list scrolls horizontally and is not reversed.
        this.view!!.findViewById<RecyclerView>(R.id.categoryList).layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        this.view!!.findViewById<RecyclerView>(R.id.categoryList).adapter = primaryCategoryAdapter
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun onCategoryClick(categoryId: String, categoryName: String, index: Int) {
        when (categoryId) {
            // "-1" marks the entry that opens the full category list
            "-1" -> {
                // The event is posted first, and then the full category list is opened.
                SearchCategoryEvent.buildViewAllCategoryNavigationEvent(getTaltelinContext(), componentName, pageName).post()
                navigateToViewAllCategories()
            }
            else -> {
                // The index is the position the adapter reports, and analytics is posted before
                // the listener is called.
                SearchCategoryEvent.buildSearchCategoryEvent(getTaltelinContext(), categoryName, componentName, index, pageName).post()
                listener.onCategoryClick(categoryId, categoryName, index)
            }
        }
    }

    fun setCategoryClickListener(categoryClickListener: CategoryClickListener) {
        listener = categoryClickListener
    }

    private fun navigateToViewAllCategories() {
        activity?.let {
            // The fragment's own startActivityForResult routes the result back to this fragment's
            // onActivityResult with request code 10.
            startActivityForResult(
                CategoriesActivity.buildIntent(
                    it,
                    divisionStoreNumber,
                    shoppingList,
                    fromWeeklyCollection,
                    isFromInStore,
                    isFromHome,
                    fulfillmentType
                ),
                CATEGORY_SEARCH_REQUEST_CODE
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes, cancelled results and a null Intent are all ignored.
        if (requestCode == CATEGORY_SEARCH_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // These keys must match the extras the returning activity sets. A missing index falls
            // back to 0.
            val categoryId = data.getStringExtra("EXTRA_CATEGORY_ID")
            val categoryName = data.getStringExtra("EXTRA_CATEGORY_NAME")
            val categoryIndex = data.getIntExtra("EXTRA_CATEGORY_INDEX", 0)

            listener.onCategoryClick(categoryId, categoryName, categoryIndex)
        }
    }

    companion object {
        /**
         * This is the code onActivityResult compares against to recognise the category-list
         * result.
         */
        const val CATEGORY_SEARCH_REQUEST_CODE: Int = 10

        private const val EXTRA_CATEGORY_LIST = "EXTRA_CATEGORY_LIST"
        private const val EXTRA_DIVISION_STORE_NUMBER = "EXTRA_DIVISION_STORE_NUMBER"
        private const val EXTRA_FROM_HOME_PAGE = "EXTRA_FROM_HOME_PAGE"
        private const val EXTRA_COMPONENT_NAME = "EXTRA_COMPONENT_NAME"
        private const val EXTRA_PAGE_NAME = "EXTRA_PAGE_NAME"
        private const val EXTRA_SHOPPING_LIST = "EXTRA_SHOPPING_LIST"
        private const val EXTRA_FROM_WEEKLY_COLLECTION = "EXTRA_FROM_WEEKLY_COLLECTION"
        private const val EXTRA_FULFILLMENT_TYPE = "EXTRA_FULFILLMENT_TYPE"

        const val FRAGMENT_TAG = "CategoryFilterFragment"

        /**
         * All inputs go into the arguments Bundle so they survive fragment recreation. The
         * categories are copied into an ArrayList because putParcelableArrayList needs one.
         */
        @JvmStatic
        fun buildFragment(
            categories: List<Category>,
            divisionStoreNumber: String,
            fromHomePage: Boolean,
            componentName: String,
            pageName: String,
            shoppingList: ShoppingList?,
            fromWeeklyCollection: Boolean,
            isFromInStore: Boolean,
            fulfillmentType: FulfillmentType?
        ): CategoryFilterFragment {
            val categoryFilterFragment = CategoryFilterFragment()
            val bundle = Bundle()
            bundle.putParcelableArrayList(EXTRA_CATEGORY_LIST, ArrayList(categories))
            bundle.putString(EXTRA_DIVISION_STORE_NUMBER, divisionStoreNumber)
            bundle.putBoolean(EXTRA_FROM_HOME_PAGE, fromHomePage)
            bundle.putString(EXTRA_COMPONENT_NAME, componentName)
            bundle.putString(EXTRA_PAGE_NAME, pageName)
            bundle.putParcelable(EXTRA_SHOPPING_LIST, shoppingList)
            bundle.putBoolean(EXTRA_FROM_WEEKLY_COLLECTION, fromWeeklyCollection)
            // Written under the literal key that onCreate reads, not under a companion constant.
            bundle.putBoolean("isInStoreComponent", isFromInStore)
            bundle.putSerializable(EXTRA_FULFILLMENT_TYPE, fulfillmentType)
            categoryFilterFragment.arguments = bundle
            return categoryFilterFragment
        }
    }
}
