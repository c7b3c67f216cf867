package ai.cyvevia.video.collect.gen.customaction

import com.squareup.moshi.JsonClass

import us.renbenix.pgcollect.annotation.Collect

/** The "custom_action" event schema: its data, sent through EventReporter.report(data, "custom_action"). */
class GenCustomAction {
    @Collect
    @JsonClass(generateAdapter = true)
    data class CustomActionData(
        val elementId: String?,
        val subElementId: String?,
        val contentId: String?,
        val action: String?,
    )
}
