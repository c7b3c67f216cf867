package ai.cyvevia.video.settings

import kotlinx.coroutines.CoroutineScope

/**
 * The redeem row's click (SettingClickHandler kind 2, on layoutArchivalNumber): the redeem code
 * dialog, once its login gate passes (showRedeemDialog).
 */
internal class DuplicateLayerContinuation(private val fragment: SettingFragment, continuation: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = showRedeemDialog(fragment)
}
