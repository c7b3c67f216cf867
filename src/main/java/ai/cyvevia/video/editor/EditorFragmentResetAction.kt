package ai.cyvevia.video.editor

import kotlinx.coroutines.CoroutineScope

/**
 * Holds the fragment only to reach its editorViewModel; always passes null.
 */
class EditorFragmentResetAction(private val fragment: EditorFragment) : suspend (CoroutineScope) -> Unit {
    suspend fun run() {
        fragment.editorViewModel.launchCompositionJob(null)
    }

    /** The export gate launches the reset as its coroutine's block (EditorLoginWelfareCheck). */
    override suspend fun invoke(scope: CoroutineScope) = run()
}
