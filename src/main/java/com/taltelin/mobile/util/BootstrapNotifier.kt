package com.taltelin.mobile.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.taltelin.mobile.context.TaltelinComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.core.application.ApplicationComponent
import com.taltelin.mobile.viewmodel.MultiObserverSingleLiveEvent
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class BootstrapNotifier @Inject constructor() : ApplicationComponent {

    /**
     * Carries only SUCCESS or FAILURE. Use bootstrapLiveData when the authentication state is
     * needed.
     */
    val bootstrapSingleEvent: LiveData<STATUS>
        get() = bootstrapNotifier

    val bootstrapLiveData: LiveData<BootstrapCallStatus>
        get() = mutableBootstrapLiveData

    private val bootstrapNotifier = MultiObserverSingleLiveEvent<STATUS>()

    fun bootstrapRefreshed(status: BootstrapCallStatus) {
        // postValue allows calls from any thread. If several posts happen before the main thread
        // runs, observers only see the last value.
        mutableBootstrapLiveData.postValue(status)
        // Both Authenticated and Unauthenticated results map to SUCCESS.
        bootstrapNotifier.postValue(
            if (status is BootstrapCallStatus.Success) STATUS.SUCCESS else STATUS.FAILURE
        )
    }

    /**
     * This contains the state of the authentication post refreshing
     * the bootstrap
     */
    enum class AuthenticationState {
        /**
         * User is authenticated on a successful bootstrap call
         */
        Authenticated,

        /**
         * User is unauthenticated on a successful bootstrap call
         */
        Unauthenticated
    }

    /**
     * Success will give you a status with the authenticated or
     * unauthenticated state and failure marks a bootstrap call
     * that did not succeed
     */
    sealed class BootstrapCallStatus {
        class Success(val authState: AuthenticationState) : BootstrapCallStatus()
        object Failure : BootstrapCallStatus()
    }

    enum class STATUS {
        SUCCESS, FAILURE
    }

    @Suppress("VariableVisualNaming")
    private var mutableBootstrapLiveData = MutableLiveData<BootstrapCallStatus>()
    override fun getComponentDependencies(): List<Class<out TaltelinComponent>>? = null
    override fun onCreate(taltelinContext: TaltelinContext?) = Unit
    override fun onLoad(taltelinContext: TaltelinContext?) = Unit
}
