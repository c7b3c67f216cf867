/*
 * Asks the effect engine for auxiliary layer data at a composition time and waits for its JSON
 * reply. invoke sends the request with enum keys replaced by their integer codes, then reads one
 * value from lutFlow, which AuxiliaryInfoCollector parses with listAdapter.
 */
package ai.cyvevia.video.editor.main.usecase

import kotlinx.coroutines.flow.take
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import app.player2.UnityEffectBridge

class FetchLayerAuxiliaryInfoUseCase (private val unityAeController: UnityEffectBridge) {

    /**
     * Built on first use, then reused by every call on this instance.
     */
    val listAdapter: Lazy<JsonAdapter<List<LayerAuxiliaryInfo>>> = lazy {
        Moshi.Builder().build().adapter(Types.newParameterizedType(List::class.java, LayerAuxiliaryInfo::class.java))
    }

    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(
        dataType: Map<AuxiliaryDataType, String>,
        aeCompTime: Double
        ) : List<LayerAuxiliaryInfo> = unityAeController.run {
            unityAeEngine.fetchProjectAuxiliaryData(
                dataType.mapKeys { it.key.value },
                aeCompTime
            )
            (flow<Any?> { lutFlow.take(1).collect(AuxiliaryInfoCollector(this, this@FetchLayerAuxiliaryInfoUseCase)) }.firstOrNull() as List<LayerAuxiliaryInfo>?).orEmpty()
        }
}
