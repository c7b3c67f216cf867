package collect

import ai.cyvevia.video.template.dialog.query.QueryTemplateDialog
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects a dialog's state. Kind 15: the query dialog's clipboard text ([QueryTemplateDialog]'s
 * view model reads it on each clip change): its paste button, which puts that text into the input
 * field, is enabled only while there is text to paste.
 */
class DialogFlowCollector(private val dialog: QueryTemplateDialog, private val kind: Int) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        when (kind) {
            15 -> dialog.binding.clear.isEnabled = value.isNotEmpty()
        }
    }
}
