/*
 * Runs the load on the export repository's provider loader.
 */
package ai.cyvevia.video.editor

internal suspend fun UiStateCollectLambda(this_: EditorViewModel) {
    this_.exportRepository.provider.loader.load()
}
