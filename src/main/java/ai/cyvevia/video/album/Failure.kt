package ai.cyvevia.video.album

// 资源获取失败
data class Failure(
    val exception: Exception
) : AlbumPlaceholder() {
    /** The exception, under the name the picker page shows. */
    val error: Exception get() = exception
}
