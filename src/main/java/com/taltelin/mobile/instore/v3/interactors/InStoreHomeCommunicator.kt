package com.taltelin.mobile.instore.v3.interactors

/**
 * This class will be send data through LiveData between the viewmodel and the view
 */
internal sealed class InStoreHomeCommunicator {
    /**
     * Loading view
     */
    class Loading(val isLoading: Boolean) : InStoreHomeCommunicator()

    /**
     * Clicking on Shop by Search
     */
    object ShopBySearch : InStoreHomeCommunicator()

    /**
     * Clicking on Shop by Shopping List
     */
    object ShopByShoppingList : InStoreHomeCommunicator()

    /**
     * Closing product search
     */
    object SearchClose : InStoreHomeCommunicator()
}
