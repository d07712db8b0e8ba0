/*
 * Hosts the welcome screen. It shows a pager of rotating welcome strings that advances on its own,
 * plus buttons to create an account, sign in or skip. When the screen is opened from loading, the
 * rotator starts hidden; it fades in once the shared logo transition ends, and only then does the
 * pager start cycling. Otherwise cycling starts in onResume. Sign-in and sign-up results come back
 * through onActivityResult, which either opens home or shows the authentication error message. A
 * single main-thread handler holds the one pending page change and is cleared before each
 * reschedule and on destroy.
 */
package com.taltelin.mobile.welcome

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.transition.Fade
import android.transition.Transition
import android.transition.TransitionInflater
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.dynatrace.android.callback.Callback
import com.taltelin.bedrock.telemetry.Telemeter
import com.taltelin.design.components.KdsMessage
import com.taltelin.design.components.KdsSnackbar
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.CreateAccountStartScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SignInStartComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import com.taltelin.mobile.authentication.ui.AuthenticationActivity
import com.taltelin.mobile.components.network_notification.NetworkMonitor
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.home.HomeActivity
import com.taltelin.mobile.preferredstore.PreferredStoreActivity
import com.taltelin.mobile.registration.ui.RegistrationActivity
import com.taltelin.mobile.registration.ui.StoreSelectionViewModel
import com.taltelin.mobile.store.StoreManagerComponent
import com.taltelin.mobile.ui.extensions.setFullScreenBackground
import com.taltelin.mobile.ui.util.AccessibilityUtil
import com.taltelin.mobile.ui.util.setSafeOnClickListener
import com.viewpagerindicator.CirclePageIndicator

import dagger.android.support.DaggerAppCompatActivity

import java.util.concurrent.TimeUnit

import javax.inject.Inject

/**
 * Splash screen for the app. Acts as a launcher for the app and a chooser to enable the user to
 * sign in. Also contains the button which allows the user to skip sign in.
 */
class WelcomeActivity : DaggerAppCompatActivity() {

    @Inject
    lateinit var taltelinContext: TaltelinContext

    @Inject
    lateinit var storeManager: StoreManagerComponent

    @Inject
    lateinit var networkMonitor: NetworkMonitor

    @Inject
    lateinit var telemeter: Telemeter

    @Inject
    lateinit var storesViewModelFactory: ViewModelProvider.Factory

    /**
     * Created lazily on first access, using the injected factory.
     */
    val storesViewModel by viewModels<StoreSelectionViewModel> {
        storesViewModelFactory
    }

    var count: Int = 0

