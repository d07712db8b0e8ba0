package com.taltelin.mobile.ui.dialog

import dagger.android.support.DaggerDialogFragment

/**
 * Base of the app's injected dialog fragments.
 */
abstract class BaseDialogFragment : DaggerDialogFragment()
