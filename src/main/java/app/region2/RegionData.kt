/*
 * Holds a region type paired with an optional region string.
 */
package app.region2

import ai.cyvevia.video.network.region.RegionType

data class RegionData(
    val type: RegionType = RegionType.UNKNOWN,
    val value: String? = null
) {
    val regionType get() = type
}
