package mapper

import app.editor.model.LayerUI
import app.timeline2.AudioContent
import app.timeline2.Layer2
import app.timeline2.PhotoContent
import app.timeline2.VideoContent
import com.renbenix.cyvevia.model.domain.MediaContent

/**
 * The track panel's model of a timeline layer: its media resource (id, offset, frame rate), its
 * time span, how many effects it carries and its audio settings.
 */
fun Layer2.toLayerModel(): LayerUI {
    val content = content
    val resourceId = when (content) {
        is VideoContent -> content.resourceId
        is AudioContent -> content.resourceId
        is PhotoContent -> content.resourceId
        else -> (content as? MediaContent)?.id
    }
    val audioInfo = when (content) {
        is VideoContent -> content.audioInfo
        is AudioContent -> content.audioInfo
        else -> null
    }
    return LayerUI(
        guid = guid,
        name = name.orEmpty(),
        resourceId = resourceId,
        resourceOffset = (content as? MediaContent)?.offset,
        resourceFrameRate = (content as? VideoContent)?.frameRate,
        type = type,
        startFrame = startFrame,
        frameCount = frameCount,
        effectCount = effects?.size,
        audioInfo = audioInfo,
        enable = enabled,
        enable3D = enable3D,
        content = content,
    )
}
