/*
 * Represents a picker outcome as a sealed Parcelable hierarchy, so a when over it can cover Media,
 * Font and CustomFilter exhaustively with no else branch.
 */
package ai.cyvevia.video.album.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import us.cyvevia.video.model.MediaBrief

@Parcelize
sealed class ResourcePickerResult : Parcelable {

    /**
     * @param medias 選擇的媒體列表
     */
    data class Media(
        val key: String,
        val original: MediaBrief?,
        val medias: List<String>,
        val adjustOffset: Long? = null,
        val adjustDuration: Long? = null,
        val explain: Boolean,
    ) : ResourcePickerResult()

    data class Font(
        val key: String,
    ) : ResourcePickerResult()

    /**
     * Carries a cube name together with the path of its resource.
     */
    data class CustomFilter(
        val cubeName: String,
        val resourcePath: String,
    ) : ResourcePickerResult()
}
