/*
 * Describes a whole project as stored in JSON, including its ID, name, frame rate, times,
 * duration, platforms, index data, output settings and list of tracks. A Moshi-generated adapter
 * decodes it, and nested beans such as CloudTrackBean, IndexesBean and PlatformBean use their own
 * adapters. Properties with nullable types accept a JSON null, and the rest are non-null.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class CloudProjectBean(
    /**
     * 作品ID
     */
    public val id: String,
    /**
     * 名称
     */
    public val name: String,
    /**
     * 帧率
     */
    public val fps: Int,
    /**
     * 创建时间
     */
    public val createTime: Long,
    /**
     * 更新时间
     */
    @Json(name = "update_time")
    public val updateTime: Long?,
    /**
     * 时长
     */
    public val duration: Float,
    public val extraInfo: ExtraInfoBean?,
    /**
     * 索引调整
     */
    @Json(name = "indexs")
    public val indexes: IndexesBean,
    /**
     * json结构版本
     */
    public val jsonVersion: Int,
    /**
     * 最后修改平台
     */
    @Json(name = "last_modified_platform")
    public val lastModifiedPlatform: PlatformBean,
    /**
     * 创建平台
     */
    @Json(name = "platform")
    public val platform: PlatformBean,
    /**
     * 工程分辨率
     */
    public val outputResolution: String,
    public val previewQuality: String,
    public val rulerColorDots: Map<String, List<Int>>?,
    @Json(name = "shareModel")
    public val shareInfo: ShareInfoBean?,
    public val tracks: List<CloudTrackBean>,
    public val canvasType: String,
    public val ratio: List<Int>,
    public val enableGrid: Boolean,
    public val lastRulerDotColor: String?,
    public val fullFrameSize: List<Int>,
    public val size: String,
)
