package app.replace3

import com.dormelia.cyvevia.datasource.local.media.LocalMediaDatasourceType

/**
 * 内置外部媒体资源
 */
data class BuiltInMediaResource(
    val name: String,                        // 模板使用的素材名称
    val tempPath: String,                    // 模板素材路径
    val contentPath: String,                 // 模板素材内容路径
    val type: LocalMediaDatasourceType,      // 媒体类型
    val width: Int,                          // 媒体宽度
    val height: Int,                         // 媒体高度
    val frameCount: Int = 300,               // 视频帧数
    val frameRate: Float = 30f,              // 视频帧率
    val duration: Float = 10f,               // 视频 / 音频时长
    val sampleRate: Int = 0,                 // 音频采样率
    val sampleFormat: String = "",           // 音频格式
)
