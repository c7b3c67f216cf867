/*
 * Adapts a one-argument callback to a MediaPreparationListener, with mode choosing how the
 * argument is read.
 */
package app.imageprocessing

import us.cyvevia.video.preparation.listener.MediaPreparationListener

class ListenerCallback(val listener : MediaPreparationListener?, val mode : Int): (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when(mode) {
            0 -> {
                val progress = p1 as Double

                // Progress is scaled to 95%, so 1.0 reports 0.95; a null listener drops it.
                listener?.onProgress(progress.toFloat() * 0.95f)

                return
            }
            1 -> {
                val msg: String = p1 as String

                // A String argument is reported as a warning.
                listener?.onError(Exception("restructure video error, msg is $msg"), MediaPreparationListener.ErrorType.WARNING)
            }
            else -> {
                val progress = p1 as Double

                listener?.onProgress(progress.toFloat() * 0.95f)
            }
        }
    }
}
