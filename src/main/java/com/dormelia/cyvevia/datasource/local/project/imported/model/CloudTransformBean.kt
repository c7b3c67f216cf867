package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonClass

/**
 * Every field is nullable with no default, so each must be passed, null or not.
 */
@JsonClass(generateAdapter = true)
data class CloudTransformBean(
    val anchorPoint: CloudPropertyBean?,
    val blur: CloudPropertyBean?,
    val rotation: CloudPropertyBean?,
    val scale: CloudPropertyBean?,
    val skew: CloudPropertyBean?,
    val skewAxis: CloudPropertyBean?,
    val translate: CloudPropertyBean?,
    val isBindScale: Boolean?
) {
    /**
     * The layer's shot angle ("ShotAngle") goes in the blur slot of an uploaded transform, where
     * the import reads it back (CloudLayerBeanAdapter); the anchor point keeps its own.
     */
    fun withAnchorPoint(anchorPoint: CloudPropertyBean): CloudTransformBean = copy(blur = anchorPoint)
}
