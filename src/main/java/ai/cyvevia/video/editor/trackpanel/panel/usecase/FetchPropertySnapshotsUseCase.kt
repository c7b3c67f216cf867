package ai.cyvevia.video.editor.trackpanel.panel.usecase

import app.player2.UnityEffectBridge
import com.squareup.moshi.C
import com.squareup.moshi.y_2
import json.JsonBuffer

/**
 * Holds the bridge whose textSizeFlow the runner reads snapshots from.
 */
class FetchPropertySnapshotsUseCase(
    val unityAeController: UnityEffectBridge
) {
    private val jsonAdapter = y_2(JsonBuffer())
    private val snapshotListAdapter =
        C.f(MutableList::class.java, PropertySnapshotSet::class.java)
}
