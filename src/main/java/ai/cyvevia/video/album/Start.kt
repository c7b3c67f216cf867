package ai.cyvevia.video.album

import android.net.Uri

// 开始选择资源
data class Start(
    val uri: Uri
) : AlbumPlaceholder()
