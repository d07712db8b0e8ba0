/*
 * Drives the substitutions screen from SubstitutionsViewModel. onCreate sets up the toolbar,
 * observes the page and the submission error, and then asks the model to load the order named by
 * the token extra. Each page except LOADING gets its own fragment, swapped into one container and
 * tagged with the page's name; LOADING only shows the spinner. A submission error is shown once as
 * a dialog and then cleared in the model.
 */
package com.taltelin.mobile.substitutions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.taltelin.mobile.R
import com.taltelin.mobile.fragments.common.AbstractFragmentActivity
import com.taltelin.mobile.substitutions.fragments.SubstitutionsActionFragment
import com.taltelin.mobile.substitutions.fragments.SubstitutionsCompletedFragment
import com.taltelin.mobile.substitutions.fragments.SubstitutionsConfirmationFragment
import com.taltelin.mobile.substitutions.fragments.SubstitutionsGetOrderErrorFragment
import com.taltelin.mobile.substitutions.fragments.SubstitutionsIntroFragment
import com.taltelin.mobile.substitutions.fragments.SubstitutionsSubmissionErrorDialogFragment
import com.taltelin.mobile.substitutions.viewmodels.SubstitutionsViewModel
import com.taltelin.mobile.substitutions.viewmodels.SubstitutionsViewModel.Page
import javax.inject.Inject

/**
 * The substitutions screen a substitutions link opens: the store could not fulfil some items of a
 * pickup order and offers substitutes, which the customer accepts or declines before the order is
 * picked up. Its pages follow the view model's page.
 */
class SubstitutionsActivity : AbstractFragmentActivity() {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The view model is created on first use, in onCreate. By then viewModelFactory must be
     * injected, or the lateinit access throws.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(SubstitutionsViewModel::class.java)
    }

    /**
     * The token is read from the intent each time, and it is null when the link had no token.
     */
    private val token: String? get() = intent.getStringExtra(EXTRA_TOKEN)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_substitutions)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.substitutions_title)

        // observe is tied to this activity's lifecycle, so after recreation the current page is
        // delivered again and show finds its fragment already there.
        viewModel.page.observe(this, Observer { show(it) })
        viewModel.submissionError.observe(this, Observer { message ->
            if (message != null) {
                // The message is cleared before the dialog opens, so observing again after
                // recreation does not open a second dialog for the same message.
                viewModel.submissionError.value = null
                SubstitutionsSubmissionErrorDialogFragment.newInstance(message)
                    .show(supportFragmentManager, SubstitutionsSubmissionErrorDialogFragment.TAG)
            }
        })
        // load is called again on every recreation, with the same token.
        viewModel.load(token)
    }

    private fun show(page: Page) {
        // The spinner's visibility follows every page, so it hides as soon as any other page
        // arrives.
        findViewById<View>(R.id.substitutions_loading).visibility = if (page == Page.LOADING) View.VISIBLE else View.GONE
        val fragment: Fragment = when (page) {
            // LOADING swaps no fragment, so whatever page was shown before stays in the container.
            Page.LOADING -> return
            Page.INTRO -> SubstitutionsIntroFragment()
            Page.ACTION -> SubstitutionsActionFragment()
            Page.CONFIRMATION -> SubstitutionsConfirmationFragment()
            Page.COMPLETED -> SubstitutionsCompletedFragment.newInstance(expired = false)
            Page.EXPIRED -> SubstitutionsCompletedFragment.newInstance(expired = true)
            Page.GET_ORDER_ERROR -> SubstitutionsGetOrderErrorFragment.newInstance(token)
        }
        // The enum name serves as the fragment tag, for example ACTION or EXPIRED. COMPLETED and
        // EXPIRED get different tags even though they use the same fragment class.
        val tag = page.name
        // A page already shown (after recreation) is kept as the framework restored it.
        if (supportFragmentManager.findFragmentByTag(tag) == null) {
            // commitAllowingStateLoss lets a page change that arrives after onSaveInstanceState go
            // through without throwing. Such a change can be lost if the activity is then
            // recreated.
            supportFragmentManager.beginTransaction()
                .replace(R.id.substitutions_container, fragment, tag)
                .commitAllowingStateLoss()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar's up arrow acts as Back.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val EXTRA_TOKEN = "EXTRA_TOKEN"

        /**
         * The screen for the substitutions link [uri], whose last path segment [token] names the
         * order.
         */
        fun newInstance(context: Context, token: String?, uri: Uri): Intent =
            Intent(context, SubstitutionsActivity::class.java)
                .putExtra(EXTRA_TOKEN, token)
                .setData(uri)
    }
}
