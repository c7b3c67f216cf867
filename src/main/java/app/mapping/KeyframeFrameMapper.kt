/*
 * Rewrites the playback time of a frame request in one of four modes chosen by memory: curve
 * speed, timeline scaling, linear speed, or keyframe remap. Each mode reads the incoming
 * ZalsaZoInfo from manager.budget and the clip details from manager.cache as FrameInput. Modes 0
 * and 2 and the remap mode hand their result to manager.proceed and return what it gives back,
 * while mode 1 returns its copy without calling proceed. The remap mode also keeps the last mapped
 * time per layer in the shared lastValues map.
 */
package app.mapping

import ai.cyvevia.video.editor.main.zalsazo.ZalsaZoProcessor
import com.renbenix.cyvevia.model.domain.RemapKeyFramePropertyValue
import com.renbenix.cyvevia.model.domain.speedcontrol.CurveSpeed
import convert.coerceInIntRange
import app.zalsazo.FrameDecoderManager
import app.zalsazo.FrameInput
import app.zalsazo.ZalsaZoInfo
import kotlin.math.ceil
import math.MathUtils
import app.timeline2.VideoContent
import app.cyvevia.util.ClampUtils

class KeyframeFrameMapper(val memory: Int) : ZalsaZoProcessor {
  override fun process(manager: FrameDecoderManager): ZalsaZoInfo {
    return when (memory) {
      0 -> {
        // Curve speed mapping
        var mappingInfo = manager.budget as ZalsaZoInfo
        val frameInput = manager.cache as FrameInput

        val content = frameInput.content
        val frame = frameInput.frameIndex
        if (content is VideoContent && content.speedControl.curveSpeed != null) {
          val curveSpeed = content.speedControl.curveSpeed!!
          val max = ClampUtils.framesToSeconds(content.end - content.offset, frame).toFloat()
          val fMax = frame.toFloat()
          // Set time mapping if needed
          if (curveSpeed.timeMapping.isEmpty()) {
            CurveSpeed.updateTimeMapping(curveSpeed, max, fMax)
          }
          // Use the mapped origin time when one is found
          val timeMapping = curveSpeed.findTimeMapping(frameInput.time, false)
          // Without a matching entry the incoming time is passed on unchanged.
          if (timeMapping != null) {
            mappingInfo =
                mappingInfo.copy(time = timeMapping.originTime + frameInput.offset)
          }
        }
        manager.proceed(mappingInfo)
      }

      1 -> { // Timeline mapping
        val frameInput = manager.cache as FrameInput
        val content = frameInput.content
        // This stays 1 unless the content is explained video, in which case time is multiplied by
        // frame / frameRate, so frame 60 and frameRate 30 turn 1.5 seconds into 3.0.
        var fps = 1f
        if (content is VideoContent) {
          val frame = frameInput.frameIndex
          if (content.isExplained) {
            fps = frame / content.frameRate
          }
        }
        val mappingInfo = manager.budget as ZalsaZoInfo
        mappingInfo.copy(time = mappingInfo.time * fps)
      }

      2 -> {
        // Linear mapping
        var mappingInfo = manager.budget as ZalsaZoInfo
        val frameInput = manager.cache as FrameInput
        val content = frameInput.content
        if (content is VideoContent && content.speedControl.linearSpeed != null) {
          val linearSpeed = content.speedControl.linearSpeed!!
          val speed = linearSpeed.getFloatValue()
          val y = frameInput.offset
          val x = frameInput.time
          // Time 2.0 at speed 1.5 with offset 0.5 becomes 3.5.
          mappingInfo = mappingInfo.copy(time = x * speed + y)
        }
        manager.proceed(mappingInfo)
      }

      else -> {
        // Key frame remap
        var frameInfo = manager.budget as ZalsaZoInfo
        val frameInput = manager.cache as FrameInput

        val content = frameInput.content
        val layer = frameInput.layer
        val guid = layer.guid

        val frame = frameInput.frameIndex
        var hasKeyFrame = false

        if (content is VideoContent) {
          val keyFrames = content.speedControl.remap?.keyFrames
          hasKeyFrame = keyFrames != null && keyFrames.isNotEmpty()
        }

        if (hasKeyFrame) {
          content as VideoContent
          val property = content.speedControl.remap!!
          // frame / 1000.0 times time × 1000 reduces to frame × time, so frame 30 and time 2.0
          // give 60 before roundToFrame.
          val speedMicroseconds = MathUtils.roundToFrame(
            frame / 1000.0 * (frameInput.time * 1000),
          )
          val value =
              (property.getValueAt(speedMicroseconds) as RemapKeyFramePropertyValue).i

          // The remapped value is held to 0 through frameCount − 1, so 130 with 100 frames becomes
          // 99.
          val index = value.coerceInIntRange(0 until content.frameCount)
          frameInfo = frameInfo.copy(time = ClampUtils.framesToSeconds(index, frame).toFloat()
          )
        }

        val processed = manager.proceed(frameInfo)

        // Remember the last mapped time per layer; a large backward jump switches to the reversed resource
        val lastValues = frameInput.lastValues
        if (lastValues != null) {
          // A guid seen for the first time counts as 0, and the new time is stored before the
          // comparison so the next call compares against it.
          val last = lastValues[guid] ?: 0.0f
          val current = processed.time
          lastValues[guid] = current
          if (hasKeyFrame && last > current) {
            content as VideoContent
            val fRate = if (content.isExplained) content.frameRate else frame.toFloat()
            val diff = Math.round((last - current) * fRate)
            // A backward step switches only when it spans fewer than layer.frameCount − 5 frames:
            // last 2.0 and current 1.5 at fRate 30 give 15, which passes for 100 frames.
            if (diff < layer.frameCount - 5) {
              val resourceId = content.reversedResourceId
              if (resourceId != null) {
                // The returned time counts back from the last frame of the reversed resource, and
                // the result of proceed is dropped.
                return ZalsaZoInfo(
                  resourceId,
                  ClampUtils.framesToSeconds(
                    content.frameCount - 1, ceil(content.frameRate.toDouble()).toFloat().toInt()
                  ).toFloat() - current
                )
              }
            }

          }
        }
        processed
      }
    }
  }
}
