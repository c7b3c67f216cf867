package ai.cyvevia.video.editor.effect

import ai.cyvevia.video.editor.BaseEffectUiState
import ai.cyvevia.video.editor.ColorUi
import ai.cyvevia.video.editor.HslPanelState
import ai.cyvevia.video.editor.NormalEffectUiState
import app.curve.transform.TrackEditor
import app.effects.EffectPropertyUI
import app.keyframe2.CurveSelectionHelper
import app.timeline2.Effect
import app.timeline2.EffectProperty
import app.timeline2.Layer2
import com.renbenix.cyvevia.model.domain.UIType
import keyframe.KeyframeUi
import keyframe.KeyframeUiState
import android.graphics.Color
import android.view.View

/**
 * The parameter panel's state of the expanded [effect] on [layer] at the playhead [frame]: each
 * property of the effect is a row, in the effect's order (a row's position is the index that its
 * edit names, UpdateEffectPropertyLambda), with its value at the playhead; the key frames shown
 * are those of the [selected] row's property, with the curve of their segment at the playhead
 * ([curves] makes it; none without). Null for an effect with HSL rows, which the panel's HSL list
 * shows from another state.
 */
fun effectParamState(effect: Effect, layer: Layer2, frame: Int, selected: Int, curves: TrackEditor? = null): NormalEffectUiState? {
    val properties = effect.properties.orEmpty()
    if (properties.any { it.uiType == UIType.HSL }) return null
    val localFrame = frame - layer.startFrame
    val rows = properties.mapIndexedTo(ArrayList<Any?>()) { index, property ->
        property.toRow(effect, localFrame, index == selected)
    }
    return NormalEffectUiState(
        effect.toEffectUI(),
        rows,
        keyFrameState(listOfNotNull(properties.getOrNull(selected)), layer, frame, curves),
        properties.anyEdited(),
        true,
        false,
        properties.any { it.uiType == UIType.COLOR || it.uiType == UIType.COLOR_WITH_ALPHA },
        effect.isEnable,
    )
}

/**
 * The key frames of [properties] on the panel's track, which counts from the composition start
 * (the properties' key frames stand at frames from the layer start); one can be added at [frame]
 * unless one stands there. The key frame segment of a single property that holds [frame] gets its
 * curve from [curves] (editable between the first key frame and the last).
 */
private fun keyFrameState(properties: List<EffectProperty>, layer: Layer2, frame: Int, curves: TrackEditor? = null): KeyframeUiState {
    val frames = properties.flatMap { it.keyFrames }.map { it.frameIndex + layer.startFrame }.distinct().sorted()
    val frameUis = frames.map { KeyframeUi(it, null) }
    val curve = properties.singleOrNull()?.let { property ->
        curves?.createCurveUi(frame - layer.startFrame, property.keyFrames, CurveSelectionHelper.isSelectableRange(frameUis, frame))
    }
    return KeyframeUiState(ArrayList<Any?>(frameUis), frame !in frames, curve, null)
}

/** Whether a property is off its default or has key frames (the panel's reset is offered). */
private fun List<EffectProperty>.anyEdited() = any { it.value != it.uiDefaultValue || it.keyFrames.isNotEmpty() }

/** The row of [this] property of [effect] at the layer's frame [localFrame]. */
private fun EffectProperty.toRow(effect: Effect, localFrame: Int, selected: Boolean): EffectPropertyUI {
    @Suppress("UNCHECKED_CAST")
    return EffectPropertyUI(
        name = name,
        effectGuid = effectGuid,
        packageGuid = packageGuid,
        key = key,
        uiType = uiType,
        params = rowOptions(),
        valueType = valueType,
        value = getValueAt(localFrame),
        valueStep = uiValueStep,
        valueMax = uiMaxValue,
        valueMin = uiMinValue,
        isSelected = selected,
        hasKeyFrame = keyFrames.isNotEmpty(),
        isEnabled = effect.isEnable,
        extra = extra,
    )
}

/**
 * The options of a row: a list or channel mapping row offers each option's value with its name
 * (the property keeps them by name); a colour row keeps its colours by name.
 */
@Suppress("UNCHECKED_CAST")
private fun EffectProperty.rowOptions(): Map<Any, String>? = when (uiType) {
    UIType.LIST, UIType.CHANNEL_MAP -> options?.entries?.mapNotNull { (name, value) -> value?.let { it to name.toString() } }?.toMap()
    else -> options as Map<Any, String>?
}

/**
 * The parameter panel's state of the expanded [effect] with HSL rows: its HSL group's colours, the
 * one at [selected] (the first when there is none there) being edited, and the rows of the
 * parameters that the edited colour adjusts, in the effect's order (the HSL list names an edit by
 * the colour's place times three plus the row's place). The key frames shown are those of these
 * rows. Null for an effect without an HSL group.
 */
fun hslParamState(effect: Effect, layer: Layer2, frame: Int, selected: Int): HslPanelState? {
    val colors = effect.groupEffectParameter?.firstOrNull { it.uiType == UIType.HSL }?.uiGroup
    if (colors.isNullOrEmpty()) return null
    val editing = if (selected in colors.indices) selected else 0
    val keys = colors[editing].items.orEmpty()
    val properties = effect.properties.orEmpty().filter { it.key in keys }
    val localFrame = frame - layer.startFrame
    val rows = properties.mapTo(ArrayList<Any?>()) { it.toRow(effect, localFrame, false) }
    // A colour's hue range runs from the hue of the colour before it to that of the one after it.
    val hues = colors.map { FloatArray(3).also { hsv -> Color.colorToHSV(it.color, hsv) }[0].toInt() }
    val colorUis = colors.mapIndexedTo(ArrayList()) { index, item ->
        val range = Triple(hues[(index + hues.size - 1) % hues.size], hues[index], hues[(index + 1) % hues.size])
        ColorUi(item.name, item.colorValue, item.color, range, index == editing)
    }
    return HslPanelState(
        effect.toEffectUI(),
        rows,
        keyFrameState(properties, layer, frame),
        properties.anyEdited(),
        true,
        false,
        effect.isEnable,
        colorUis,
    )
}

/** The parameter panel's state of the expanded [effect]: its rows, or its HSL colours and rows. */
fun effectParamsState(effect: Effect, layer: Layer2, frame: Int, selected: Int, curves: TrackEditor? = null): BaseEffectUiState? =
    effectParamState(effect, layer, frame, selected, curves) ?: hslParamState(effect, layer, frame, selected)

/**
 * Shows the parameters of the expanded effect ([state]; nothing for null) on the panel's tools
 * bar: a hidden bar slides in with its rows, a shown one takes the new values. The panel's key
 * frame row shows their key frames, and its curve panel the curve of the segment at the playhead.
 */
fun EffectFunctionView.showEffectParams(state: BaseEffectUiState?) {
    state ?: return
    val bar = binding.root.findViewWithTag<EffectParamToolsBar>("effectParamView") ?: return
    if (bar.visibility == View.VISIBLE) bar.update(state) else bar.show(state)
    setKeyframeState(state.keyFrameUiState)
}
