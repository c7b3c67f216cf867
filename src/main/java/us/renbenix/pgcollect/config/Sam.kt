/*
 * Holds an event id and its strategy; SamJsonAdapter requires both.
 */
package us.renbenix.pgcollect.config

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Sam(
    val evtId: String,
    val strategy: Strategy //特定策略
)
