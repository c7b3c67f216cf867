/*
 * Maps integer track codes to track kinds; fromType returns null, not UNKNOWN, for an unlisted
 * code such as 5.
 */
package com.renbenix.cyvevia.model.domain

enum class TrackType(val type: Int) {
    AUDIO(0),
    EMPTY_AUDIO(777),
    EMPTY_VIDEO(888),
    OTHER(999),
    UNKNOWN(-1);

    companion object {
        val map = values().associateBy(TrackType::type)
        fun fromType(type: Int) = map[type]
    }
}
