package ai.cyvevia.video.editor.effect

import ai.cyvevia.video.editor.NormalEffectUiState
import app.effects.EffectPropertyUI
import app.timeline2.Effect
import app.timeline2.Layer2
import com.renbenix.cyvevia.model.domain.UIType
import keyframe.KeyframeUi
import keyframe.KeyframeUiState
import android.view.View

/**
 * The parameter panel's state of the expanded [effect] on [layer] at the playhead [frame]: each
 * property of the effect is a row, in the effect's order (a row's position is the index that its
 * edit names, UpdateEffectPropertyLambda), with its value at the playhead; the key frames shown
 * are those of the [selected] row's property. Null for an effect with HSL rows, which the
 * panel's HSL list shows from another state.
 */
fun effectParamState(effect: Effect, layer: Layer2, frame: Int, selected: Int): NormalEffectUiState? {
    val properties = effect.properties.orEmpty()
    if (properties.any { it.uiType == UIType.HSL }) return null
    val localFrame = frame - layer.startFrame
    val rows = properties.mapIndexedTo(ArrayList<Any?>()) { index, property ->
        @Suppress("UNCHECKED_CAST")
        EffectPropertyUI(
            name = property.name,
            effectGuid = property.effectGuid,
            packageGuid = property.packageGuid,
            key = property.key,
            uiType = property.uiType,
            params = property.options as Map<Any, String>?,
            valueType = property.valueType,
            value = property.getValueAt(localFrame),
            valueStep = property.uiValueStep,
            valueMax = property.uiMaxValue,
            valueMin = property.uiMinValue,
            isSelected = index == selected,
            hasKeyFrame = property.keyFrames.isNotEmpty(),
            isEnabled = effect.isEnable,
            extra = property.extra,
        )
    }
    // Key frames stand at the property's frames from the layer start; the panel's track counts from the composition start.
    val frames = properties.getOrNull(selected)?.keyFrames.orEmpty().map { it.frameIndex + layer.startFrame }
    return NormalEffectUiState(
        effect.toEffectUI(),
        rows,
        KeyframeUiState(frames.mapTo(ArrayList<Any?>()) { KeyframeUi(it, null) }, frame !in frames, null, null),
        properties.any { it.value != it.uiDefaultValue || it.keyFrames.isNotEmpty() },
        true,
        false,
        properties.any { it.uiType == UIType.COLOR || it.uiType == UIType.COLOR_WITH_ALPHA },
        effect.isEnable,
    )
}

/**
 * Shows the parameters of the expanded effect ([state]; nothing for null) on the panel's tools
 * bar: a hidden bar slides in with its rows, a shown one takes the new values.
 */
fun EffectFunctionView.showEffectParams(state: NormalEffectUiState?) {
    state ?: return
    val bar = binding.root.findViewWithTag<EffectParamToolsBar>("effectParamView") ?: return
    if (bar.visibility == View.VISIBLE) bar.update(state) else bar.show(state)
}
