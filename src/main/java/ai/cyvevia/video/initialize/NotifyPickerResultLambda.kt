package ai.cyvevia.video.initialize

import android.os.Bundle
import us.cyvevia.video.model.MediaBrief

// 选择结果上报（一键回调）
internal inline fun notifyPickerResultLambda(
    callback: InitializeProjectCallback,
    pair: Pair<MediaBrief.Type, Bundle>?
) {
    // Inlined, so it runs on the caller's thread; a null pair means the media could not be resolved.
    callback.invoke(pair)
}
