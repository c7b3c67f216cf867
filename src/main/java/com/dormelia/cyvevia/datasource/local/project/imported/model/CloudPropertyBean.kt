/*
 * Describes one animatable property of imported cloud content: its name, value, value type and
 * optional key frames, which default to null when absent.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.renbenix.cyvevia.model.domain.PropertyValue
import com.renbenix.cyvevia.model.domain.PropertyValueType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CloudPropertyBean(
    val name: String,
    val value: PropertyValue,
    val valueType: PropertyValueType,
    val keyFrames: List<CloudKeyFrameBean>? = null,
) {
    companion object {
        /**
         * Maps each listed particle property name to true, while looking up any other name with
         * get gives null, so callers can test a name's membership through this map.
         */
        val supportedKeys =
            mapOf(
                "PARTICLE_EMIT_RATE" to true,
                "PARTICLE_EMIT_BURST_COUNT" to true,
                "PARTICLE_SIZE_START" to true,
                "PARTICLE_SIZE_LIFE" to true,
                "PARTICLE_COLOR_LIFE" to true,
                "PARTICLE_OPACITY_LIFE" to true,
                "PARTICLE_LIFE_START" to true,
                "PARTICLE_SELFROT_START" to true,
                "PARTICLE_VELOCITY_START" to true,
                "PARTICLE_VELOCITY_SPEED" to true,
                "PARTICLE_VELOCITY_SPEED_MODIFIER" to true,
            )
    }
}
