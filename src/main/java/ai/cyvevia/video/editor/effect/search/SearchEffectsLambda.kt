/*
 * Runs an effect search for one keyword and publishes the results to the view model's search
 * state. An empty keyword emits an empty list and returns at once, so the results clear without
 * querying the repository. Otherwise each repository match is turned into an effect package item.
 * The item's effect type is looked up from its code, and its visibility is computed for the
 * current layer.
 */
package ai.cyvevia.video.editor.effect.search

import ai.cyvevia.video.editor.effect.model.EffectPackageUI
import app.cyvevia.convert.shouldIncludeEffectForLayer as isEffectVisibleForLayer
import com.renbenix.cyvevia.model.domain.EffectType
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.model.resource.EffectResourceType
import kotlinx.coroutines.CoroutineScope
import us.renbenix.cyvevia.repository.model.ResourceInstallationStatus

class SearchEffectsLambda(
    private val keyword: String,
    private val viewModel: EffectSearchViewModel,
    private val layerType: LayerType?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val flow = viewModel.searchState
        if (keyword.isEmpty()) {
            flow.emit(emptyList())
            return
        }
        val repository = viewModel.repository
        val list = repository.searchEffects(keyword)
        val result = list.map { e ->
            val effectType = EffectType.map[e.unityEffectType] ?: EffectType.UNKNOWN
            // Visibility depends on the layer type, which may be null, together with the effect's
            // key.
            val isVisibleForLayer = isEffectVisibleForLayer(effectType, layerType, e.effectKey)
            EffectPackageUI(
                e.id,
                e.iconPath,
                null,
                e.defaultName,
                e.effectKey,
                false,
                effectType,
                isVisibleForLayer,
                e.isVip,
                e.clientVersion,
                e.effectKey,
                ResourceInstallationStatus.INSTALLED,
                EffectResourceType.Effect,
                e.categoryId
            )
        }
        flow.emit(result)

    }

}
