package ai.cyvevia.video.editor.trackpanel.panel.usecase

import app.player2.UnityEffectBridge
import com.squareup.moshi.Types
import com.squareup.moshi.Moshi

/**
 * Holds the bridge whose textSizeFlow the runner reads snapshots from.
 */
class FetchPropertySnapshotsUseCase internal constructor(
    internal val unityAeController: UnityEffectBridge
) {
    internal val jsonAdapter = Moshi.Builder().build()
    internal val snapshotListAdapter =
        Types.newParameterizedType(MutableList::class.java, PropertySnapshotSet::class.java)
}
