/*
 * Holds two nested string enums in an otherwise empty class, Action with three constants and
 * SubElementId with five, and every value is the constant's name in lower case.
 */
package ai.cyvevia.video.collect.gen.editpanelaction

/** GenTransformPanelAction */
public class GenTransformPanelAction {


  public enum class Action(val value: String) {
    SHOW(value = "show"),

    CLICK(value = "click"),

    CONFIRM(value = "confirm"),
  }

  public enum class SubElementId(val value: String) {
    POSITION(value = "position"),

    SCALE(value = "scale"),

    ROTATION(value = "rotation"),

    SKEW(value = "skew"),

    /**
     * 变形倾斜切换
     */
    SKEW_AXIS(value = "skew_axis"),
  }

}
