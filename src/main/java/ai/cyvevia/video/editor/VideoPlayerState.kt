package ai.cyvevia.video.editor

// 定义视频播放器的不同状态
enum class VideoPlayerState {
    /**
     * Declaration order sets ordinal values, so reordering changes ordinal and compareTo.
     */
    Nothing,          // 空状态
    ResourceNotFound, // 视频资源未找到
    Playable,         // 视频可播放
    Limited           // 视频播放受限
}
