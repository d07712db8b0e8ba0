/*
 * Lets the user choose how search results are sorted and hands the choice back to the caller as an
 * activity result. `buildIntent` puts the current `SortItem` under `EXTRA_SORT_ITEM`, and
 * `onCreate` reads it back, falling back to relevance, and checks the matching radio button. The
 * radio group listener keeps `selectedOption` up to date. Leaving through back or the toolbar up
 * arrow returns `selectedOption` in a `RESULT_OK` intent.
 */
package com.taltelin.mobile.home.search.filter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.RadioButton
import android.widget.RadioGroup

import com.taltelin.design.extensions.enable
import com.taltelin.mobile.R
import com.taltelin.mobile.home.search.filter.model.SortItem
import com.taltelin.mobile.ui.BaseActivity

class SortByOptionsActivity : BaseActivity(R.layout.activity_sort_by_options, false) {
    /**
     * Holds the choice that is returned on exit; `onCreate` overwrites it, then the radio group
     * listener updates it.
     */
    private var selectedOption: SortItem = SortItem.relevance

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(findViewById(com.taltelin.mobile.ui.R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(R.string.title_activity_sort_by)

        // A missing intent or a missing extra both fall back to relevance.
        selectedOption = intent?.getParcelableExtra(EXTRA_SORT_ITEM) ?: SortItem.relevance

        // Any item whose id is not relevance's checks the alphabetical button.
        if (selectedOption.id == SortItem.relevance.id) {
            findViewById<RadioButton>(R.id.relevance).isChecked = true
        } else {
            findViewById<RadioButton>(R.id.alphabetical).isChecked = true
        }
        findViewById<RadioGroup>(R.id.sort_radio_group)
            .setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    com.fredmeyer.mobile.R.id.alphabetical -> {
                        findViewById<RadioButton>(R.id.alphabetical)
                            .enable()
                        selectedOption = SortItem.alphabetic
                    }
                    com.fredmeyer.mobile.R.id.relevance -> {
                        findViewById<RadioButton>(R.id.relevance)
                            .enable()
                        selectedOption = SortItem.relevance
                    }
                }
            }
    }

    /**
     * The result is set before `super` finishes the activity so the caller receives it. Every back
     * exit reports `RESULT_OK`, even when nothing changed.
     */
    override fun onBackPressed() {
        setResult(RESULT_OK, Intent().apply {
            putExtra(EXTRA_SORT_ITEM, selectedOption)
        })
        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow goes through `onBackPressed` so it returns the same result as the back
            // button.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        const val EXTRA_SORT_ITEM = "EXTRA_SORT_ITEM"

        fun buildIntent(
            context: Context,
            sortItem: SortItem = SortItem.relevance
        ): Intent {
            val intent = Intent(
                context,
                SortByOptionsActivity::class.java
            )
            intent.putExtra(EXTRA_SORT_ITEM, sortItem)
            return intent
        }
    }
}
