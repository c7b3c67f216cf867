package media

import reverse.video.VideoTransformer

/**
 * An encoder's progress callback, picked by [kind]: 6 hands a VideoTransformer's encode progress
 * (0..99) to its listener as a fraction.
 */
class MediaCallback(private val target: Any, private val kind: Int) : (Int) -> Unit {
    override fun invoke(progress: Int) {
        (target as VideoTransformer).listener.onProgressChanged(progress / 100f)
    }
}
