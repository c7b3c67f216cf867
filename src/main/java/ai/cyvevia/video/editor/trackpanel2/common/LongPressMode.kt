/*
 * Lists the long-press kinds; isKnob is true only for KNOB_START and KNOB_END.
 */
package ai.cyvevia.video.editor.trackpanel2.common

enum class LongPressMode {
    NONE, LAYER, TRACK, KNOB_START, KNOB_END,
    KEYFRAME;

    val isKnob: Boolean get() = this == KNOB_START || this == KNOB_END
}
