package ai.cyvevia.video.editor

import app.timeline2.VideoContent

/** The preview's helpers (snapping, grid, rulers) together with the video on the timeline (ViewStateCombiner). */
data class CombinedViewState(
    val snapEnabled: Boolean,
    val gridVisible: Boolean,
    val rulersVisible: Boolean,
    val timelineState: VideoContent,
)
