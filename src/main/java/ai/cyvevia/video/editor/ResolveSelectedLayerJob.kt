/*
 * Runs ApplyCurveToRangeCoroutine for the selected layer's property at the scrolled track index.
 * When that yields true, it refreshes the layer entity and re-reads the matching property from the
 * current composition. It then passes that property to updateLayerEffect.
 */
package ai.cyvevia.video.editor

import app.keyframe.ApplyCurveToRangeCoroutine

internal suspend fun EditorViewModel.resolveSelectedLayerJob(layerType: Int, effectType: Int) {
    val assetGuid = activeAssetIdFlow.value ?: return
    val layer = selectedLayerFlow.value ?: return
    val trackIndex = trackScrollFlow.value
    val property = layer.properties?.get(trackIndex) ?: return
    val layerGuid = property.packageGuid
    // effectGuid takes property.key and blendKey takes property.effectGuid. Both are passed in
    // these roles to the coroutine and to findProperty.
    val effectGuid = property.key
    val blendKey = property.effectGuid
    val calculator = viewController.calculator
    val updated = coroutine.B.r(
        ApplyCurveToRangeCoroutine(layerType, effectType, calculator, assetGuid, layerGuid, blendKey, effectGuid, null),
        coroutine.I_2.a
    ) as Boolean
    if (!updated) return
    refreshLayerEntity(assetGuid, layerGuid, true)
    val current = projectEditingRepository.currentComposition() ?: return
    // The layer guid is looked up as an effect in the current composition. Any missing step ends
    // the job after the refresh.
    val effect = current.findEffect(layerGuid) ?: return
    val blend = effect.findProperty(blendKey, effectGuid) ?: return
    updateLayerEffect(assetGuid, blend.packageGuid, property, blend, false)
}
