/*
 * Fetches a template through the main view model with a fixed URL channel and source id, then
 * shows its detail dialog and records the save.
 */
package ai.cyvevia.video.main

import ai.cyvevia.video.editor.preset.PresetHelper
import ai.cyvevia.video.template.ImportChannel

import androidx.lifecycle.lifecycleScope

import app.templateimport.TemplateImportUtils.toTemplateDetail

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TemplateLoader(
    private val fragment: MainFragment,
    private val templateId: String
) {
    suspend fun load() {

        val channel = ImportChannel.URL
        val sourceId = "app"
        val cloudProject = fragment.viewModel
            .fetchProject(templateId, channel.beOriginType, sourceId)
            .getOrNull()

        // A failed fetch becomes null through getOrNull. If the fragment stopped being resumed
        // during the fetch, nothing is shown or saved.
        if (fragment.isResumed) {
            cloudProject?.let { template ->
                val templateDetail = template.toTemplateDetail(channel, sourceId)
                val dialog = PresetHelper.newTemplateDetailDialog(templateDetail)
                fragment.templateDetailDialog = dialog
                dialog.show(fragment.childFragmentManager, "templateDetailDialog")

                // Saving runs in its own coroutine on IO after the dialog is shown, so load does
                // not wait for it.
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    TemplateSaveAction(channel, template).save()
                }
            }
        }
    }
}
