package com.taltelin.mobile.regulars.viewmodel

import androidx.lifecycle.ViewModel
import javax.inject.Inject

/**
 * View model of the repurchase regulars, bound into the view model map by RepurchaseRegularsModule.
 */
class RepurchaseRegularsViewModel @Inject constructor() : ViewModel()
