package com.taltelin.mobile.checkout.controller

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.taltelin.mobile.ui.dagger.ActivityScope
import com.taltelin.mobile.viewmodel.SingleLiveEvent
import java.util.ArrayDeque
import javax.inject.Inject

/**
 * The state of the checkout screen that its steps drive through [CheckoutHost]: the current step
 * (with the steps before it, for going back), the title, the bottom bar's text and whether its
 * button is enabled. [NewCheckoutActivity] shows it.
 */
@ActivityScope
class CheckoutController @Inject constructor() : CheckoutHost {

    private val previousSteps = ArrayDeque<CheckoutStep>()

    private var currentStep: CheckoutStep = CheckoutStep.CART_REVIEW

    private val _step = MutableLiveData(CheckoutStep.CART_REVIEW)
    val step: LiveData<CheckoutStep> = _step

    private val _title = MutableLiveData<String>()
    val title: LiveData<String> = _title

    private val _totalAndQuantity = MutableLiveData<String>()
    val totalAndQuantity: LiveData<String> = _totalAndQuantity

    private val _bottomBarShown = MutableLiveData(false)
    val bottomBarShown: LiveData<Boolean> = _bottomBarShown

    private val _buttonEnabled = MutableLiveData(false)
    val buttonEnabled: LiveData<Boolean> = _buttonEnabled

    /** Emitted when there is no step to go back to: the checkout is left. */
    val exitCheckout = SingleLiveEvent<Unit>()

    private val checkoutButtonClicked = SingleLiveEvent<CheckoutStep>()
    override val checkoutButtonClickedLD: LiveData<CheckoutStep> = checkoutButtonClicked

    /** The bottom bar's button was tapped while [step] was showing. */
    fun onCheckoutButtonClicked() {
        _step.value?.let { checkoutButtonClicked.value = it }
    }

    override fun enableCheckoutButton(enabled: Boolean) = _buttonEnabled.postValue(enabled)

    override fun setTotalAndQuantity(totalAndQuantity: String) = _totalAndQuantity.postValue(totalAndQuantity)

    override fun showOrHideBottomBar(show: Boolean) = _bottomBarShown.postValue(show)

    override fun setTitleText(title: String) = _title.postValue(title)

    override fun moveToStep(step: CheckoutStep) {
        currentStep.takeIf { it != step }?.let { previousSteps.push(it) }
        currentStep = step
        _step.postValue(step)
    }

    override fun moveToPreviousStep() {
        val previous = previousSteps.pollFirst()
        if (previous == null) {
            exitCheckout.postValue(Unit)
        } else {
            currentStep = previous
            _step.postValue(previous)
        }
    }
}
