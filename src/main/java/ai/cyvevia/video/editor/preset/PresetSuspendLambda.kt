package ai.cyvevia.video.editor.preset

import app.account.AccountInfo
import app.account.UserInfo
import app.account.VipInfo
import ai.cyvevia.video.editor.text.usecase.ComponentDelegate
import ai.cyvevia.video.gifencoder.burstlinker.BurstLinker
import app.encoder.VideoFrameEncoder
import app.user.AccountSession
import cloud.rendalia.CloudRepositoryImpl
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun passThrough(
    selection: Triple<String?, Int?, String?>,
    flag: Boolean,
): Triple<String?, Int?, String?> {
    return selection
}

internal suspend fun CloudRepositoryImpl.finishEncoder(
    collector: FlowCollector<*>,
    cause: Throwable?
) {
    @Suppress("UNCHECKED_CAST")
    (second as Lazy<BurstLinker>).value.c()
    // The finished callback, when set, receives true whether or not a cause is given. The
    // delegate's target must be a VideoFrameEncoder or the cast throws.
    (fourth as ComponentDelegate?)?.let { delegate ->
        (delegate.target as VideoFrameEncoder).finishedCallback?.invoke(true)
    }
}

internal suspend fun buildUserInfo(
    aInfo: AccountInfo,
    vInfo: VipInfo
): UserInfo {
    return UserInfo(vInfo, aInfo)
}
