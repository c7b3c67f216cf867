/*
 * Packs the snap, grid and ruler flags with the VideoContent timeline state into one
 * CombinedViewState.
 */
package ai.cyvevia.video.editor

import app.timeline2.VideoContent

fun combine(
    snapEnabled: Boolean,
    gridVisible: Boolean,
    rulersVisible: Boolean,
    timelineState: VideoContent
): CombinedViewState {
    return CombinedViewState(snapEnabled, gridVisible, rulersVisible, timelineState)
}
