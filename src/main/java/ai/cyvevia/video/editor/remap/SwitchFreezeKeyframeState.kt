/*
 * Marker interfaces for a freeze keyframe state and its enabled variant.
 */
package ai.cyvevia.video.editor.remap

interface SwitchFreezeKeyframeState {
    interface Enabled : SwitchFreezeKeyframeState
}
