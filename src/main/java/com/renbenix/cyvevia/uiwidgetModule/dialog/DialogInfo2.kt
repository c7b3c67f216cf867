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
