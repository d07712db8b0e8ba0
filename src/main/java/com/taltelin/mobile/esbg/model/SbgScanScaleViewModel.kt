package com.taltelin.mobile.esbg.model

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.CompleteFlowComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ContinueFlowComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp
import com.taltelin.mobile.components.Event
import com.taltelin.mobile.esbg.interactors.SbgBagManager
import com.taltelin.mobile.esbg.analytics.EsbgAnalytics
import com.taltelin.mobile.esbg.model.EsbgScaleWeightManager.EsbgScaleWeightResults
import com.taltelin.mobile.esbg.model.EsbgScaleWeightManager.EsbgScaleWeightResults.Success
import com.taltelin.mobile.esbg.model.SbgScanScaleViewModel.WeighingState.Done
import com.taltelin.mobile.esbg.model.SbgScanScaleViewModel.WeighingState.Weighing
import com.taltelin.mobile.scanner.util.BarcodeSymbologyConverter
import com.taltelin.mobile.viewmodel.SingleLiveEvent
import javax.inject.Inject
import kotlinx.coroutines.launch
import me.dm7.barcodescanner.zbar.Result

/**
 * Scan'n'scale ViewModel
 */
class SbgScanScaleViewModel @Inject constructor(
    private val sbgBagManager: SbgBagManager,
    private val esbgScaleWeightManager: EsbgScaleWeightManager,
    private val esbgAnalytics: EsbgAnalytics
) : ViewModel() {

    private val _weighingState = MutableLiveData<Event<WeighingState>>()

    val weighingState: LiveData<Event<WeighingState>> = _weighingState

    private val _isScale = MutableLiveData<Boolean>()

    val isScale: LiveData<Boolean> = _isScale

    private val _startScanner = SingleLiveEvent<Boolean>()

    val startScanner = _startScanner

    /**
     * Post event to finish the Weighing flow by going to bag screen or shopping mode screen.
     * value = true - go to bag scrren
     * value = false - go to shopping mode
     */
    private val _onWeighingFinished = SingleLiveEvent<Boolean>()

    val onWeighingFinished = _onWeighingFinished

    /**
     * Posted to show the scale on-boarding dialog.
     */
    private val _showOnBoardingDialog = SingleLiveEvent<Unit>()

    val showOnBoardingDialog = _showOnBoardingDialog

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal var scaleId: String? = null

    private var extraProductReceived: SbgEnrichedProduct? = null

    /**
     * On weighing finished
     *
     * @param goToBag Set to true if navigating to SBG bag screen from the weighing flow
     */
    fun onWeighingFinished(goToBag: Boolean = false) {
        _onWeighingFinished.postValue(goToBag)
    }

    /**
     * OnActivity create.
     *
     * @param sbgEnrichedProduct - Any new product that can be added.
     *
     * 1. Set the product
     * 2. Check if the user has seen the scale onboarding and if not show a dialog to help user
     */
    fun onActivityCreate(sbgEnrichedProduct: SbgEnrichedProduct? = null) = viewModelScope.launch {
        extraProductReceived = sbgEnrichedProduct
        // The flag is set before the dialog is shown, so later calls skip it. The scanner is
        // stopped while the dialog is open.
        if (!SbgBagManager.scaleOnBoardingShown) {
            SbgBagManager.scaleOnBoardingShown = true
            _showOnBoardingDialog.call()
            updateScannerStatus(false)
        }
    }

    fun updateScannerStatus(startScanner: Boolean) {
        _startScanner.postValue(startScanner)
    }

    /**
     * On scan received.
     *
     * @param result - Called when ZBar scanning activity sets back a result.
     */
    fun onScanReceived(result: Result) = viewModelScope.launch {
        // A scale barcode stores its contents as the scale id and starts weighing. Any other
        // barcode only posts false to isScale and leaves the scanner state as it was.
        if (BarcodeSymbologyConverter.isZigbeeScale(result)) {
            updateScannerStatus(false)
            scaleId = result.contents
            displayItemsToBeWeighed()
            _isScale.postValue(true)
        } else {
            _isScale.postValue(false)
        }
    }

    /**
     * On scale barcode manually entered.
     *
     * @param scaleId - Manually added scale barcode
     */
    fun onScaleReceived(scaleId: String) = viewModelScope.launch {
        updateScannerStatus(false)
        this@SbgScanScaleViewModel.scaleId = scaleId
        displayItemsToBeWeighed()
        _isScale.postValue(true)
    }

    private fun displayItemsToBeWeighed() {
        viewModelScope.launch {
            val unWeighedProducts = mutableListOf<SbgEnrichedProduct>()
            unWeighedProducts.clear()
            // The received extra product goes ahead of the unweighed bag items, so it is weighed
            // first.
            extraProductReceived?.let { unWeighedProducts.add(it) }
            unWeighedProducts.addAll(sbgBagManager.getUnweighedBagItems())
            postWeighingProducts(unWeighedProducts)
        }
    }

    private fun postWeighingProducts(unWeighedProducts: List<SbgEnrichedProduct>) {
        // Weighing starts on the first product in the list. An empty list goes straight to Done.
        val firstProduct = unWeighedProducts.firstOrNull()
        if (firstProduct == null) {
            updateWeighingState(Done(unWeighedProducts))
            return
        }
        updateWeighingState(
            Weighing(
                products = unWeighedProducts,
                product = firstProduct,
                result = null
            )
        )
    }

    fun resetWeight(state: Weighing) {
        updateWeighingState(state.copy(result = null))
        // The position is 1-based: the third product in the list sends 3. A product not found in
        // the list sends 0.
        sendStartNavigateAnalytics(state.products.indexOf(state.product) + 1)
    }

    /**
     * Fetch weight from scale.
     *
     * @param state - Latest state of the weighing passed. Using current state instead of creating a new one
     */
    fun onRequestWeight(state: Weighing) = viewModelScope.launch {
        // Without a scale id, the request is dropped and no state is posted.
        val scaleIdLocal = scaleId ?: return@launch
        val weightResult =
            esbgScaleWeightManager.fetchWeightFromScale(scaleIdLocal)
        val weighing =
            when (weightResult) {
                is Success -> {
                    val updatedProduct = state.product.copy(
                        isWeighed = true,
                        weight = weightResult.weight
                    )
                    state.copy(
                        products = state.products.map {
                            // Every entry that shares the UPC is replaced, so duplicates of one
                            // UPC all take the same weight and weighed flag.
                            if (it.productUniqueUpc == updatedProduct.productUniqueUpc) {
                                updatedProduct
                            } else {
                                it
                            }
                        },
                        product = updatedProduct,
                        result = weightResult
                    )
                }
                else -> state.copy(result = weightResult)
            }
        updateWeighingState(weighing)
    }

    /**
     * On weight confirmed
     *
     * @param state
     *
     * 1. If result is not a success, return
     * 2. Check if the product is already in the bag, update it
     * 3. If not add it to the bag
     * 4. If all products are weighed, go to final state else go to next product weighing
     * 5. Send analytics
     */
    fun onConfirmWeight(state: Weighing) = viewModelScope.launch {
        if (state.result !is Success) return@launch
        // Products already in the bag are updated. Others are added with isInBag set, so
        // confirming them again updates them instead of adding them twice.
        if (state.product.isInBag) {
            sbgBagManager.updateItem(state.product)
        } else {
            sbgBagManager.addProductToBag(state.product.copy(isInBag = true))
        }

        // state.products already holds the weights set by onRequestWeight. Once every item is
        // weighed, the flow moves to Done. Otherwise it moves to the first unweighed item with the
        // result cleared.
        if (state.products.all { it.isWeighed }) {
            updateWeighingState(Done(state.products))
        } else {
            updateWeighingState(
                state.copy(
                    product = state.products.first { !it.isWeighed },
                    result = null
                )
            )
        }

        // The index is taken from the product just confirmed, not the next one.
        sendContinueFlowAnalytics(state.products.indexOf(state.product) + 1)
    }

    private fun updateWeighingState(weighingState: WeighingState) {
        // Each state is wrapped in an Event so an observer can handle it once. postValue may merge
        // several posts made before the main thread runs, and then only the latest one is
        // delivered.
        _weighingState.postValue(Event(weighingState))
    }

    /**
     * Send continue the flow analytics.
     *
     * @param itemIndex 1-based position of the weighed item
     */
    private fun sendContinueFlowAnalytics(itemIndex: Int) {
        esbgAnalytics.sendContinueFlowAnalytics(
            AnalyticsPageName.ScanBagGo.ScalePairing,
            ContinueFlowComponentName.WeighItems(itemIndex, isScale = true)
        )
    }

    /**
     * Send complete flow analytics.
     *
     */
    fun sendCompleteFlowAnalytics() {
        esbgAnalytics.sendCompleteFlowAnalytics(
            AnalyticsPageName.ScanBagGo.ScalePairing,
            CompleteFlowComponent.WeighItems(isScale = true)
        )
    }

    private fun sendStartNavigateAnalytics(itemIndex: Int) {
        esbgAnalytics.sendStartNavigateAnalytics(
            AnalyticsPageName.ScanBagGo.ScalePairing,
            ComponentName.ScalePairing,
            UsageContext.Custom(REWEIGH_ITEM),
            StartNavigateExitApp.IsNotLeavingApp,
            itemIndex
        )
    }

    sealed class WeighingState {
        /**
         * products is the whole list being weighed. product is the item currently on the scale.
         * result is null until a weight is requested.
         */
        data class Weighing(
            val products: List<SbgEnrichedProduct>,
            val product: SbgEnrichedProduct,
            val result: EsbgScaleWeightResults?
        ) : WeighingState()

        data class Done(
            val products: List<SbgEnrichedProduct>
        ) : WeighingState()
    }

    companion object {
        const val REWEIGH_ITEM = "reweigh item"
    }
}
