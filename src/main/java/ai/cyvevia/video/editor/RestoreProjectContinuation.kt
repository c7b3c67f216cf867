/*
 * Syncs pre-render content for the current composition, returning silently when the id or the
 * composition is missing.
 */
package ai.cyvevia.video.editor

suspend fun EditorViewModel.restoreProject() {
    val compositionId = currentCompositionId ?: return
    val syncer = compositionSyncer.get()
    // 只有能找到对应的合成时才同步预渲染内容
    val composition = syncer.datasource.getComposition(compositionId) ?: return
    syncer.syncPreRenderContent(composition)
}
