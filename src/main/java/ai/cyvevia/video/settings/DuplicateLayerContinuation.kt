package ai.cyvevia.video.settings

import kotlinx.coroutines.CoroutineScope

/** The archival number row's click (SettingClickHandler kind 2): opens the archival information page. */
internal class DuplicateLayerContinuation(private val fragment: SettingFragment, continuation: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.jumpToLink(LinkJumpType.Archival)
}
