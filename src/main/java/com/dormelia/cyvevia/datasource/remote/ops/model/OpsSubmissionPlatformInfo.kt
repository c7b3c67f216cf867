package com.dormelia.cyvevia.datasource.remote.ops.model

import com.squareup.moshi.JsonClass

/**
 * Both fields are non-null Strings. In OpsSubmissionMaterial this object is stored under the key
 * tiaozhuandizhi.
 */
@JsonClass(generateAdapter = true)
class OpsSubmissionPlatformInfo(
    val platformName: String,
    val jumpUrl: String,
) {
    // The JSON names, as the generated adapter reads and writes them: the Android link is the one to open.
    val ios get() = platformName
    val android get() = jumpUrl
}

