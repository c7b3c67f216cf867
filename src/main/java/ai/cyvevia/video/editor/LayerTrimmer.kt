/*
 * Moves every layer held at position offset of a track back onto that track as consecutive
 * indices, starting where its first sorted layer sits among the other tracks.
 */
package ai.cyvevia.video.editor

class LayerTrimmer(private val model: EditorViewModel) {
    suspend operator fun invoke(trackId: String, startIndex: Int, offset: Int) {
        val track = model.findLayerById(trackId) ?: return
        // The parameter is only used here to pick the direction, because the next local startIndex
        // replaces it.
        val isForwardStart = (startIndex < offset)
        val holder = track.layers.getOrNull(offset) ?: return
        val layers = holder.getSortedLayers()
        val layer = layers.firstOrNull() ?: return
        val startIndex = model.editorState.clipIndexFinder().findClipIndexInOtherTracks(trackId, layer.guid)
        // Example: three layers and a found index of 4 give targets 4, 5 and 6, and a forward move
        // applies them in the order 6, 5, 4.
        val moveEntityInfo = layers.mapIndexed { index, next ->
            next.guid to (startIndex + index)
        }.let { if (isForwardStart) it.reversed() else it }
        moveEntityInfo.forEach { model.entityController.moveEntity(it.first, trackId, it.second, false) }
    }
}
