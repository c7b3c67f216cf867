/*
 * Callbacks for a menu that reports frame deltas, confirmation and dismissal.
 */
package ai.cyvevia.video.editor.keyframe.view

interface ISecondMenuFrameChangeListener {

  fun onFrameChanged(frameDelta: Int)

  fun onMenuConfirm()

  fun onMenuDismiss()
}
