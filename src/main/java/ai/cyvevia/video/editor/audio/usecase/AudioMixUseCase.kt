/*
 * Requests speed-adjusted audio for a layer's video content unless that audio already exists as a
 * file. Each lookup that returns null, from content type to linked media, ends the call silently
 * without requesting anything.
 */
package ai.cyvevia.video.editor.audio.usecase

import ai.cyvevia.video.editor.trackpanel.panel.usecase.ClipDurationCalculator
import Y0.MultiTypeHandler
import com.huawei.hms.activity.ActivityUtils
import app.timeline2.Layer2
import app.timeline2.VideoContent
import us.cyvevia.video.mediaexplorer.MediaExplorer

class AudioMixUseCase
    (
        private val store: MultiTypeHandler,
        private val trackUseCase: ClipDurationCalculator,
        private val mediaExplorer: MediaExplorer,
) {

    suspend fun applyToContent(layer: Layer2, epochMillis: Int) {

        val content = layer.content as? VideoContent ?: return
        val audioId = content.audioId ?: return

        // A null path does not end the call; only a path whose file exists skips generation.
        mediaExplorer.getResourcePath(audioId)
            ?.let { mimeType ->
                if (ActivityUtils.fileExists(mimeType)) return }

        val duration = trackUseCase.computeDuration(
            layer, epochMillis
        ) ?: return

        val containerAssetModel = mediaExplorer.getLinkedMediaBrief(
            content.resourceId
        ) ?: return
        store.generateAudioAtSpeed(
            containerAssetModel.id,
            duration,
            audioId
        )
    }

}
