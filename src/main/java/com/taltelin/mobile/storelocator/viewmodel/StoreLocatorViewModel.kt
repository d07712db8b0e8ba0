package com.taltelin.mobile.storelocator.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject

/**
 * Shared by the store locator screen and its bottom sheet: the sheet's state (a
 * BottomSheetBehavior state), so that the screen can scroll the sheet's content back to the top
 * when it collapses.
 */
class StoreLocatorViewModel @Inject constructor() : ViewModel() {

    private val bottomSheetState = MutableLiveData<Int>()

    fun getBottomSheetState(): LiveData<Int> = bottomSheetState

    fun changeBottomSheetState(state: Int) {
        bottomSheetState.value = state
    }
}
