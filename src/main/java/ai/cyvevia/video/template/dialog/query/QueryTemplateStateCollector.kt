package ai.cyvevia.video.template.dialog.query

import collect.DialogFlowCollector

/**
 * Collects the query text of the [QueryTemplateDialog]'s view model into the dialog.
 */
class QueryTemplateStateCollector(private val dialog: QueryTemplateDialog) {

    /**
     * Never returns normally, because StateFlow collection ends only when cancelled.
     */
    suspend fun collect(): Nothing = dialog.viewModel.queryTextFlow.collect(DialogFlowCollector(dialog, 15))

}
