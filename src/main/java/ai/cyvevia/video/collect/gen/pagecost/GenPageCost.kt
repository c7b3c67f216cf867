package ai.cyvevia.video.collect.gen.pagecost

import com.squareup.moshi.JsonClass

import us.renbenix.pgcollect.annotation.Collect

/** The "page_cost" event schema: its data, sent through EventReporter.report(data, "page_cost"). */
class GenPageCost {
    @Collect
    @JsonClass(generateAdapter = true)
    data class PageCostData(
        val page: String?,
        val subPage: String?,
        val startTime: String?,
        val cost: String?,
    )
}
