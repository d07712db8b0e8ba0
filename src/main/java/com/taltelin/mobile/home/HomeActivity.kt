package com.taltelin.mobile.home

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import butterknife.ButterKnife
import butterknife.Unbinder
import com.taltelin.mobile.R
import com.taltelin.mobile.components.bottom_bar.BottomBar

/**
 * The home screen: the search bar, a one-time location permission prompt and the bottom bar.
 */
class HomeActivity : AppCompatActivity() {

    lateinit var searchIcon: ImageView
    lateinit var permissionBackdrop: View
    lateinit var permissionPrompt: ViewGroup
    lateinit var permissionExplanation: TextView
    lateinit var permissionCard: ViewGroup
    lateinit var permissionContentContainer: ViewGroup
    lateinit var permissionActionContainer: ViewGroup
    lateinit var bottomSheetContainer: BottomBar

    private lateinit var unbinder: Unbinder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        unbinder = ButterKnife.bind(this)
        showPermissionPrompt(!preferences().getBoolean(PERMISSION_PROMPT_SHOWN, false))
    }

    override fun onDestroy() {
        unbinder.unbind()
        super.onDestroy()
    }

    fun onSearchSelected() {
        // Search is brought into the build with the search area.
    }

    /**
     * "Try it" asks for the location permission, "No thanks" dismisses the prompt; either way it is
     * not shown again.
     */
    fun onPermissionDecisionMade(view: View) {
        preferences().edit().putBoolean(PERMISSION_PROMPT_SHOWN, true).apply()
        showPermissionPrompt(false)
        if (view.id == R.id.try_it) {
            ActivityCompat.requestPermissions(this,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), REQUEST_LOCATION_PERMISSION)
        }
    }

    private fun showPermissionPrompt(show: Boolean) {
        val visibility = if (show) View.VISIBLE else View.GONE
        permissionBackdrop.visibility = visibility
        permissionPrompt.visibility = visibility
    }

    private fun preferences() = getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    companion object {
        private const val PREFERENCES = "home"
        private const val PERMISSION_PROMPT_SHOWN = "permission_prompt_shown"
        private const val REQUEST_LOCATION_PERMISSION = 12

        @JvmStatic
        fun buildHomeActivityIntent(context: Context): Intent =
            Intent(context, HomeActivity::class.java)
    }
}
