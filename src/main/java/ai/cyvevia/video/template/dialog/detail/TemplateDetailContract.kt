package ai.cyvevia.video.template.dialog.detail

import ai.cyvevia.video.template.dialog.detail.model.TemplateDetail

/** What the detail dialog's buttons send to TemplateDetailViewModel.setEvent. */
object TemplateDetailContract {
    sealed interface Event {
        /** The detail is a project: it is applied without an import. */
        data class ApplyToProject(val detail: TemplateDetail) : Event

        /** The detail is a preset: it is imported into the user's presets. */
        data class SaveToImport(val detail: TemplateDetail) : Event
    }
}
