package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.remap.reversevideo.ProgressListener
import kotlinx.coroutines.flow.update

/**
 * The reverse video job's progress (ReverseVideoJobLauncher, kind 0): each share of the whole job
 * (0 to 1) goes to the editor's reverseVideoProgress in percent.
 */
class DeliverEventHandler(private val model: EditorViewModel, private val kind: Int) : ProgressListener {
    override fun onProgressChanged(progress: Float) {
        model.reverseVideoProgress.update { (progress * 100).toInt() }
    }
}
