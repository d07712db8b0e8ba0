/*
 * Hosts the quick options drawer fragment and watches ShopInStoreModeViewModel's exit stream. When
 * it emits, the activity closes, opening the home screen first if the value is true.
 */
package com.taltelin.mobile.instore.ui.controller

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import com.taltelin.mobile.R
import com.taltelin.mobile.home.HomeActivity
import com.taltelin.mobile.home.shopinstoremode.ShopInStoreModeViewModel
import com.taltelin.mobile.instore.ui.view.InStoreQuickOptionsFragment
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject

/**
 * Shopping in store: holds the in-store quick options drawer, and closes when the shopper leaves
 * the in-store mode (opening the home screen when asked to).
 */
class InStoreQuickOptionsActivity : DaggerAppCompatActivity() {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created lazily on first access, which must come after super.onCreate, where
     * DaggerAppCompatActivity injects viewModelFactory.
     */
    private val shopInStoreModeViewModel: ShopInStoreModeViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_in_store_quick_options)
        // Only on a fresh start: after recreation the fragment manager restores the drawer itself,
        // and adding it again would stack a second one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.in_store_quick_options_container, InStoreQuickOptionsFragment(), InStoreQuickOptionsFragment.fragmentName)
                .commit()
        }
        shopInStoreModeViewModel.exitInStoreModeUpdates().observe(this) { goHome ->
            if (goHome) {
                // CLEAR_TOP closes any screens above an existing home screen in the task rather
                // than stacking another one on top.
                startActivity(HomeActivity.buildHomeActivityIntent(this).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
            }
            finish()
        }
    }
}
