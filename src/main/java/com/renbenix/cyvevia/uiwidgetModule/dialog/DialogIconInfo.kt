/*
 * Parcelable icon description: a resource id plus width and height values.
 */
package com.renbenix.cyvevia.uiwidgetModule.dialog

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DialogIconInfo(
    val iconRes: Int,
    val iconWidth: Int,
    val iconHeight: Int
) : Parcelable {
}
