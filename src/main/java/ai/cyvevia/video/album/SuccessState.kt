package ai.cyvevia.video.album

import ai.cyvevia.video.album.model.ResourcePickerResult

// 资源准备完成
data class SuccessState(
    val result: ResourcePickerResult
) : AlbumPlaceholder() {
    /** The picked resource, under the name the picker page hands on. */
    val res: ResourcePickerResult get() = result
}
