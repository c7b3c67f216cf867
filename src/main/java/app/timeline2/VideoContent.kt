/*
 * Describes a video clip that spans whole frames from offset to end, with float deviations that
 * keep the exact trim times. trimStart and trimEnd store a trim time as a whole frame plus a
 * remainder in rangeDeviation, and getStart and getEnd add the two back together. getItems yields
 * a matting mask property only when cutout info is present.
 */
package app.timeline2

import com.renbenix.cyvevia.model.domain.MediaContent
import com.renbenix.cyvevia.model.domain.VideoFrameSize
import com.renbenix.cyvevia.model.domain.cutout.CutoutInfo
import com.renbenix.cyvevia.model.domain.speedcontrol.RangeDeviation
import app.media.speed.SpeedControl
import app.matting.VideoMattingMaskProperty
import app.transform3.SizeProperty
import geometry.computeFittedSize
import util.frameIndex
import app.editor.model.AudioInfo

data class VideoContent(
    override val offset: Int,
    override val width: Int,
    override val height: Int,
    override val id: String?,
    val resourceId: String,
    val remoteResourceId: String? = null,
    val frameCount: Int,
    val frameRate: Float,
    val audioId: String?,
    val audioInfo: AudioInfo,
    val isInterpolated: Boolean = false,
    val isExplained: Boolean,
    val end: Int,
    val reversedResourceId: String? = null,
    @JvmField val speedControl: SpeedControl = SpeedControl(null),
    val rangeDeviation: RangeDeviation = RangeDeviation(),
    val cutoutInfo: CutoutInfo? = null,
    val originResourceId: String? = null
) : MediaContent {

    override fun getThumbnail(maxWidth: Int, maxHeight: Int): SizeProperty {
        return computeFittedSize(maxWidth, maxHeight)
    }

    override fun getItems(): List<StaticProperty> {
        // Without cutout info the list holds one EmptyProperty placeholder.
        if (cutoutInfo == null)
            return listOf(EmptyProperty("VideoMattingMaskDescription"))
        // Duration is frameCount divided by frameRate; for example, 300 frames at 30 gives 10.0.
        return listOf(
            VideoMattingMaskProperty(
                duration = this.frameCount.div(this.frameRate),
                frameRate = this.frameRate,
                size = VideoFrameSize(width, height),
                layerId = cutoutInfo.layerId
            )
        )
    }

    override val path: String? get() {
        return remoteResourceId
    }

    override fun getName(): String {
        return resourceId
    }

    fun getEnd(): Float {
        return end.toFloat() + rangeDeviation.end
    }

    fun getStart(): Float {
        return offset.toFloat() + rangeDeviation.start
    }

    fun trimStart(time: Float): VideoContent {
        //offset位置是start
        val start = time.frameIndex.let {
            // The start frame is clamped to end - 1 so at least one frame remains. Offset becomes
            // start and the deviation is time - start, so getStart afterwards returns time itself.
            // With end 10 and a time whose frame index is 15, start is 9 and the deviation is time
            // - 9, which is more than one frame. The end deviation is carried over unchanged.
            if (it <= end - 1) {
                it
            } else {
                end - 1
            }
        }
        val deviation = time - start
        return this.copy(
            offset = start,
            rangeDeviation = RangeDeviation(
                deviation, rangeDeviation.end
            )
        )
    }

    fun trimEnd(time: Float): VideoContent {
        //end位置是end
        val end = time.frameIndex.let {
            // This mirrors trimStart: end is kept at least offset + 1, getEnd afterwards returns
            // time, and in the clamped case the surplus goes into the end deviation while the
            // start deviation is kept.
            if (it >= offset + 1) {
                it
            } else {
                offset + 1
            }
        }
        val deviation = time - end
        return this.copy(
            end = end,
            rangeDeviation = RangeDeviation(
                rangeDeviation.start, deviation
            )
        )
    }

    override fun toString(): String {
        return "Video(offset=$offset, width=$width, height=$height, id=$id, resourceId=$resourceId, " +
            "remoteResourceId=$remoteResourceId, frameCount=$frameCount, frameRate=$frameRate, " +
            "audioId=$audioId, audioInfo=$audioInfo, isInterpolated=$isInterpolated, " +
            "isExplained=$isExplained, end=$end, reversedResourceId=$reversedResourceId, " +
            "speedControl=$speedControl, rangeDeviation=$rangeDeviation, cutoutInfo=$cutoutInfo, " +
            "originResourceId=$originResourceId)"
    }

}

/** The trimmed start in frames, with its fraction (getStart), as a property. */
val VideoContent.start: Float get() = getStart()
