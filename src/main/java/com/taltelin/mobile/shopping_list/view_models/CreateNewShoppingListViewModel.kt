/*
 * Drives a create-shopping-list screen. The view reports whether the typed name is valid, and that
 * becomes a button appearance and enabled flag. A creation request exposes its progress as a
 * status stream: LOADING first, then SUCCESS or ERROR from the interactor's callbacks. On ERROR
 * the service's message is also sent once through refusal.
 */
package com.taltelin.mobile.shopping_list.view_models

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.R
import com.taltelin.mobile.shoppinglist.interactor.ShoppingListInteractor
import com.taltelin.mobile.util.app.LiveDataBuilder
import com.taltelin.mobile.viewmodel.SingleLiveEvent
import javax.inject.Inject
import kotlinx.coroutines.launch

class CreateNewShoppingListViewModel @Inject constructor(
    private val shoppingListInteractor: ShoppingListInteractor
) : ViewModel() {

    enum class Status {
        LOADING, SUCCESS, ERROR
    }

    /** The service's message when it refuses the list, once. */
    val refusal = SingleLiveEvent<String>()

    private val _status = MutableLiveData<Status>()
    val liveDataStatus: LiveData<Status> = _status

    private val mutableListNameValidity = MutableLiveData<Boolean>()

    /**
     * A valid name maps to the inkAction attribute and true, and an invalid one maps to inkSubdued
     * and false.
     */
    val buttonState: LiveData<ShoppingListViewModel.ButtonState> =
        Transformations.switchMap(mutableListNameValidity) { isTitleValid ->
            LiveDataBuilder.create(
                ShoppingListViewModel.ButtonState(
                    if (isTitleValid) R.attr.inkAction else R.attr.inkSubdued,
                    isTitleValid,
                ),
            )
        }

    fun setNameValidity(isValid: Boolean) {
        // Repeated values are dropped so buttonState is not rebuilt; the first call always sets,
        // since the value starts null.
        if (mutableListNameValidity.value != isValid) {
            mutableListNameValidity.value = isValid
        }
    }

    fun createDefaultListCall(listName: String) {
        viewModelScope.launch {
            _status.postValue(Status.LOADING)
            // The first lambda handles a refusal and the trailing one handles success.
            shoppingListInteractor.createDefaultShoppingList(listName, { message ->
                refusal.postValue(message)
                _status.postValue(Status.ERROR)
            }) {
                _status.postValue(Status.SUCCESS)
            }
        }
    }

    fun deleteAllShoppingListItem() {
        shoppingListInteractor.deleteAllShoppingListItem()
    }
}
