package com.renbenix.cyvevia.uiwidgetModule.dialog

import android.view.Gravity
import java.io.Serializable

/**
 * Every field has a default, so DialogInfo2() is the fallback when arguments are missing.
 */
data class DialogInfo2(
    val title: String? = null,
    val content: String? = null,
    val contentGravity: Int = Gravity.CENTER_HORIZONTAL,
    val cancelableOnOutside: Boolean = false,
    val positiveText: String? = null,
    val negativeText: String? = null,
) : Serializable
{
    /**
     * The defaults-mask form that Java callers of the defaults write: bit i of [mask] set takes
     * parameter i's default instead of the value given ([marker] is unused).
     */
    constructor(
        title: String?, content: String?, contentGravity: Int, cancelableOnOutside: Boolean,
        positiveText: String?, negativeText: String?, mask: Int, marker: Any?,
    ) : this(
        title.takeIf { mask and 1 == 0 }, content.takeIf { mask and 2 == 0 },
        if (mask and 4 == 0) contentGravity else Gravity.CENTER_HORIZONTAL, mask and 8 == 0 && cancelableOnOutside,
        positiveText.takeIf { mask and 16 == 0 }, negativeText.takeIf { mask and 32 == 0 },
    )
}
