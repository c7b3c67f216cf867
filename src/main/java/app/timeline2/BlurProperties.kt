/*
 * Holds a layer's blur degree, starting at ShotAngleProperty(0).
 */
package app.timeline2

import property.shot.ShotAngleProperty

data class BlurProperties(
    val degree: ShotAngleProperty = ShotAngleProperty(0)
)
