/*
 * Marker interface with no members for effect property list listeners.
 */
package ai.cyvevia.video.editor.effect.adapter

interface EffectPropertyListItemListener
