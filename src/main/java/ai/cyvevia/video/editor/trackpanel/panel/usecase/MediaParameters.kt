package ai.cyvevia.video.editor.trackpanel.panel.usecase

/**
 * 素材参数
 */
data class MediaParameters(
    val medias: List<Any?>,
    val start: Int,
    val frameCount: Int,
    val explain: Boolean)
