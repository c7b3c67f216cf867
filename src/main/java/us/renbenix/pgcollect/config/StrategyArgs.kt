/*
 * The two integer arguments of an upload strategy, nested in UploadStrategy.
 */
package us.renbenix.pgcollect.config

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StrategyArgs(val timeInterval: Int, //发送时间
                        val size: Int) //发送数据大小
