package ai.cyvevia.video.album

// 资源准备进度 (0..1)
data class ProgressState(
    val progress: Float
) : AlbumPlaceholder()
