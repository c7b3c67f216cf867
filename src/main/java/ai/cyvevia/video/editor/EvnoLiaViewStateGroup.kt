package ai.cyvevia.video.editor

import app.timeline2.VideoContent

/**
 * 状态组，包含了影响时间重映射视图显示的相关状态
 */
data class EvnoLiaViewStateGroup(
    val isPlaying: Boolean,
    val timeRemappingViewVisible: Boolean,
    val curvePanelEnabled: Boolean,
    val video: VideoContent?
)
