/*
 * Immutable UI state for playback, preview, export and screenshot flags; by default the project is
 * loaded, playback is stopped, preview is half and 1080P export is off.
 */
package ai.cyvevia.video.editor

data class MainUiState(
    val isProjectLoaded: Boolean = true,  // 工程是否已加载
    val screenshotEnable: Boolean = false,  // 是否开启截屏功能
    val exportResolution: String = "1080P",  // 导出分辨率
    val exportEnable: Boolean = false,  // 是否开启导出功能
    val isPlaying: Boolean = false,  // 是否正在播放
    val videoPlayerState: VideoPlayerState = VideoPlayerState.Nothing,  // 播放器状态
    val previewLevel: PreviewLevel = PreviewLevel.Half,  // 预览分辨率等级
)
