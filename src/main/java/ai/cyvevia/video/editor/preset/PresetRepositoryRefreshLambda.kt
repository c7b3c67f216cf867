/*
 * Refreshes the preset repository whenever it is called with a throwable and always returns true.
 */
package ai.cyvevia.video.editor.preset

class PresetRepositoryRefreshLambda(private val viewModel: PresetPanelViewModel) { suspend operator fun invoke(throwable: Throwable): Boolean { viewModel.presetRepository.refresh(); return true } }
