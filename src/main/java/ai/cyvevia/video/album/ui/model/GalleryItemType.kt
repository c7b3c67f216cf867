package ai.cyvevia.video.album.ui.model

/**
 * 相册项类型枚举，区分照片和视频类型
 */
enum class GalleryItemType {
    /**
     * Declaration order fixes the ordinals, so reordering changes PHOTO's and VIDEO's ordinal
     * values.
     */
    PHOTO, // 照片类型
    VIDEO  // 视频类型
}
