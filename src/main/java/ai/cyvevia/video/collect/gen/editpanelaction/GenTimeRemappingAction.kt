/*
 * Holds two nested enums, Action and SubElementId, in an otherwise empty class, and each
 * constant's value is its own name in lower case.
 */
package ai.cyvevia.video.collect.gen.editpanelaction

/** GenTimeRemappingAction */
public class GenTimeRemappingAction {


  public enum class Action(val value: String) {
    ADD(value = "add"),

    DELETE(value = "delete"),

    FREEZE(value = "freeze"),

    UNFREEZE(value = "unfreeze"),

    CURVE(value = "curve"),

    OVERLAP(value = "overlap"),

    MOVE(value = "move"),

    ALIGN_LEFT_MARKER(value = "align_left_marker"),

    ALIGN_RIGHT_MARKER(value = "align_right_marker"),

    RESET(value = "reset"),

    /**
     * VALUE_SLID keeps the exact string "value_slid", so any code matching on value must use that
     * spelling.
     */
    VALUE_SLID(value = "value_slid"),
  }

  public enum class SubElementId(val value: String) {
    /**
     * 关键帧（黑点）
     */
    KEYFRAME(value = "keyframe"),

    /**
     * 值slider
     */
    VALUE_SLIDER(value = "value_slider"),

    /**
     * no use
     */
    NO_USE(value = "no_use"),
  }

}
