/*
 * When the named built-in resource is a video and the content is VideoContent, wraps the requested
 * time into a 300-frame cycle before passing it to manager.proceed. Otherwise the incoming info
 * goes on unchanged, including when no resource is found.
 */
package app.mapping

import ai.cyvevia.video.editor.main.zalsazo.ZalsaZoProcessor
import com.dormelia.cyvevia.datasource.local.media.LocalMediaDatasourceType
import app.zalsazo.FrameDecoderManager
import app.zalsazo.FrameInput
import app.zalsazo.ZalsaZoInfo
import math.MathUtils
import app.timeline2.VideoContent
import us.renbenix.cyvevia.repository.BuiltinResourceRepository
import app.cyvevia.util.ClampUtils

class VideoLoopFrameMapper(
  val builtinResourceRepository: BuiltinResourceRepository
) : ZalsaZoProcessor {
  override fun process(manager: FrameDecoderManager): ZalsaZoInfo {
    val zalsaZoInfo = manager.budget as ZalsaZoInfo

    val frameInput = manager.cache as FrameInput
    val content = frameInput.content
    val frame = frameInput.frameIndex

    val resource = builtinResourceRepository.observeResource(content.getName())
    return manager.proceed(
      if (resource?.type == LocalMediaDatasourceType.Video && content is VideoContent) {
        // The frame number is frame × (time + offset) after roundToFrame, so frame 30, time 11 and
        // offset 0 give 330, which wraps to 30.
        zalsaZoInfo.copy(time = // 计算 将时间戳转换为 帧
          (MathUtils.roundToFrame(
            frame / 1000.0 * ((frameInput.time + frameInput.offset) * 1000),
          ) % 300) // 截断循环播放的帧
            .run { ClampUtils.framesToSeconds(this, frame) }
            .toFloat()
        )
      } else {
        zalsaZoInfo
      }
    )
  }
}
