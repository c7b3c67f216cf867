package ai.cyvevia.video.album

import android.net.Uri

// 资源选择完成
data class Complete(
    val uri: Uri
) : AlbumPlaceholder()
