package app.editor.dispatch

import com.renbenix.cyvevia.util.extensions.ContextUtils

/**
 * Sizes of the track panel, in pixels of the current display. Several names hold one size: the
 * drawers and views name a size after what they draw with it.
 */
object TrackDimens {
    /** Height of one track row of the track list. */
    val trackHeight: Float = ContextUtils.dpToPxFloat(48)
    val TRACK_ITEM_HEIGHT: Float = trackHeight

    /** Width of one frame at zoom 1 in the track panel. */
    val frameWidth: Float = ContextUtils.dpToPxFloat(2)

    /** Width of one frame at zoom 1 in a single-track panel. */
    val UNIT_WIDTH: Float = frameWidth

    /** Vertical scroll that moves the track cursor by one track. */
    val scrollStep: Float = trackHeight

    /** Lowest zoom; the highest is 3. */
    const val MIN: Float = 0.1f
    const val minZoomScale: Float = MIN

    /** Thumbnail width that a video frame fills on its track. */
    val trackWidthPx: Float = ContextUtils.dpToPxFloat(40)

    val verticalPadding: Float = ContextUtils.dpToPxFloat(2)
    val verticalInset: Float = verticalPadding

    val presetTrackTop: Float = ContextUtils.dpToPxFloat(4)
    val presetTrackHeight: Float = ContextUtils.dpToPxFloat(24)

    val KEYFRAME_ITEM_TOP: Float = ContextUtils.dpToPxFloat(2)
    val KEYFRAME_ITEM_HEIGHT: Float = trackHeight - 2 * KEYFRAME_ITEM_TOP

    /** Ruler and frame-view ticks. */
    val longTick: Float = ContextUtils.dpToPxFloat(8)
    val mediumTick: Float = ContextUtils.dpToPxFloat(6)
    val shortTick: Float = ContextUtils.dpToPxFloat(4)
    val lineLength: Float = mediumTick
    val blockHeight: Float = ContextUtils.dpToPxFloat(4)
    val strokeWidth: Float = ContextUtils.dpToPxFloat(1)

    /** Trim knobs at both ends of a selected layer. */
    val knobWidth: Float = ContextUtils.dpToPxFloat(16)
    val handleWidth: Float = knobWidth
    val knobVerticalPadding: Float = 0f
    val knobCornerRadius: Float = ContextUtils.dpToPxFloat(4)
    val secondaryKnobCornerRadius: Float = ContextUtils.dpToPxFloat(2)

    val cornerRadius: Float = ContextUtils.dpToPxFloat(4)
    val primaryCornerRadius: Float = cornerRadius
    val smallCornerRadius: Float = ContextUtils.dpToPxFloat(2)
    val secondaryCornerRadius: Float = smallCornerRadius

    /** Fading edge at the bottom of the track list. */
    val gradientHeight: Float = ContextUtils.dpToPxFloat(24)
    val fadeHeight: Float = gradientHeight

    /** How far an icon row may run past its layer's right edge. */
    val overflowAllowance: Float = ContextUtils.dpToPxFloat(2)
}
