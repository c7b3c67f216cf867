/*
 * Bundles one cutout job's identifiers, sizes and timing into an immutable value that Java
 * serialization can write.
 */
package ai.cyvevia.video.editor.cutout.model

import com.renbenix.cyvevia.model.domain.cutout.CutoutInfo
import java.io.Serializable

/**
 * Writing fails unless a non-null cutoutInfo is itself Serializable; evnoLiaVideId alone has a
 * default.
 */
data class CutoutParams(
    val projectId: String,
    val compositionId: String,
    val layerId: String,
    val frameCount: Int,
    val videoTotalCount: Int,
    val duration: Float,
    val offset: Int,
    val width: Int,
    val height: Int,
    val audioId: String?,
    val resourceId: String,
    val projectFps: Float,
    val fps: Float,
    val cutoutInfo: CutoutInfo?,
    val isVideo: Boolean,
    val isEvnoLia: Boolean,
    val evnoLiaVideId: String? = null,
) : Serializable
