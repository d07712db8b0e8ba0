package com.taltelin.mobile.navigation

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import com.taltelin.mobile.R
import com.taltelin.mobile.context.TaltelinComponent
import com.taltelin.mobile.ui.navigation.BadgeStrategy
import com.taltelin.mobile.ui.navigation.Navigation
import com.taltelin.mobile.ui.navigation.NavigationMenuAction
import com.taltelin.mobile.ui.navigation.bottom.BottomNavigation
import com.taltelin.mobile.ui.navigation.drawer.NavigationMenu
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The app's side menu, the same in the drawer of home and of every other screen that has one:
 * the sections, each headed by its title when it has one, and their items, each shown while its
 * navigation item's policy shows it, the Cart and Lists items with their badges, and the item of
 * the screen marked. An item closes the drawer and opens its screen through its launch strategy.
 * It fills the bottom bar of those screens too. Screens that are not injected find it in the
 * TaltelinContext, which takes it in as the app starts: the navigation and the badges (the cart's
 * service among them) are made when first used.
 */
class SideMenu @Inject constructor(
    menuItems: Set<@JvmSuppressWildcards NavigationMenu.ProtoItem>,
    private val navigationProvider: Provider<Navigation>,
    /** What the menu button does on a screen without a drawer. */
    val navigationMenuAction: NavigationMenuAction,
    cartBadgeStrategy: Provider<CartBadgeStrategy>,
    shoppingListBadgeStrategy: Provider<ShoppingListBadgeStrategy>,
    private val bottomItems: Set<@JvmSuppressWildcards BottomNavigation.ProtoItem>
) : TaltelinComponent {

    private val navigation: Navigation by lazy { navigationProvider.get() }

    override fun getComponentDependencies(): List<Class<out TaltelinComponent>>? = null

    /**
     * The badges of the items that have one, by item id: the cart's count of items and the active
     * shopping list's.
     */
    val badges: Map<Int, BadgeStrategy> by lazy {
        mapOf(
            R.id.cart to cartBadgeStrategy.get(),
            R.id.lists to shoppingListBadgeStrategy.get()
        )
    }

    /**
     * Sections in the order of their ids, items in their order within the section.
     */
    private val sections: List<Pair<Int?, List<NavigationMenu.ProtoItem>>> = menuItems
        .groupBy { it.groupId }
        .toSortedMap(compareBy { it.id })
        .map { (group, items) -> group.title to items.sortedBy { it.order } }

    /**
     * Fills [drawer] of [activity] with the menu, the item of the screen ([selectedId]: an item
     * id or an old numeric menu id, 0 for none) marked; [onItemSelected] runs when an item is
     * chosen, before its screen opens.
     */
    @JvmOverloads
    fun fill(
        activity: AppCompatActivity,
        drawer: ViewGroup,
        selectedId: Int,
        onItemSelected: (NavigationMenu.ProtoItem) -> Unit = {}
    ): Views = Views(activity, drawer, navigation.itemById(selectedId)?.id, onItemSelected)

    /**
     * Fills [bar] with the bottom bar's items that their policies show now (Scan, Bag and Go while
     * the customer can use it in a store), left to right, so a screen fills it each time it comes
     * to the front; [onItemSelected] runs when an item is chosen, before its screen opens.
     */
    @JvmOverloads
    fun fillBottomBar(
        activity: Context,
        bar: ViewGroup,
        onItemSelected: (BottomNavigation.ProtoItem) -> Unit = {}
    ) {
        bar.removeAllViews()
        bottomItems.filter { it.visibilityPolicy.visible }.sortedBy { it.order }.forEach { item ->
            bar.addView(
                menuText(activity, activity.getString(item.title), bold = false).apply {
                    id = item.id
                    gravity = Gravity.CENTER
                    setTextColor(ContextCompat.getColor(context, R.color.home_bottom_bar_text))
                    setCompoundDrawablesRelativeWithIntrinsicBounds(0, item.icon, 0, 0)
                    setOnClickListener {
                        onItemSelected(item)
                        navigation.itemById(item.id)?.let { it.launchStrategy.launch(it, null) }
                    }
                },
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
            )
        }
    }

    /**
     * The menu's rows in one drawer.
     */
    inner class Views internal constructor(
        private val activity: AppCompatActivity,
        drawer: ViewGroup,
        selectedId: Int?,
        private val onItemSelected: (NavigationMenu.ProtoItem) -> Unit
    ) {
        private val itemViews = mutableMapOf<Int, View>()
        private val badgeViews = mutableMapOf<TextView, BadgeStrategy>()
        private var badgeRefresh: Job? = null

        init {
            val container = LinearLayout(activity).apply {
                id = R.id.side_menu_items
                orientation = LinearLayout.VERTICAL
            }
            drawer.addView(ScrollView(activity).apply { addView(container) })
            sections.forEach { (title, items) ->
                title?.let {
                    container.addView(menuText(activity, activity.getString(it), bold = true).apply {
                        setTextColor(ContextCompat.getColor(context, R.color.home_menu_header))
                    })
                }
                items.forEach { item ->
                    container.addView(withBadge(item.id, menuText(activity, activity.getString(item.title), bold = false).apply {
                        id = item.id
                        if (item.id == selectedId) {
                            isSelected = true
                            setTypeface(typeface, android.graphics.Typeface.BOLD)
                        }
                        setTextColor(ContextCompat.getColor(context, R.color.home_text))
                        item.icon?.let { setCompoundDrawablesRelativeWithIntrinsicBounds(it, 0, 0, 0) }
                        setOnClickListener { select(item) }
                    }).also { itemViews[item.id] = it })
                }
            }
        }

        /**
         * Shows the items that their navigation items' policies show now (the store code scan
         * where the store's features offer it), and counts the badges again.
         */
        fun show() {
            itemViews.forEach { (id, view) ->
                view.visibility = if (navigation.itemById(id)?.visibilityPolicy?.visible != false) View.VISIBLE else View.GONE
            }
            showBadges()
        }

        /**
         * An item with a badge (cart, lists) stands in a row with its badge after it; others
         * stand alone.
         */
        private fun withBadge(itemId: Int, itemView: TextView): View {
            val strategy = badges[itemId] ?: return itemView
            val badge = TextView(activity).apply {
                setTextColor(ContextCompat.getColor(context, R.color.home_badge_text))
                setBackgroundResource(R.drawable.home_navigation_badge)
                val padding = (4 * resources.displayMetrics.density).toInt()
                setPadding(2 * padding, padding, 2 * padding, padding)
                visibility = View.GONE
            }
            badgeViews[badge] = strategy
            return LinearLayout(activity).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                addView(itemView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                addView(badge, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
        }

        /**
         * Counts each badge again (off the main thread: the cart and the lists are read from the
         * device's stores) and shows its text, or hides it when its strategy does not show it.
         */
        private fun showBadges() {
            // A count still under way is dropped: read before a change, it would show after the new one.
            badgeRefresh?.cancel()
            badgeRefresh = activity.lifecycleScope.launch {
                badgeViews.forEach { (badge, strategy) ->
                    if (!strategy.isShown()) {
                        badge.visibility = View.GONE
                        return@forEach
                    }
                    val (text, description) = withContext(Dispatchers.IO) {
                        strategy.getText() to strategy.getContentDescription()
                    }
                    badge.text = text
                    badge.contentDescription = description
                    badge.visibility = View.VISIBLE
                }
            }
        }

        private fun select(item: NavigationMenu.ProtoItem) {
            onItemSelected(item)
            activity.findViewById<DrawerLayout>(R.id.drawer_layout)?.closeDrawer(GravityCompat.START, false)
            navigation.itemById(item.id)?.let { it.launchStrategy.launch(it, null) }
        }
    }

    companion object {
        /**
         * A navigation item's text as the side menu and the bottom bar show it; a section header
         * is bold.
         */
        fun menuText(context: Context, text: String, bold: Boolean) = TextView(context).apply {
            this.text = text
            setTextSize(TypedValue.COMPLEX_UNIT_SP, if (bold) 14f else 16f)
            if (bold) setTypeface(typeface, android.graphics.Typeface.BOLD)
            val padding = (12 * context.resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            compoundDrawablePadding = padding
        }
    }
}
