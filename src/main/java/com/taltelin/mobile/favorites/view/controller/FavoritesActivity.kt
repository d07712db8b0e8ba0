package com.taltelin.mobile.favorites.view.controller

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import com.taltelin.mobile.R
import com.taltelin.mobile.itemcache.domain.Item
import kotlinx.android.synthetic.main.activity_favorites.*

/**
 * The customer's favorites ("Start My Cart"): the items kept in the item cache as the customer's
 * usuals, by name, in the order they were cached. A customer with none is told so.
 */
class FavoritesActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_favorites)
        setTitle(R.string.favorites_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(intent.getBooleanExtra(EXTRA_BACK_NAVIGATION, true))
        val favorites = loadFavoriteTitles()
        favorites_list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, favorites)
        favorites_empty.visibility = if (favorites.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /** Titles of the cached items whose source is the usuals (any case). */
    private fun loadFavoriteTitles(): List<String> =
        contentResolver.query(
            Item.buildUriForItems(), arrayOf("itemTitle"),
            "lower(itemSource)=?", arrayOf(USUALS), "_id"
        )?.use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor.getString(0) else null }.toList()
        } ?: emptyList()

    companion object {
        private const val EXTRA_BACK_NAVIGATION = "favorites_back_navigation"
        private const val USUALS = "usuals"

        /** Opened from the empty search results' "Favorites" shortcut, with an up arrow. */
        @JvmStatic
        fun buildIntentForEmptySearchResultPage(context: Context): Intent =
            buildIntentWithBackNavigation(context, true)

        /** [showBackNavigation] shows the up arrow that closes the screen. */
        @JvmStatic
        fun buildIntentWithBackNavigation(context: Context, showBackNavigation: Boolean): Intent =
            Intent(context, FavoritesActivity::class.java)
                .putExtra(EXTRA_BACK_NAVIGATION, showBackNavigation)
    }
}
