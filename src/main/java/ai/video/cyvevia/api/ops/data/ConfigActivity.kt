/*
 * Extends Activity with config flags. The first eight parameters go straight to the Activity
 * constructor and are not stored again here.
 */
package ai.video.cyvevia.api.ops.data

import com.squareup.moshi.JsonClass

/**
 * quickPass is the only added value that cannot be null.
 */
@JsonClass(generateAdapter = true)
class ConfigActivity(
        id: String,
        pid: String?,
        rootId: String,
        trackId: String,
        fieldCode: String,
        name: String,
        period: Period,
        tag: List<String>?,
        val quickPass: Int,
        val defaultSalesPage: Int?,
        val rewardMaximumInLoop: Int?,
        val projectSharedFreely: Int?,
        val showRedeemEntry: Int?
) : Activity(
        id = id,
        pid = pid,
        rootId = rootId,
        trackId = trackId,
        fieldCode = fieldCode,
        name = name,
        period = period,
        tag = tag
)
