/*
 * Hosts the store locator's collapsible bottom sheet. It attaches to the BottomSheetBehavior of
 * the content's parent layout, lets a chevron toggle the sheet, and reports expand and collapse to
 * an activity-scoped view model. The peek height lives in StoreLocatorCache, so setPeekHeight
 * writes a padded value there and then applies whatever the cache holds. onViewCreated must run
 * before setPeekHeight or setVisibility, because both need the view and the behavior.
 */
package com.taltelin.mobile.storelocator.bottomSheet

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.taltelin.mobile.R
import com.taltelin.mobile.storelocator.StoreLocatorCache
import com.taltelin.mobile.storelocator.viewmodel.StoreLocatorViewModel
import com.taltelin.mobile.ui.BaseFragment
import javax.inject.Inject

class BottomSheetFragment() : BaseFragment(R.layout.store_locator_bottom_sheet) {
    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The view model is shared with the host activity, so it outlives this fragment;
     * viewModelFactory must be injected before the first access.
     */
    private val viewModel: StoreLocatorViewModel by activityViewModels {
        viewModelFactory
    }

    interface PeekHeightController {
        fun setPeekHeight(peekHeight: Int)
    }

    companion object {
        // Amount of extra padding to add to the peek height
        private const val BOTTOM_SHEET_PEEK_HEIGHT_PADDING = 155
        const val BOTTOM_SHEET_FRAGMENT_TAG = "BOTTOM_SHEET_FRAGMENT_TAG"

        @JvmStatic
        fun build(): BottomSheetFragment {
            return BottomSheetFragment()
        }
    }

    /**
     * Assigned in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>
    private var chevronHeight = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The behavior belongs to the LinearLayout that directly contains bottom_sheet_content,
        // and the cast fails if that parent has any other type.
        bottomSheetBehavior = BottomSheetBehavior.from(requireView().findViewById<FrameLayout>(R.id.bottom_sheet_content)
            .parent as LinearLayout
        )

        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback)

        // Any state other than expanded or collapsed, such as dragging or settling, is resolved by
        // collapsing the sheet.
        requireView().findViewById<ImageView>(R.id.bottom_sheet_chevron).setOnClickListener {
            bottomSheetBehavior.state =
                when (bottomSheetBehavior.state) {
                    BottomSheetBehavior.STATE_EXPANDED -> BottomSheetBehavior.STATE_COLLAPSED
                    BottomSheetBehavior.STATE_COLLAPSED -> BottomSheetBehavior.STATE_EXPANDED
                    else -> BottomSheetBehavior.STATE_COLLAPSED
                }
        }

        // Determine the height of the chevron
        val widthSpec = View.MeasureSpec.makeMeasureSpec(
            requireView().findViewById<ImageView>(R.id.bottom_sheet_chevron).width,
            View.MeasureSpec.EXACTLY
        )
        // UNSPECIFIED ignores the size passed in, so the chevron reports the height it wants, and
        // that height is added to every peek height.
        val heightSpec = View.MeasureSpec.makeMeasureSpec(
            requireView().findViewById<ImageView>(R.id.bottom_sheet_chevron).height,
            View.MeasureSpec.UNSPECIFIED
        )

        requireView().findViewById<ImageView>(R.id.bottom_sheet_chevron)
            .measure(widthSpec, heightSpec)
        chevronHeight = requireView().findViewById<ImageView>(R.id.bottom_sheet_chevron).measuredHeight

        // Applies the height already in the cache, so a recreated view starts with the last peek
        // height that was computed.
        setPeekHeightFromCache()
    }

    /**
     * Unregisters the callback so the behavior stops calling into this fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        bottomSheetBehavior.removeBottomSheetCallback(bottomSheetCallback)
    }

    /**
     * The value is in pixels, as BottomSheetBehavior expects. Example: with peekHeight 300 and a
     * chevron of 48, the cache stores 300 + 48 + 155 = 503, and the sheet then peeks at 503.
     */
    fun setPeekHeight(peekHeight: Int) {
        StoreLocatorCache.setPeekHeight(peekHeight + chevronHeight + BOTTOM_SHEET_PEEK_HEIGHT_PADDING)
        setPeekHeightFromCache()
    }

    private fun setPeekHeightFromCache() {
        bottomSheetBehavior.peekHeight = StoreLocatorCache.peekheight
    }

    /**
     * Shows or hides the whole sheet layout and takes View constants such as VISIBLE or GONE.
     */
    fun setVisibility(visibility: Int) {
        requireView().findViewById<LinearLayout>(R.id.bottom_sheet).visibility = visibility
    }

    private val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback = StoreLocatorBottomSheetCallback()

    inner class StoreLocatorBottomSheetCallback : BottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // No-op
        }

        // Only the expanded and collapsed states are handled. Each one points the chevron the way
        // the next tap will move the sheet and reports the state to the view model. The icon
        // change is skipped when the context is null, but the view model is still told.
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_EXPANDED -> {
                    context?.let {
                        requireView().findViewById<ImageView>(R.id.bottom_sheet_chevron)
                            .setImageDrawable(it.getDrawable(com.taltelin.mobile.storelocator.R.drawable.kds_icons_chevron_down))
                    }

                    viewModel.changeBottomSheetState(BottomSheetBehavior.STATE_EXPANDED)
                }
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    context?.let {
                        requireView().findViewById<ImageView>(R.id.bottom_sheet_chevron)
                            .setImageDrawable(it.getDrawable(com.taltelin.mobile.storelocator.R.drawable.kds_icons_chevron_up))
                    }

                    viewModel.changeBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED)
                }
            }
        }
    }
}
