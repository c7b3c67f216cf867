package ai.cyvevia.video.collect.gen.baseaction

import com.squareup.moshi.JsonClass

import us.renbenix.pgcollect.annotation.Collect

/** The "base_action" event schema: its data, sent through EventReporter.report(data, "base_action"). */
class GenBaseAction {
    @Collect
    @JsonClass(generateAdapter = true)
    data class BaseActionData(
        val buttonId: String?,
        val subButtonId: String?,
        val action: String?,
    )
}
