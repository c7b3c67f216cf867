package app.cyvevia.util

import app.mapping.toMediaInfo
import app.media.info.MediaInfo
import com.google.common.base.Strings
import us.cyvevia.video.preparation.model.MediaInformation

/** Frame-time arithmetic and the index messages of the program's bounds checks. */
object ClampUtils {
    /**
     * [template] with each "%s" replaced by the next of [args] in turn; args left over are
     * appended in square brackets (Guava's lenient format), so a wrong count never throws.
     */
    @JvmStatic
    fun format(template: String, vararg args: Any?): String = Strings.lenientFormat(template, *args)

    /** The length in seconds of [frames] frames at [fps] frames a second: 90 at 30 gives 3.0. */
    @JvmStatic
    fun framesToSeconds(frames: Int, fps: Number): Float = frames / fps.toFloat()

    /** The probe report of a stored media as media information of the kind [mimeType] names. */
    @JvmStatic
    fun applyMimeType(info: MediaInformation, mimeType: String): MediaInfo =
        info.toMediaInfo(info.format?.fileName.orEmpty(), mimeType)

    /** A time-remapping edit, reported as TimeRemappingReporter reports it. */
    @JvmStatic
    fun trackTimeRemapping(
        subElementId: ai.cyvevia.video.collect.gen.editpanelaction.GenTimeRemappingAction.SubElementId,
        contentId: String?,
        action: ai.cyvevia.video.collect.gen.editpanelaction.GenTimeRemappingAction.Action,
    ) = report.TimeRemappingReporter.report(subElementId, contentId, action)
}
