package com.taltelin.mobile.ui

import androidx.annotation.LayoutRes
import dagger.android.support.DaggerFragment

/**
 * Base of the app's injected fragments. The fragment's view is inflated from [layoutId]; with 0
 * the subclass builds its view in onCreateView.
 */
abstract class BaseFragment(@LayoutRes layoutId: Int = 0) : DaggerFragment(layoutId)
