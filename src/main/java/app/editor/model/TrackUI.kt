/*
 * Immutable track snapshot for the UI, holding its layers, with type checks for audio and empty
 * tracks.
 */
package app.editor.model

import com.renbenix.cyvevia.model.domain.TrackType

data class TrackUI(
        val guid: String,
        val type: TrackType,
        val enable: Boolean,
        val layerUIs: List<LayerUI>,
        val selected: Boolean?
) {
    fun isAudio() = type == TrackType.AUDIO

    fun isEmptyTrack() = type == TrackType.EMPTY_VIDEO || type == TrackType.EMPTY_AUDIO
}
