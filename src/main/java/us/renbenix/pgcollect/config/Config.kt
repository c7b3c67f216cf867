/*
 * Top-level collection config; ConfigJsonAdapter rejects a missing or null value for either field.
 */
package us.renbenix.pgcollect.config

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Config(
    val uploadStrategy:UploadStrategy,  //上传策略
    val sam: Sam //样本策略
)
