/*
 * Feeds the keyframe panel its TrackHelper and the curves for each category, and receives frame
 * changes as an ISecondMenuFrameChangeListener.
 */
package ai.cyvevia.video.editor.view.layerediting.editablekeyframe

import ai.cyvevia.video.editor.keyframe.view.ISecondMenuFrameChangeListener

import java.util.ArrayList

import us.renbenix.cyvevia.repository.curve.Curve

import track.TrackHelper

interface LayerDetailedEditingKeyFrameDataSource : ISecondMenuFrameChangeListener {
    fun provideTrackHelper(): TrackHelper?
    fun keyFramesFor(category: Curve.Category): ArrayList<Curve>
}
