/*
 * Packs one drawable ID and two string resource IDs, for the title and description, into a data
 * class; @Parcelize generates its Parcelable code.
 */
package ai.cyvevia.video.album.model

import android.os.Parcelable

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import kotlinx.parcelize.Parcelize

@Parcelize
data class ReplaceResultFailedItem(
    @DrawableRes
    val iconId: Int,
    @StringRes
    val titleId: Int,
    @StringRes
    val descriptionId: Int,
) : Parcelable