    /**
     * Bound to the main looper, so posted page changes run on the UI thread. schedulePageChange
     * and onDestroy share it, so it holds at most the one pending page change.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        // Every lifecycle override forwards to Callback before calling the superclass.
        Callback.onCreate(this)
        setFullScreenBackground(R.drawable.kds_full_screen_background)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_welcome_gradient)

        // Hidden at start; it is only made visible when sign-in returns AUTHENTICATION_FAILED.
        findViewById<KdsMessage>(R.id.authentication_error_message).visibility = View.GONE
        // Set the focus on the rotator
        findViewById<LinearLayout>(R.id.rotator).requestFocus()

        // When launched from loading, the rotator starts transparent so the shared-element
        // transition's end listener can fade it in. In this case onResume does not start cycling,
        // because the fade's end starts it instead.
        if (intent.getBooleanExtra(EXTRA_FROM_LOADING, false)) {
            findViewById<LinearLayout>(R.id.rotator).alpha = 0f
        }

        // setup view transition
        val fadeTransition = Fade()
        // System bar backgrounds are excluded so the fade applies only to the content.
        fadeTransition.excludeTarget(android.R.id.statusBarBackground, true)
        fadeTransition.excludeTarget(android.R.id.navigationBarBackground, true)
        val inflater = TransitionInflater.from(this)
        val logoAndRotatorTransition = inflater.inflateTransition(R.transition.transition_banner_logo)
        logoAndRotatorTransition.addListener(object : Transition.TransitionListener {
            // Fades alpha from 0 to 1 over 750 ms after a 75 ms delay. Only when that animation
            // ends is app-paced cycling scheduled.
            override fun onTransitionEnd(transition: Transition?) {
                // Fade the rotator in once the shared logo transition has finished
                ObjectAnimator.ofFloat(findViewById<LinearLayout>(R.id.rotator),
                        "alpha", 1.0f).apply {
                    startDelay = 75
                    duration = 750
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            schedulePageChange()
                        }
                    })
                }.start()
            }

            override fun onTransitionResume(transition: Transition?) {
                return
            }

            override fun onTransitionPause(transition: Transition?) {
                return
            }

            override fun onTransitionCancel(transition: Transition?) {
                return
            }

            override fun onTransitionStart(transition: Transition?) {
                return
            }
        })
        window.exitTransition = fadeTransition
        window.enterTransition = fadeTransition
        // The inflated banner-logo transition drives the shared logo; its end listener above
        // reveals the rotator.
        window.sharedElementEnterTransition = logoAndRotatorTransition

        // Setup Touch Swap toggle
        findViewById<ViewPager>(R.id.viewPager).adapter =
                Adapter(resources.getStringArray(R.array.welcome_rotators))
        findViewById<ViewPager>(R.id.viewPager).setPageTransformer(false, WelcomePageTransformer())
        // Each selection restarts the auto-advance timer. The delay is longer if the change came
        // from a user drag.
        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // True from a drag until the pager goes idle. During settling it keeps its value, so a
            // selection that follows a drag is treated as user-driven.
            var fromUser: Boolean = false
            override fun onPageSelected(position: Int) {
                Callback.onPageSelected_ENTER(position)
                try {
                    val rotators = resources.getStringArray(R.array.welcome_rotators)
                    // Positions 0, 1 and 2 each announce their matching rotator string; any other
                    // position announces nothing.
                    if (AccessibilityUtil.isAccessibilityModeEnabled(this@WelcomeActivity)) {
                        if (position == 0) {
                            AccessibilityUtil.announcementNow(this@WelcomeActivity,
                                    findViewById(R.id.viewPager), rotators[0])
                        }
                        if (position == 1) {
                            AccessibilityUtil.announcementNow(this@WelcomeActivity,
                                    findViewById(R.id.viewPager), rotators[1])
                        }
                        if (position == 2) {
                            AccessibilityUtil.announcementNow(this@WelcomeActivity,
                                    findViewById(R.id.viewPager), rotators[2])
                        }
                    }
                    schedulePageChange(fromUser)
                } finally {
                    Callback.onPageSelected_EXIT()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                fromUser = when (state) {
                    ViewPager.SCROLL_STATE_IDLE -> false
                    ViewPager.SCROLL_STATE_DRAGGING -> true
                    else -> fromUser
                }
            }
        })

        // The indicator consumes every touch, so tapping it never changes pages; it only mirrors
        // the pager.
        findViewById<CirclePageIndicator>(R.id.pagerIndicator).setOnTouchListener(WelcomeTouchListener)
        findViewById<CirclePageIndicator>(R.id.pagerIndicator).setViewPager(findViewById(R.id.viewPager))

        findViewById<ImageView>(R.id.loading_logo).setImageResource(taltelinContext.banner.logoLaunchResourceId)


      setupClickListeners()
    }

    /**
     * Sets up click listeners for all relevant UI components.
     */
    private fun setupClickListeners() {
        // From loading, registration is started for a result that returns to onActivityResult.
        // Otherwise all incoming extras are copied, including any breadcrumb.
        // FLAG_ACTIVITY_FORWARD_RESULT sends registration's result to this screen's caller, and
        // this screen finishes. The create-account scenario is recorded in both cases.
        findViewById<Button>(R.id.createAccountButton).setSafeOnClickListener {
            if (intent.hasExtra(EXTRA_FROM_LOADING)) {
                val intent = Intent(this, RegistrationActivity::class.java)
                startActivityForResult(intent, REQUEST_CODE_SIGNUP)
            } else {
                val intent = Intent(this, RegistrationActivity::class.java)
                this@WelcomeActivity.intent.extras?.let { intent.putExtras(it) }
                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
                startActivity(intent)
                finish()
            }
            telemeter.record(CreateAccountStartScenario(ComponentName.WelcomeScreen,
                AnalyticsPageName.HomePages.WelcomeScreen))
        }

        findViewById<Button>(R.id.signInButton).setSafeOnClickListener {
            launchAuthenticationActivity()
        }

        // With no preferred store, the store picker is opened, given this class's name and
        // HomeActivity's name, but only when online; offline, a snackbar shows the network message
        // instead. With a store already set, a launch from loading goes on to home, and any other
        // launch simply finishes.
        findViewById<Button>(R.id.notNowButton).setSafeOnClickListener {
            telemeter.record(StartNavigateScenario(AnalyticsPageName.HomePages.WelcomeScreen,
                ComponentName.WelcomeScreen,
                UsageContext.Custom("no thanks"),
                StartNavigateExitApp.IsNotLeavingApp))
            if (storeManager.getPreferredStore() == null) {
                if (networkMonitor.isConnected) {
                    val intent: Intent? = PreferredStoreActivity.IntentBuilder(this).buildIntent(
                            WelcomeActivity::class.java.name, HomeActivity::class.java.name)
                    startActivity(intent)
                } else {
                    KdsSnackbar(this, findViewById(R.id.notNowButton),
                            getString(R.string.network_notification_body), -1).noAction()
                }
            } else {
                if (intent.hasExtra(EXTRA_FROM_LOADING)) {
                    startActivity(HomeActivity.buildHomeActivityIntent(this))
                    finish()
                } else {
                    finish()
                }
            }
        }

        // Link 1 on the error message hides it and retries sign-in.
        findViewById<KdsMessage>(R.id.authentication_error_message).setOnMessageLink1ClickListener {
            findViewById<KdsMessage>(R.id.authentication_error_message).visibility = View.GONE
            launchAuthenticationActivity()
        }
    }

