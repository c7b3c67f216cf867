/*
 * Resets the selected effect property to its UI default value and clears its keyframes. It finds
 * the property through the selected effect and group index and replaces it in the current
 * composition. If the repository reports success, it refreshes the engine entity and reads the
 * stored property again to update keyframe values. A missing selection ends the job without any
 * change.
 */
package ai.cyvevia.video.editor

import log.AppLogger

class ResetEffectPropertyJob(private val model: EditorViewModel) {
    suspend operator fun invoke() {
        AppLogger.instance().log("resetEffectProperty")
        val resId = model.selectedResId.value ?: return
        val layerEffect = model.selectedEffectState.flow.value ?: return
        val groupIndex = (model.selectedGroupIndex.value).toInt()
        val property = layerEffect.properties?.get(groupIndex) ?: return
        val repository = model.trackRenderer.propertyEditor.repository
        val composition = repository.currentComposition
        val currentEffect = composition?.props(property.effectGuid)
        val currentProperty = currentEffect?.props(property.key, property.packageGuid)
        // A missing composition or property gives false, so none of the refresh steps run.
        val result = if (composition == null || currentProperty == null) {
            false
        } else {
            // Restore the default value and clear the time list
            repository.replaceProperties(
                composition.guid,
                property.effectGuid,
                listOf(currentProperty).map { param ->
                    param.copy(
                        value = param.uiDefaultValue,
                        keyFrames = emptyList()
                    )
                }
            )
        }
        if (result) {
            model.updateEntityParameter(resId, property.effectGuid, true)
            // The property is read again after the replace, so the keyframe update uses the stored
            // copy rather than the one from before the reset.
            val effect = model.projectEditingRepository.getCurrentComposition()?.props(property.effectGuid) ?: return
            val groupProp = effect.props(property.key, property.packageGuid) ?: return
            model.updateKeyframeValue(resId, groupProp.effectGuid, property, groupProp, false)
        }
    }
}
