/*
 * Drives the prescription refill tracker screen by publishing login status, a refill report and
 * one-off notifications as LiveData. The repo, profiles and default profile are read through
 * PharmacyUserUtil on every access, so each check sees the current user state. updateReport checks
 * for a default profile, posts a loading notification and fetches refill status on an IO
 * coroutine. processRefillStatus then builds and publishes the report, or posts an error or a
 * session-timeout notification. checkAuthentication awaits an async profile-activity check and
 * posts the result.
 */
package com.taltelin.mobile.pharmacy.rxtracker.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.InitAppScenario
import com.taltelin.mobile.components.Event
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.pharmacy.common.SimpleAlertDialog
import com.taltelin.mobile.pharmacy.domain.patient.PatientProfile
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserUtil
import com.taltelin.mobile.pharmacy.rxtracker.ui.model.RxTrackerPatientItem
import com.taltelin.mobile.pharmacy.rxtracker.ui.model.RxTrackerReport
import com.taltelin.mobile.pharmacy.rxtracker.ws.PharmacyRefillRepository
import com.taltelin.mobile.pharmacy.rxtracker.ws.PharmacyRefillRepository.RefillStatusResponse
import com.taltelin.mobile.pharmacy.service.ws.PatientProfileRepository
import com.taltelin.mobile.pharmacy.util.profileRelationship
import com.taltelin.mobile.util.log.Log
import javax.inject.Inject
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

