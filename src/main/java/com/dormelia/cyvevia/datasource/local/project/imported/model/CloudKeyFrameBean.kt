package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.renbenix.cyvevia.model.domain.PropertyValue
import com.renbenix.cyvevia.model.domain.PropertyValueType

/**
 * One key frame of a cloud project property, as CloudJsonAdapter (kind 0) reads and writes it:
 * the curve type, the time as a fraction of the resource duration, the value with its type, and
 * the two bezier control points as [x, y] lists.
 */
data class CloudKeyFrameBean(
    val type: Int,
    val time: Float,
    val value: PropertyValue,
    val valueType: PropertyValueType,
    val inControlPoint: List<Float>,
    val outControlPoint: List<Float>,
)
