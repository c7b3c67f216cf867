/*
 * Reports a finished import or apply: source id, source, channel and template type, as
 * ImportUiState.
 */
package ai.cyvevia.video.template.dialog.detail

import ai.cyvevia.video.template.ImportChannel
import ai.cyvevia.video.template.SourceTemplateType

data class Completed(
    val sourceId: String,
    val source: String,
    val channel: ImportChannel,
    val type: SourceTemplateType
) : ImportUiState