internal class PharmacyRxTrackerViewModel @Inject constructor(
    private val taltelinContext: TaltelinContext,
    private val analyticsManager: AnalyticsManager,
    private val patientProfileRepository: PatientProfileRepository,
    private val refillStatusRepository: PharmacyRefillRepository
) : ViewModel() {

    /**
     * Because this is true, loadRefillStatus always takes the getRefillStatus() branch with no
     * patient number argument.
     */
    private val useLinked = true

    /**
     * Publishes the patient login status: true when the patient is signed in, false otherwise.
     */
    private var _loginStatus = MutableLiveData<Boolean?>(null)
    /**
     * Stays null until the first checkAuthentication completes, so observers can tell "not yet
     * checked" apart from false.
     */
    val loginStatus: LiveData<Boolean?>
        get() = _loginStatus

    /**
     * Has no initial value, so observers receive nothing until a successful refill load posts a
     * report.
     */
    private val _report = MutableLiveData<RxTrackerReport>()
    val report: LiveData<RxTrackerReport>
        get() = _report

    /**
     * Covers the kinds of one-off messages the screen reacts to; they are posted through
     * addNotification.
     */
    sealed class NotificationEvent {
        object RxStatusLoadError : NotificationEvent()
        object ShowLoadingMessage : NotificationEvent()
        object HideLoadingMessage : NotificationEvent()
        data class AlertDialog(
            val tittleId: Int,
            val messageId: Int,
            val handler: SimpleAlertDialog.SimpleAlertDialogHost? = null
        ) : NotificationEvent()
        object UserSessionTimedOut : NotificationEvent()
    }

    private val _notifications = MutableLiveData<Event<NotificationEvent>>()
    val notifications: LiveData<Event<NotificationEvent>>
        get() = _notifications

    /**
     * Reads the repo on every call, so the result changes as soon as the stored default profile
     * does.
     */
    fun hasProfiles(): Boolean = defaultProfile != null

    /**
     * Publish the authentication status to _loginStatus
     */
    fun checkAuthentication(): Job = viewModelScope.launch {
        // Suspends until the async check finishes, then posts its result; it posts false when
        // there is no default profile.
        publishLoginStatus(getAndPublishPatientLoginStatus().await())
    }

    fun getAndPublishPatientLoginStatus(): Deferred<Boolean> = viewModelScope.async {
        // Skips the patient repository call entirely when no default profile exists.
        if (!hasProfiles()) return@async false

        // A null answer from the repository counts as not signed in.
        patientProfileRepository.isPatientProfileActive() ?: false
    }

    fun publishLoginStatus(status: Boolean) {
        // postValue lets callers on any thread publish. If several values are posted before the
        // main thread runs, only the last one is delivered.
        _loginStatus.postValue(status)
    }

    /**
     * Get default profile and load refills
     */
    fun updateReport() {
        // With a default profile, loading is shown before the fetch starts. Without one, the
        // session is reported as timed out and nothing is fetched.
        defaultProfile?.let {
            addNotification(NotificationEvent.ShowLoadingMessage)
            loadRefillStatus(it)
        } ?: addNotification(NotificationEvent.UserSessionTimedOut)
    }

    private fun loadRefillStatus(patientProfile: PatientProfile) {
        // Runs on the IO dispatcher because the repository call blocks. That is why every later
        // publish uses postValue.
        viewModelScope.launch(Dispatchers.IO) {
            Log.d(TAG, "Refills Call Start ${patientProfile.firstName}")
            val refillStatusResult = if (!useLinked) {
                refillStatusRepository.getRefillStatus(patientProfile.patientNumber)
            } else {
                refillStatusRepository.getRefillStatus()
            }
            Log.d(TAG, "Refills Call Done")
            processRefillStatus(refillStatusResult)
        }
    }

    private fun getActivePatients(): List<RxTrackerPatientItem>? {
        val defaultPatientId = defaultProfile?.patientNumber ?: ""
        // Builds one item per stored profile and flags the one whose patientNumber matches the
        // default's. For example, profiles 1 and 2 with default 2 give items with default false
        // and true.
        return profiles?.map {
            RxTrackerPatientItem(
                id = it.patientNumber,
                firstName = it.firstName,
                lastName = it.lastName,
                default = defaultPatientId == it.patientNumber,
                relationship = it.profileRelationship()
            )
        }
    }

    private fun processRefillStatus(refillStatusResult: RefillStatusResponse) {
        // Rechecks the default profile after the fetch, since the user may have been signed out
        // while the call was running.
        if (defaultProfile != null) {
            if (refillStatusResult is RefillStatusResponse.Success) {
                val activePatients = getActivePatients()
                val rxTrackerReport = RxTrackerReport(availablePatients = activePatients.orEmpty())
                rxTrackerReport.addRefills(
                    groups = refillStatusResult.refillStatusResult
                )
                // Sorts the groups before the report is published, so observers never see an
                // unordered report.
                rxTrackerReport.reorderAll()
                flushRxTrackerGroup(rxTrackerReport)
            } else if (refillStatusResult is RefillStatusResponse.Failure) {
                val errorMessage = refillStatusResult.errorMessage
                addNotification(NotificationEvent.RxStatusLoadError)
                Log.d(TAG, errorMessage)
            }
        } else {
            addNotification(NotificationEvent.UserSessionTimedOut)
        }
    }

    fun addNotification(notification: NotificationEvent) {
        _notifications.postValue(Event(notification))
    }

    fun flushRxTrackerGroup(report: RxTrackerReport) {
        _report.postValue(report)
    }

    /**
     * Sends the analytics scenario for the given event of this module.
     */
    fun fireEventFor(event: AnalyticsEvents) = when (event) {
        AnalyticsEvents.INITRXTRACKER -> analyticsManager.sendScenarioAnalytics(
            InitAppScenario(AnalyticsPageName.Rx.RxDetails)
        )
    }

    /**
     * Sign out Pharmacy user.
     */
    fun signOutPharmacyUser() {
        repo.signOutOfPharmacy()
    }

    /**
     * Looked up from the context on every access and never cached, so profiles and defaultProfile
     * always reflect the current user.
     */
    val repo: PharmacyUserRepo
        get() = PharmacyUserUtil.getPharmacyUserRepo(taltelinContext)
    val profiles: List<PatientProfile>
        get() = repo.getPatientProfiles()
    val defaultProfile: PatientProfile?
        get() = repo.getDefaultProfile()

    companion object {
        const val TAG = "PharmacyRxTrackerViewModel"
    }
}
