package ai.cyvevia.video.initialize

import android.net.Uri

// 视频选择结果回调
internal inline fun notifyPickerPairLambda(
    callback: InitializeProjectCallback,
    pair: Pair<Uri?, String?>
) {
    // Inlined, so it runs on the caller's thread; either pair member may be null.
    callback.invoke(pair)
}
