/*
 * Upload settings nested in Config; strategyArgs carries the time interval and the data size.
 */
package us.renbenix.pgcollect.config

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UploadStrategy (
    val strategy: String, //上传策略
    val strategyArgs: StrategyArgs, //参数
    val onStartUp: Boolean,//是否开机发送
    val onStartUpDelay: Int,//发送延迟
    val onExit: Boolean,//是否退出发送
    val order: String//发送顺序
)
