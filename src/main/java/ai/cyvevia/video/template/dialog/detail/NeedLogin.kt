/*
 * Carries the same fields as Completed when import needs login, so the import can be retried
 * afterwards.
 */
package ai.cyvevia.video.template.dialog.detail

import ai.cyvevia.video.template.ImportChannel
import ai.cyvevia.video.template.SourceTemplateType

data class NeedLogin(
    val sourceId: String,
    val source: String,
    val channel: ImportChannel,
    val type: SourceTemplateType
) : ImportUiState