    /**
     * Sign-in RESULT_OK opens home flagged as coming from login and finishes;
     * AUTHENTICATION_FAILED (172) reveals the error message. Sign-up RESULT_OK moves on to
     * sign-in, while PROFILE_UPDATED_SUCCESS goes straight to home. Any other code or result
     * leaves the screen as it is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_SIGN_IN -> {
                if (resultCode == Activity.RESULT_OK) {
                    val intent = HomeActivity.buildHomeActivityIntent(this)
                    intent.putExtra(EXTRA_FROM_LOGIN_ACTIVITY, true)
                    startActivity(intent)
                    finish()
                } else if (resultCode == AUTHENTICATION_FAILED) {
                    findViewById<KdsMessage>(R.id.authentication_error_message).visibility = View.VISIBLE
                }
            }
            REQUEST_CODE_SIGNUP -> {
                if (resultCode == Activity.RESULT_OK) {
                    launchAuthenticationActivity()
                } else if (resultCode == PROFILE_UPDATED_SUCCESS) {
                    val intent = HomeActivity.buildHomeActivityIntent(this)
                    intent.putExtra(EXTRA_FROM_LOGIN_ACTIVITY, true)
                    startActivity(intent)
                    finish()
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Started for REQUEST_CODE_SIGN_IN, so the outcome is handled in onActivityResult.
     */
    private fun launchAuthenticationActivity() {
        val pageName: AnalyticsPageName = AnalyticsPageName.HomePages.WelcomeScreen
        val intent = AuthenticationActivity.buildIntent(this, null,
            SignInStartComponent.WelcomeScreen, pageName, null, null)
        startActivityForResult(intent, REQUEST_CODE_SIGN_IN)
    }

