/*
 * Lists the categories of one division store and opens a product search for the category the user
 * taps. buildFragment packs the launch options into the arguments bundle. onCreate unpacks them,
 * injects the ViewModel factory, gets the categories from CategoriesViewModel and builds the
 * adapter, and onViewCreated then attaches that adapter to the RecyclerView. A tap posts a
 * search-category event and picks the search screen by the fromHome flag, forwarding the shopping
 * list, the weekly-collection flag and the fulfillment type.
 */
package com.taltelin.mobile.search.category.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.home.search.ModifyOrderSearchActivity
import com.taltelin.mobile.home.search.SearchComponentActivity
import com.taltelin.mobile.search.category.di.SearchCategoryComponentProvider
import com.taltelin.mobile.search.category.ui.adapter.ViewAllCategoryAdapter
import com.taltelin.mobile.search.category.viewmodel.CategoriesViewModel
import com.taltelin.mobile.search.category.viewmodel.SearchCategoryEvent
import com.taltelin.mobile.shoppinglist.domain.ShoppingList
import javax.inject.Inject

/**
 * This is a fragment class for category screen,
 * which contains categories for divisionStoreNumber,
 * category id's and names in list.
 */
@Suppress("ComplexCondition")
class CategoriesFragment : AbstractFragment(), CategoryClickListener {

    /**
     * Needed by ViewModelProviders.of in onCreate, so the injection there has to run before that
     * call.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Assigned only when arguments exist, so the fragment must be created through buildFragment;
     * otherwise onViewCreated throws UninitializedPropertyAccessException when it reads this
     * field.
     */
    private lateinit var categoryAdapter: ViewAllCategoryAdapter
    private lateinit var viewModel: CategoriesViewModel
    private var shoppingList: ShoppingList? = null
    private var fromWeeklyCollection = false
    private var fulfillmentType: FulfillmentType? = null
    /**
     * Read with a false default, but the activity always puts a value, applying its own default of
     * true.
     */
    private var fromHome = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SearchCategoryComponentProvider.searchCategoryComponent().inject(this)
        arguments?.let {
            val divisionStoreNumber = it.getString(EXTRA_DIVISION_STORE_NUMBER)
            shoppingList = it.getParcelable(EXTRA_SHOPPING_LIST)
            fromWeeklyCollection = it.getBoolean(EXTRA_FROM_WEEKLY_COLLECTION)
            fromHome = it.getBoolean(EXTRA_FROM_HOME_PAGE)
            fulfillmentType = it.getSerializable(EXTRA_FULFILLMENT_TYPE) as? FulfillmentType

            // Scoped to this fragment, so the same CategoriesViewModel instance is returned for as
            // long as the fragment's ViewModelStore lives.
            viewModel = ViewModelProviders.of(this, viewModelFactory).get(CategoriesViewModel::class.java)

            // The returned categories are passed straight to the adapter, which reports taps back
            // through the onCategoryClick reference.
            val categories = viewModel.getCategories(divisionStoreNumber)
            categoryAdapter = ViewAllCategoryAdapter(categories, ::onCategoryClick)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_categories, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A LinearLayoutManager with no orientation argument lays the categories out as a vertical
        // list.
        requireView().findViewById<RecyclerView>(R.id.categories).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.categories).adapter = categoryAdapter
    }

    /**
     * Invoked when user clicks on category
     */
    override fun onCategoryClick(categoryId: String, categoryName: String, index: Int) {
        // The analytics event is posted before the navigation and carries the category name and
        // the tapped position.
        SearchCategoryEvent.buildSearchCategoryEvent(
                taltelinContext,
                categoryName,
                "categories",
                index,
                "app:search:products"
        ).post()
        // For example, fromHome true opens SearchComponentActivity and false opens
        // ModifyOrderSearchActivity; both receive the same arguments, including fromHome itself.
        val intent = when {
            fromHome -> SearchComponentActivity.buildIntentForCategory(
                activity,
                categoryId,
                categoryName,
                shoppingList,
                fromWeeklyCollection,
                fromHome,
                fulfillmentType
            )
            else -> ModifyOrderSearchActivity.buildIntentForCategory(
                activity,
                categoryId,
                categoryName,
                shoppingList,
                fromWeeklyCollection,
                fromHome,
                fulfillmentType
            )
        }
        startActivity(intent)
        // Zero means no enter animation; push_out_right plays as the exit animation.
        requireActivity().overridePendingTransition(0, R.anim.push_out_right)
    }

    companion object {
        /**
         * The activity uses this tag to find an existing instance and to replace the fragment.
         */
        const val FRAGMENT_TAG: String = "CategoriesFragment"

        /**
         * String Extras for this fragment
         */
        private const val EXTRA_DIVISION_STORE_NUMBER = "EXTRA_DIVISION_STORE_NUMBER"
        private const val EXTRA_SHOPPING_LIST = "EXTRA_SHOPPING_LIST"

        private const val EXTRA_FROM_WEEKLY_COLLECTION = "EXTRA_FROM_WEEKLY_COLLECTION"
        private const val EXTRA_FROM_HOME_PAGE = "EXTRA_FROM_HOME_PAGE"
        private const val EXTRA_FULFILLMENT_TYPE = "EXTRA_FULFILLMENT_TYPE"
        const val EXTRA_CATEGORY_ID = "EXTRA_CATEGORY_ID"
        const val EXTRA_CATEGORY_NAME = "EXTRA_CATEGORY_NAME"
        const val EXTRA_CATEGORY_INDEX = "EXTRA_CATEGORY_INDEX"

        /**
         * When fulfillmentType is left null, a null is stored in the bundle, and onCreate's safe
         * cast then yields null.
         */
        fun buildFragment(
            divisionStoreNumber: String,
            shoppingList: ShoppingList?,
            fromWeeklyCollection: Boolean,
            fromHome: Boolean,
            fulfillmentType: FulfillmentType? = null
        ): CategoriesFragment {
            val fragment = CategoriesFragment()
            val locationBundle = Bundle().apply {
                putString(EXTRA_DIVISION_STORE_NUMBER, divisionStoreNumber)
                putParcelable(EXTRA_SHOPPING_LIST, shoppingList)
                putBoolean(EXTRA_FROM_WEEKLY_COLLECTION, fromWeeklyCollection)
                putBoolean(EXTRA_FROM_HOME_PAGE, fromHome)
                putSerializable(EXTRA_FULFILLMENT_TYPE, fulfillmentType)
            }
            fragment.arguments = locationBundle
            return fragment
        }
    }
}
