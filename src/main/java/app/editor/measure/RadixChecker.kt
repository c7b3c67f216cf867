package app.editor.measure

import app.editor.dispatch.TrackDimens

/**
 * Thumbnail tile sizes of a layer on a track, picked by the layer item's drawLayerType, as the
 * drawers use it: 0 is a layer of the track list, whose thumbnails are trackWidthPx wide; any other
 * type is a layer of a single-track row, whose thumbnails are square to that row's height
 * (presetTrackHeight).
 */
object RadixChecker {

    /** Width in pixels of one repeated bitmap tile. */
    fun tileWidth(drawLayerType: Int): Float =
        if (drawLayerType == 0) TrackDimens.trackWidthPx else TrackDimens.presetTrackHeight

    /** Pixels that one video frame thumbnail covers along the track: the tile width of the type. */
    fun layerScale(drawLayerType: Int): Float = tileWidth(drawLayerType)
}
