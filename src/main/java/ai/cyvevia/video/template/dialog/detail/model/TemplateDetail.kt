/*
 * Immutable record of one template's details that @Parcelize turns into a Parcelable, so it can be
 * placed in a Bundle or Intent and rebuilt on the other side.
 */
package ai.cyvevia.video.template.dialog.detail.model

import ai.cyvevia.video.template.ImportChannel
import ai.cyvevia.video.template.SourceTemplateType
import android.os.Parcelable
import android.util.Size
import com.renbenix.cyvevia.model.domain.FrameRate
import kotlinx.parcelize.Parcelize

@Parcelize
data class TemplateDetail(
    val id: String,
    val source: String,
    val channel: ImportChannel,
    val type: SourceTemplateType,
    val videoUrl: String?,
    val name: String,
    val author: String,
    val size: Size?,
    val fps: FrameRate,
    val duration: Long?,
    val cover: String?,
    val bytes: Int?
): Parcelable
