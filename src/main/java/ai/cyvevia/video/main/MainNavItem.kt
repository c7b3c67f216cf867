package ai.cyvevia.video.main

import androidx.annotation.DrawableRes

/**
 * One bottom tab of the main screen: its [id] (0 home, 1 playground, ...), label, icon and the
 * factory that [onSelect] calls to build the tab's page fragment.
 */
class MainNavItem(
    val id: Int,
    val title: String,
    @DrawableRes val iconRes: Int,
    val onSelect: () -> Any?
)
