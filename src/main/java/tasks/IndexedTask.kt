package tasks

import ai.cyvevia.video.shareresults.ShareProjectResultActivity
import app.share.result.ShareContent

/**
 * Deferred task with several roles picked by [kind]; it runs when invoked (UiActionRunnable 22).
 * Kind 4 (ShareResultEventCollector, start of the share popup's grow animation): dresses the simple
 * code card with the content's blurred cover, [flag] giving its shadow switch.
 */
class IndexedTask(
    private val kind: Int,
    private val target: Any?,
    private val value: Any?,
    private val flag: Boolean,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            4 -> {
                val card = (target as ShareProjectResultActivity).binding.simpleCodeView
                card.noShadow = flag
                card.backgroundBitmap = (value as ShareContent).blurThumbnail
                card.invalidate()
            }
            else -> throw IllegalArgumentException("unknown task kind $kind")
        }
    }
}
