/*
 * Marker for particle values; it adds nothing to PropertyValue.
 */
package com.renbenix.cyvevia.model.domain

interface ParticlePropertyValue : PropertyValue
