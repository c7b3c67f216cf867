/*
 * Describes one function-list entry: its type, its string and drawable resources, an optional
 * coming-soon drawable, and availability, limit-free and VIP flags.
 */
package ai.cyvevia.video.editor

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class FunctionEntry(
    val type: FunctionType,
    @param:StringRes val nameId: Int,
    @param:DrawableRes val drawableId: Int,
    @param:DrawableRes val comingSoonDrawableId: Int? = null,
    val available: Boolean = true,
    val isLimitFree: Boolean = false,
    val isVip: Boolean = false,
)
