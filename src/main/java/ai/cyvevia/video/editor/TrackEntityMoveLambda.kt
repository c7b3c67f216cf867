/*
 * Places a track entity. Mode 0 may set p2 as the active asset and inserts p1 into track p2. Any
 * other mode moves entity p2 to the found index at p1 and then sets p2's enabled flag from p3.
 * Both paths look up an index in the other tracks first and do nothing when it is -1.
 */
package ai.cyvevia.video.editor

class TrackEntityMoveLambda(
        private val mode: Int,
        private val model: EditorViewModel
) {
    suspend operator fun
            invoke(p1: String, p2: String, p3: Boolean) {
        if (mode == 0) {
            p2?.takeIf { p3 }?.let { model.setActiveAssetId(it) }
            val pair = model.editorState.clipIndexFinder().findClipIndexInOtherTracks(p1, p2)
            if (-1 != pair) {
                model.insertEntity(
                        guid = p1,
                        asIndependent = false,
                        trackId = p2,
                        position = pair,
                        tailClip = true
                )
            }
        } else {
            val pair = model.editorState.clipIndexFinder().findClipIndexInOtherTracks(p1, p2)
            if (-1 != pair) {
                model.entityController.moveEntity(
                        sourceEntityGuid = p2,
                        targetEntityGuid = p1,
                        targetInsertIndex = pair,
                        isChildEffect = false
                )
                model.setEntityEnabled(p2, p3)
            }
        }
    }
}
