package ai.cyvevia.video.initialize

import android.os.Bundle
import us.cyvevia.video.model.MediaBrief

// 视频选择结果回调
internal inline fun notifyPickerPairLambda(
    callback: InitializeProjectCallback,
    pair: Pair<MediaBrief.Type, Bundle>?
) {
    // Inlined, so it runs on the caller's thread; a null pair means the media could not be resolved.
    callback.invoke(pair)
}
