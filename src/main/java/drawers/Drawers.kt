package drawers

import app.editor.layer.LayerItem
import app.editor.model.AudioInfo
import com.renbenix.cyvevia.model.domain.Content
import com.renbenix.cyvevia.model.domain.LayerType

// The drawers of one layer on a key frame track (TimeRemappingView builds them for its
// LayerRenderer), under the names the time remapping panel knows them by.

/** A photo layer: its image repeated along the layer. */
typealias PhotoLayerDrawer = app.editor.layer.RepeatedBitmapDrawer

/** A video layer: its frames along the layer. */
typealias VideoLayerDrawer = app.editor.layer.LayerFrameRenderer

/** An audio layer: its wave. */
typealias AudioLayerDrawer = app.editor.layer.AudioWaveDrawer

/** A composition layer: a striped band. */
typealias CompositionLayerDrawer = app.editor.layer.StripeBackgroundDrawer

/** The knobs at both ends of the selected layer. */
typealias SelectDrawer = app.editor.layer.LayerKnobDrawer

/** The beat markers over the layer. */
internal typealias TrackBackgroundDrawer = app.editor.layer.BeatMarkerDrawer

/** A band over the track: mode 1 the whole duration behind the layer, mode 0 the mask outside the edited curve. */
typealias CurveMaskDrawer = app.editor.layer.TrackRangeDrawer

/** The barriers at the ends the layer cannot pass. */
typealias FrameDrawer = app.editor.layer.BarrierDrawer

/** The label of a dynamic video layer. */
typealias DynamicVideoDrawer = app.editor.layer.ThumbnailLabelDrawer

/** The layer as the drawers see it (a LayerItem), from its values in this order. */
@Suppress("FunctionName")
fun LayerDrawInfo(
    guid: String,
    trackIndex: Int,
    startFrame: Int,
    frameCount: Int,
    backgroundColor: Int,
    textColor: Int,
    iconResourceId: Int,
    content: Content?,
    name: String,
    type: LayerType,
    indicatorIconIds: List<Int>?,
    isSelected: Boolean,
    isEnable: Boolean,
    audioInfo: AudioInfo?,
    isExplained: Boolean,
): LayerItem = LayerItem(
    guid = guid,
    trackIndex = trackIndex,
    startFrame = startFrame,
    frameCount = frameCount,
    backgroundColor = backgroundColor,
    textColor = textColor,
    iconResourceId = iconResourceId,
    content = content,
    name = name,
    type = type,
    indicatorIconIds = indicatorIconIds,
    isSelected = isSelected,
    isEnable = isEnable,
    audioInfo = audioInfo,
    isExplained = isExplained,
)
