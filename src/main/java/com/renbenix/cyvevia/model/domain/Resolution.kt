/*
 * Lists output resolutions by minimum size; fromType(1080) gives FULL_HD, while an unlisted size
 * such as 1000 gives null.
 */
package com.renbenix.cyvevia.model.domain

enum class Resolution(val minRes: Int) {
    CUSTOM(0),
    SD(480),
    SD540(540),
    HD(720),
    FULL_HD(1080),
    QHD(1440),
    ULTRA_HD1920(1920),
    ULTRA_HD(2160);

    companion object {
        private val map = values().associateBy(Resolution::minRes)
        fun fromType(type: Int) = map[type]
    }
}
