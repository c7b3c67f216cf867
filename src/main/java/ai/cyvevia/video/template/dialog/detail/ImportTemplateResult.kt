/*
 * Parcelable record of an imported template: its id, source string, import channel, and project or
 * preset type.
 */
package ai.cyvevia.video.template.dialog.detail

import ai.cyvevia.video.template.ImportChannel
import ai.cyvevia.video.template.SourceTemplateType

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ImportTemplateResult(
    val sourceId: String,
    val source: String,
    val channel: ImportChannel,
    val type: SourceTemplateType,
) : Parcelable
