package com.taltelin.mobile.navigation

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.taltelin.mobile.R
import com.taltelin.mobile.fragments.common.AbstractMenuFragmentActivity
import com.taltelin.mobile.home.HomeActivity
import com.taltelin.mobile.ui.navigation.BaseNavigationActivity
import com.taltelin.mobile.ui.navigation.Navigation
import com.taltelin.mobile.ui.navigation.SelectedNavigationItem
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

/**
 * The navigation item of the screen in front: home for the home screen, the item a navigation
 * screen names (by its old numeric menu id or its item id), none for any other screen.
 */
@Singleton
class CurrentNavigationItem @Inject constructor(
    application: Application,
    private val navigation: Provider<Navigation>
) : SelectedNavigationItem, Application.ActivityLifecycleCallbacks {

    override var id: Int? = null
        private set

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityResumed(activity: Activity) {
        id = when (activity) {
            is HomeActivity -> R.id.home
            is BaseNavigationActivity -> activity.getNavigationMenuSelectionId()
            is AbstractMenuFragmentActivity -> activity.selectedNavigationItemId
            else -> 0
        }.let { navigation.get().itemById(it)?.id }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
