/*
 * Shows the returns item-selection list, grouped by seller, in a RecyclerView backed by a view
 * model shared with the host activity. The view binding exists only between onCreateView and
 * onDestroyView. Each resume rebuilds the adapter from the view model's current items and sets the
 * action bar's up icon and title.
 */
package com.taltelin.mobile.returns.view.select

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.taltelin.mobile.returns.R
import com.taltelin.mobile.returns.ReturnsViewModel
import com.taltelin.mobile.returns.databinding.ReturnsSelectFragmentBinding
import com.taltelin.mobile.returns.model.SellerData
import com.taltelin.mobile.returns.view.common.SellerItemsAdapter
import com.taltelin.mobile.ui.BaseFragment
import javax.inject.Inject

/**
 * This fragment allows the user to select items.
 */
class SelectFragment : BaseFragment() {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to the activity, so other fragments of that activity share this instance;
     * viewModelFactory must be injected before first access.
     */
    private val viewModel: ReturnsViewModel by activityViewModels { viewModelFactory }

    private var _binding: ReturnsSelectFragmentBinding? = null

    /**
     * Throws if read outside onCreateView..onDestroyView, while _binding is null.
     */
    private val binding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = ReturnsSelectFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding lets the view hierarchy be collected while the fragment instance
        // lives on.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this fragment shows the latest items.
        displayItems(viewModel.allItemsBySeller)

        (activity as? AppCompatActivity)?.supportActionBar?.let {
            // Back icon while adding items, close icon otherwise.
            it.setHomeAsUpIndicator(
                if (viewModel.isAddingItems) R.drawable.nav_bar_back_icon else R.drawable.nav_bar_close_icon
            )
            it.title = resources.getString(R.string.selection_title)
        }
    }

    private fun displayItems(items: List<SellerData>) {
        with(binding.returnsSelectRecyclerView) {
            adapter = SellerItemsAdapter(items, viewModel)
        }
    }

    companion object {
        /**
         * Tag to identify the fragment.
         */
        internal const val FRAGMENT_TAG = "RETURNS SELECT FRAGMENT"

        /**
         * Creates a new instance of this fragment.
         * @return a new instance of this fragment.
         */
        fun newInstance(): SelectFragment =
            SelectFragment()
    }
}
