package com.taltelin.mobile.ui.navigation.drawer

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.taltelin.mobile.ui.navigation.NavItem

/**
 * The side (drawer) menu of the app.
 */
class NavigationMenu {

    /**
     * How one entry of the side menu looks and where it stands: in section [groupId], at
     * [order] within it. [pageId] names the entry for analytics where it differs from its title.
     */
    data class ProtoItem(
        override val id: Int,
        val groupId: Group,
        val order: Int,
        @StringRes val title: Int,
        @DrawableRes val icon: Int? = null,
        @StringRes val menuDescription: Int? = null,
        val pageId: String? = null
    ) : NavItem
}
