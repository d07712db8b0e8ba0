/*
 * Base fragment for a tabbed carousel that links a TabLayout to a ViewPager and forwards page
 * events, action-button clicks and arrow clicks to abstract hooks implemented by subclasses.
 * Subclasses fill it by calling setViewPagerAdapter and the text setters after the view exists,
 * because every helper uses requireView and throws otherwise. The selected page is recorded in
 * lastSelectedPosition and reported again on every resume.
 */
package com.taltelin.mobile.home.carousels

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Lifecycle
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.taltelin.mobile.R
import com.taltelin.mobile.fragments.common.AbstractFragment

abstract class CarouselFragment : AbstractFragment() {

    override fun getLayoutId(): Int {
        return R.layout.carousel_fragment
    }

    abstract fun onActionButtonClick()
    abstract fun onPageViewerSelected(position: Int)
    abstract fun onPageViewerScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)
    abstract fun onPageViewerScrollStateChanged(state: Int)

    /**
     * Held only in the fragment instance and not in the saved state bundle, so it starts at 0 when
     * a new fragment instance is created.
     */
    var lastSelectedPosition: Int = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TabLayout>(R.id.carousel_tabs)
            .setupWithViewPager(requireView().findViewById(R.id.carousel_view_pager))
        requireView().findViewById<Button>(R.id.carousel_action_button).setOnClickListener { onActionButtonClick() }
        requireView().findViewById<ImageView>(R.id.cta_arrow).setOnClickListener { onActionButtonClick() }
        // The first page is reported before any swipe happens. Because onResume follows, the hook
        // runs twice on first display: once from here, then again with lastSelectedPosition.
        onPageViewerSelected(0)
        requireView().findViewById<ViewPager>(R.id.carousel_view_pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                this@CarouselFragment.onPageViewerScrollStateChanged(state)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                this@CarouselFragment.onPageViewerScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                lastSelectedPosition = position
                this@CarouselFragment.onPageViewerSelected(position)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        onPageViewerSelected(lastSelectedPosition)
    }

    internal fun setViewPagerAdapter(adapter: FragmentPagerAdapter) {
        // Keeps every page alive. With an adapter of 4 pages the limit is 4, so no page is
        // destroyed while swiping.
        requireView().findViewById<ViewPager>(R.id.carousel_view_pager).offscreenPageLimit = adapter.count
        requireView().findViewById<ViewPager>(R.id.carousel_view_pager).adapter = adapter
        // Linking the tabs again after the adapter is set lets them take their titles from the new
        // adapter.
        requireView().findViewById<TabLayout>(R.id.carousel_tabs)
            .setupWithViewPager(requireView().findViewById(R.id.carousel_view_pager))
    }

    internal fun setHeaderText(header: String) {
        requireView().findViewById<TextView>(R.id.header_text).text = header
    }

    internal fun setActionButtonText(buttonText: String) {
        requireView().findViewById<Button>(R.id.carousel_action_button).text = buttonText
    }

    internal fun getCurrenPosition() = requireView().findViewById<ViewPager>(R.id.carousel_view_pager).currentItem

    internal fun updateTabTitle(position: Int, text: String) {
        // Title updates that arrive before the fragment is resumed are dropped, not queued. An
        // out-of-range position is ignored by the null-safe call.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            requireView().findViewById<TabLayout>(R.id.carousel_tabs).getTabAt(position)?.text = text
        }
    }
}
