/*
 * Seven resource kinds, each holding a fixed integer code from 1 to 7 in declaration order.
 */
package com.renbenix.cyvevia.model.resource

enum class ResourceType(val type: Int){
    Filter(1), Effect(2), MaterialLib(3), SoundLib(4), StaticParticle(5), DynamicParticle(6), Preset(7),
}