    /**
     * The delay is 8 s (8000 ms) after a user swipe and 4 s (4000 ms) otherwise. Clearing the
     * handler first leaves only one pending change, so repeated calls never stack timers that
     * would speed up the rotation. Each tick reschedules itself with the same fromUser value. In
     * accessibility mode nothing is scheduled, and the rotator is clicked instead.
     */
    private fun schedulePageChange(fromUser: Boolean = false) {
        if (!AccessibilityUtil.isAccessibilityModeEnabled(this)) {
            val delay: Long = if (fromUser) {
                TimeUnit.SECONDS.toMillis(USER_CYCLE_PAGER_INTERVAL)
            } else {
                TimeUnit.SECONDS.toMillis(APP_CYCLE_PAGER_INTERVAL)
            }
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({
                // The index wraps around; with 3 pages, item 2 becomes (2 + 1) % 3 = 0. Without an
                // adapter the modulus is 1, so the result is 0.
                var nextItem = findViewById<ViewPager>(R.id.viewPager).currentItem + 1
                nextItem %= findViewById<ViewPager>(R.id.viewPager).adapter?.count ?: 1
                findViewById<ViewPager>(R.id.viewPager).setCurrentItem(nextItem, true)
                schedulePageChange(fromUser)
            }, delay)
        } else {
            findViewById<LinearLayout>(R.id.rotator).performClick()
        }
    }

    /**
     * Plain finish, so leaving does not run the shared-element return transition.
     */
    override fun finishAfterTransition() {
        finish()
    }

    override fun onResume() {
        Callback.onResume(this)
        super.onResume()
        if (!intent.getBooleanExtra(EXTRA_FROM_LOADING, false)) {
            schedulePageChange()
        }
    }

    override fun onDestroy() {
        Callback.onDestroy(this)
        super.onDestroy()
        // Drops any pending page change so it cannot run after the activity is gone.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onPause() {
        Callback.onPause(this)
        super.onPause()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        Callback.onPostCreate(this)
        super.onPostCreate(savedInstanceState)
    }

    override fun onPostResume() {
        Callback.onPostResume(this)
        super.onPostResume()
    }

    override fun onRestart() {
        Callback.onRestart(this)
        super.onRestart()
    }

    override fun onStart() {
        Callback.onStart(this)
        super.onStart()
    }

    override fun onStop() {
        Callback.onStop(this)
        super.onStop()
    }

    /**
     * Each page is the inflated rotator view itself, tagged with its position, and it also serves
     * as the page key. That is why isViewFromObject compares the view with the key directly and
     * destroyItem casts the key back to a View.
     */
    private class Adapter(val rotators: Array<String>) : PagerAdapter() {

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val inflater = LayoutInflater.from(container.context)
            val layout = inflater.inflate(R.layout.item_welcome_rotator, container, false)
            val textView = layout.findViewById<TextView>(R.id.rotator_text_view)
            textView.text = rotators[position]
            layout.tag = position
            container.addView(layout)
            return layout
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        override fun getCount(): Int {
            return rotators.size
        }
    }

    companion object {

        /**
         * Request codes let onActivityResult tell sign-in results apart from sign-up results.
         */
        private const val REQUEST_CODE_SIGN_IN: Int = 171

        private const val REQUEST_CODE_SIGNUP: Int = 1001

        /**
         * Result code that sign-in returns on failure; it triggers the error message.
         */
        private const val AUTHENTICATION_FAILED: Int = 172

        /**
         * Public, so other code can return it; on the sign-up request it routes straight to home.
         */
        const val PROFILE_UPDATED_SUCCESS: Int = 100

        /**
         * Values are in seconds and converted to milliseconds in schedulePageChange.
         */
        private const val USER_CYCLE_PAGER_INTERVAL: Long = 8

        private const val APP_CYCLE_PAGER_INTERVAL: Long = 4

        /**
         * Its presence marks a launch from loading. It changes the rotator fade, where cycling
         * starts, and the create-account and skip navigation.
         */
        private const val EXTRA_FROM_LOADING: String = "extra_from_loading"

        private const val EXTRA_FROM_LOGIN_ACTIVITY: String = "EXTRA_FROM_LOGIN_ACTIVITY"

       @JvmStatic
       @JvmOverloads
       fun buildLaunchIntent(
           context: Context,
           fromLoading: Boolean = false,
           breadcrumb: String? = null
       ): Intent {
            val intent = Intent(context, WelcomeActivity::class.java)
            if (fromLoading) {
                intent.putExtra(EXTRA_FROM_LOADING, true)
            }
            breadcrumb?.let {
                intent.putExtra("EXTRA_BREADCRUMB", it)
            }
            return intent
        }
    }
}
