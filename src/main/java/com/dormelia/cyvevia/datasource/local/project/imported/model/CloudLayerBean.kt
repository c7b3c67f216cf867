package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonClass

/**
 * One layer of a cloud project file. The JSON keys isFraminged, textureDatas and textureGroups fill
 * isFramed, textureData and textureGroup (see CloudLayerBeanJsonAdapter).
 */
@JsonClass(generateAdapter = true)
data class CloudLayerBean(
    val guid: String,
    val aliasName: String,
    val blend: BlendBean?,
    val content: CloudContentBean?,
    val duration: Float,
    val effects: List<CloudEffectBean>?,
    val enable: Boolean,
    val is3D: Boolean,
    val isFramed: Boolean,
    val isPreRender: Boolean?,
    val isVip: Boolean,
    val name: String,
    val transform: CloudTransformBean?,
    val speedControl: SpeedControlBean?,
    val start: Float,
    val type: Int,
    val tracks: List<CloudTrackBean?>? = null,
    val bind: String? = null,
    val matting: CloudMattingBean? = null,
    val textureData: List<TextureDataBean?>? = null,
    val textureGroup: List<CloudLayerBean?>? = null,
    val textureModels: List<TextureModelBean?>? = null,
    val propertyBindInfo: Map<String, Boolean?>? = null,
)
