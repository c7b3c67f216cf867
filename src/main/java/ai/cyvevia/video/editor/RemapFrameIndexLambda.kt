/*
 * Maps a timeline frame index to a source frame index for a video layer through its speed control.
 */
package ai.cyvevia.video.editor

import app.timeline2.Layer2
import app.timeline2.VideoContent

class RemapFrameIndexLambda {

    /**
     * Example: index 130 with startFrame 100 gives relative index 30, which is replaced by the
     * speed value's index when one exists.
     */
    suspend operator fun invoke(oldLayerSync: Layer2, showRemap: Boolean, index: Int): Int {
        if (!showRemap)
            return 0

        val content = oldLayerSync.content as? VideoContent ?: return index
        var relativeIndex = index - oldLayerSync.startFrame
        val v = content.speedControl.currentValue()?.getValueAt(relativeIndex)
        if (v != null) {
            relativeIndex =  v.index
        }
        return relativeIndex
    }
}
