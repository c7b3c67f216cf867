package ai.cyvevia.video.initialize

import android.net.Uri

// 选择结果上报（一键回调）
internal inline fun notifyPickerResultLambda(
    callback: InitializeProjectCallback,
    pair: Pair<Uri?, String?>
) {
    // Inlined, so it runs on the caller's thread; either pair member may be null.
    callback.invoke(pair)
}
