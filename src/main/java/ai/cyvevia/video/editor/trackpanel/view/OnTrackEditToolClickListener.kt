/*
 * Declares the callbacks for layer editing actions such as cutting, copying, deleting, moving and
 * lengthening. Three of them take a LayerOpDirection argument.
 */
package ai.cyvevia.video.editor.trackpanel.view

import ai.cyvevia.video.editor.trackpanel.timeline.LayerOpDirection

interface OnTrackEditToolClickListener {
    fun onLayerCutOff()
    fun onLayerCopy()
    fun onLayerDelete()
    fun onLayerCutHead()
    fun onLayerCutTail()
    fun onLayerMove(move : LayerOpDirection)
    fun onLayerMoveHead()
    fun onLayerMoveTail(moveFactor : LayerOpDirection)
    fun onLayerLengthen(moveFactor : LayerOpDirection)
}
