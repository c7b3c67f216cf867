package ai.cyvevia.video.editor

/**
 * Holds the fragment only to reach its editorViewModel; always passes null.
 */
class EditorFragmentResetAction(private val fragment: EditorFragment) {
    suspend fun run() {
        fragment.editorViewModel.launchCompositionJob(null)
    }
}
