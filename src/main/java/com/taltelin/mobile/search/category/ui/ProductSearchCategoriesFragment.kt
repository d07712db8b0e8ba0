package com.taltelin.mobile.search.category.ui

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.home.search.CategorySearchActivity
import com.taltelin.mobile.home.search.util.SourceView
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.search.category.ui.adapter.PrimaryCategoryAdapter
import com.taltelin.mobile.search.category.viewmodel.CategoryListViewModel
import com.taltelin.mobile.ui.BaseFragment
import com.taltelin.mobile.util.LayoutTypeSpecifications
import javax.inject.Inject
import kotlin.jvm.JvmStatic

/**
 * Fragment responsible for taking care of the categories listed above the product search results.
 */
class ProductSearchCategoriesFragment : BaseFragment(R.layout.home_shop_by_departments) {

    /**
     * Injected property.
     */
    @Inject
    lateinit var taltelinContext: TaltelinContext

    /**
     * View model factory to use when creating view model needed by this fragment.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModelDelegate = viewModels<CategoryListViewModel> { viewModelFactory }

    /**
     * Adapter for fragment.
     */
    private lateinit var primaryCategoryAdapter: PrimaryCategoryAdapter

    private var modality: Modality? = null

    private var orderId: String? = null

    private var fulfillmentType: FulfillmentType? = null

    /**
     * The view where this fragment is launched from.  Default to [SourceView.NONE].
     */
    private var sourceView: SourceView = SourceView.NONE

    companion object {
        /**
         * [View] where category selector is launched from.
         */
        const val EXTRA_SOURCE_VIEW = "EXTRA_SOURCE_VIEW"

        /**
         * Type of fulfillment this fragment is loading categories for.
         */
        const val EXTRA_FULFILLMENT_TYPE = "EXTRA_FULFILLMENT_TYPE"
        /**
         * These keys are private, so modality and order number reach the fragment only through
         * build.
         */
        private const val EXTRA_MODALITY = "EXTRA_MODALITY"
        private const val EXTRA_ORDER_NUMBER = "EXTRA_ORDER_NUMBER"
        const val TAG = "CategoryFilterFragment"

        /**
         * Create instance of this fragment.
         */
        @JvmStatic
        fun build(
            sourceView: SourceView,
            fulfillmentType: FulfillmentType?,
            modality: Modality?,
            orderId: String? = null
        ): ProductSearchCategoriesFragment {
            val frag = ProductSearchCategoriesFragment()
            val extras = Bundle()

            extras.putParcelable(EXTRA_SOURCE_VIEW, sourceView)
            extras.putSerializable(EXTRA_FULFILLMENT_TYPE, fulfillmentType)
            extras.putParcelable(EXTRA_MODALITY, modality)
            extras.putString(EXTRA_ORDER_NUMBER, orderId)
            frag.arguments = extras
            return frag
        }
    }

    /**
     * The delegate calls viewModelFactory on first access, so the factory must be injected before
     * viewModel is first read, which happens in onViewCreated.
     */
    private val viewModel by viewModelDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is made in onCreate, before any view exists, so one instance outlives view
        // recreation and onViewCreated only reattaches it.
        primaryCategoryAdapter = createPrimaryAdapter()
        arguments?.run {
            // When arguments exist but hold no source view, HOME is used; with no arguments at all
            // the field keeps its NONE default.
            sourceView = getParcelable(EXTRA_SOURCE_VIEW) ?: SourceView.HOME
            // build may store a null fulfillment type; the as? cast turns a missing or
            // non-FulfillmentType value into null instead of throwing.
            fulfillmentType = getSerializable(EXTRA_FULFILLMENT_TYPE) as? FulfillmentType
            modality = getParcelable(EXTRA_MODALITY)
            orderId = getString(EXTRA_ORDER_NUMBER)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.categoryList).apply {
            layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        }

        // The category list comes back directly, not as a stream, so it is set once per view
        // creation; the device-size flag is passed through to the view model.
        viewModel.getPrimaryCategories(LayoutTypeSpecifications.isThisDeviceSmall(context))
            .also { categoryList ->
                primaryCategoryAdapter.primaryCategories = categoryList
                requireView().findViewById<RecyclerView>(R.id.categoryList).adapter =
                    primaryCategoryAdapter

                // The whole container is hidden when there are no categories; the ?. leaves
                // nothing changed if the layout lacks this container.
                requireView().findViewById<ConstraintLayout>(R.id.filter_categories_container)
                    ?.isGone = categoryList.isEmpty()
            }
    }

    override fun onDestroyView() {
        view?.findViewById<RecyclerView>(R.id.categoryList)?.adapter = null
        super.onDestroyView()
    }

    /**
     * Creates the adapter with the click listeners set.
     */
    private fun createPrimaryAdapter(): PrimaryCategoryAdapter =
        PrimaryCategoryAdapter { id, name, index ->
            onCategoryClick(id, name, index)
        }

    /**
     * Handle on click events for the primary categories.
     * @param categoryId id of the category
     * @param categoryGroupName category group name
     * @param index the position on the category group
     */
    private fun onCategoryClick(
        categoryId: String,
        categoryGroupName: String,
        index: Int
    ) {
        // "-1" marks the view all categories entry
        when (categoryId) {
            "-1" -> {
                // Log the view all scenario from this screen and navigate to the view all screen
                sendAnalyticsForViewAllCategories(index)
                // The analytics event is sent before navigating, so it is recorded even when
                // navigation does nothing.
                navigateToViewAllCategories()
            }
            else -> {
                // log the analytics event for the group and navigate to the products for category
                viewModel.sendCategorySelectedAnalytics(index, categoryGroupName, true)
                // With no context, such as after the fragment is detached, the analytics event is
                // still sent but no screen opens.
                context?.let { context ->
                    // launch CategorySearchActivity
                    context.startActivity(
                        CategorySearchActivity.Args(
                            sourceView,
                            fulfillmentType,
                            null,
                            false,
                            modality,
                            categoryId,
                            categoryGroupName,
                            orderId,
                        ).intent(context)
                    )
                }
            }
        }
    }

    /**
     * Send analytic event when the User taps on View all categories.
     */
    private fun sendAnalyticsForViewAllCategories(position: Int) {
        viewModel.sendStartNavigateScenarioFromProductsSearch(position)
    }

    /**
     * This function is to navigate to View All categories screen.
     */
    private fun navigateToViewAllCategories() {
        // Without an attached activity the tap opens nothing.
        activity?.let { context ->
            startActivity(
                CategoryListActivity.Args(
                    sourceView, fulfillmentType, modality, orderId
                ).intent(context)
            )
        }
    }
}
