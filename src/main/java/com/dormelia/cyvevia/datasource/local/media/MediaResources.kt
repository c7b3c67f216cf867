package com.dormelia.cyvevia.datasource.local.media

import com.squareup.moshi.JsonClass

/*
* 媒资数据struct
* */
@JsonClass(generateAdapter = true) data class MediaResources(
    /* 媒体资源本地路径 */
    val resources : String,
    /* 媒体资源描述 */
    val description : String,
    /* 媒体资源扩展信息*/
    val extension : String
)
