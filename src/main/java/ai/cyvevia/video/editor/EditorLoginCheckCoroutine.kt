/*
 * Logs the user out through the editor view model's lazily fetched logout use case.
 */
package ai.cyvevia.video.editor

class EditorLoginCheckCoroutine(
    private val fragment: EditorFragment
) {
    suspend fun invoke() {
        val router = fragment.editorViewModel
        router.userLogoutUseCaseLazy.get().logout()
    }
}
