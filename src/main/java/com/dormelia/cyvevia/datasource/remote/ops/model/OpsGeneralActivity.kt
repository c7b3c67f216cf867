/*
 * Models a general activity entry from the ops feed. It reuses OpsMaterial's identity fields, but
 * its constructor takes no isVip or period and always passes false and OpsMaterialPeriod(0, 0).
 */
package com.dormelia.cyvevia.datasource.remote.ops.model

import com.squareup.moshi.JsonClass

import us.renbenix.pgops.model.OpsMaterial
import us.renbenix.pgops.model.OpsMaterialPeriod

@JsonClass(generateAdapter = true)
class OpsGeneralActivity(
    id: String,
    version: String,
    hash: String,
    name: String,
    fieldCode: String,
    val image: OperationActivityDetailImage, // 活动图片
    val url: String, // 活动跳转到的Url
    val level: Int,
    val num: Int?, // 活动日展示次数
    val dayNumShowLimit: Int?, // 活动中心展示日限制
    val text: String, // 活动展示文本
    val pageDispense: OpsSubmissionPlatformInfo?, //投放页面平台
) : OpsMaterial(id, version, hash, name, false, OpsMaterialPeriod(0, 0), fieldCode)
