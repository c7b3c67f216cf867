/*
 * Declares no members, so any class can implement it as a marker type.
 */
package us.cyvevia.video.preparation.model

interface MediaPreset
