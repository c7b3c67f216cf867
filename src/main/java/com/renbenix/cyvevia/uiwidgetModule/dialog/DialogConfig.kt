/*
 * Carries a dialog's text, layout and button settings as one Parcelable value, so it can travel in
 * a Bundle; the Parcelize plugin generates the parceling code.
 */
package com.renbenix.cyvevia.uiwidgetModule.dialog

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DialogConfig(
    val title: String?,
    val content: String?,
    val contentGravity: Int,
    val iconInfo: DialogIconInfo?,
    val showGapBeforeTitle: Boolean,
    val showCancelImage: Boolean,
    val cancelableOnOutside: Boolean,
    val positiveText: String?,
    val negativeText: String?,
    val confirmButtonType: String,
) : Parcelable {

}
