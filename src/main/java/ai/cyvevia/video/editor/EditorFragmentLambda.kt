/*
 * Suspending callable that tells the fragment's editor view model the export config changed.
 */
package ai.cyvevia.video.editor

internal class EditorFragmentLambda(
    private val fragment: EditorFragment
) {
    suspend operator fun invoke(config: ExportConfigUiState) {
        val model = fragment.getEditorViewModel()
        model.onExportConfigChanged()
    }
}
