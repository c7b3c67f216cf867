/*
 * Emits a PROJECT-typed Completed for an apply event, with no import step.
 */
package ai.cyvevia.video.template.dialog.detail

import ai.cyvevia.video.template.ImportChannel
import ai.cyvevia.video.template.SourceTemplateType
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun TemplateDetailViewModel.emitProjectCompleted(
    sourceId: String,
    source: String,
    channel: ImportChannel
) {
    // Launched because emit suspends until collectors receive the value.
    viewModelScope.launch {
        mutableState.emit(
            Completed(
                sourceId = sourceId,
                source = source,
                channel = channel,
                type = SourceTemplateType.PROJECT
            )
        )
    }
}
