package com.dormelia.cyvevia.datasource.local.media

import com.squareup.moshi.JsonClass

/*
* 本地媒体索引
* */
@JsonClass(generateAdapter = true) data class FileMedia(
    /* 媒体主键id */
    val mediaId : String,
    /* 本地相对路径 */
    val path : String,
    /* 媒资信息 */
    val media : MediaResources,
    /* 媒资附属信息 */
    val auxiliary : MediaResources? = null,
    /* 媒资类型 1 image 2 video 3 audio */
    val type : Int,
    /* 媒资来源 */
    val origin : String
)
