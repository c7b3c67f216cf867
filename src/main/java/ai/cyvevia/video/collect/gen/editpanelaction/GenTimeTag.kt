/*
 * Holds two nested string enums, Action with three constants and SubElementId with seven, and each
 * value is the constant's name in lower case.
 */
package ai.cyvevia.video.collect.gen.editpanelaction

/** GenTimeTag */
public class GenTimeTag {


  public enum class Action(val value: String) {
    CLICK(value = "click"),

    DELETE(value = "delete"),

    PRESS(value = "press"),
  }

  /**
   * No two constants share a value, so a value string maps back to exactly one constant.
   */
  public enum class SubElementId(val value: String) {
    /**
     * 橙色tag
     */
    ORANGE(value = "orange"),

    /**
     * 青色tag
     */
    CYAN(value = "cyan"),

    /**
     * 粉色tag
     */
    PINK(value = "pink"),

    /**
     * 紫色tag
     */
    PURPLE(value = "purple"),

    /**
     * 绿色tag
     */
    GREEN(value = "green"),

    /**
     * 深橙色tag
     */
    DEEP_ORANGE(value = "deep_orange"),

    /**
     * no use
     */
    NO_USE(value = "no_use"),
  }

}
