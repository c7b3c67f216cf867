package ai.cyvevia.video.editor

/**
 * 标记区域UI
 *
 * @property labelColor 标签颜色
 * @property isAddLabel 是否为添加标签模式
 * @property labels 标签帧集合
 */
data class FrameLabelUiState(
    val labelColor: Int,
    val isAddLabel: Boolean,
    val labels: List<*>
)
