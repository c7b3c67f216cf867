/*
 * Holds three nested string enums, Action, Source and SubElementId, in an otherwise empty class,
 * and each constant's value equals its name in lower case.
 */
package ai.cyvevia.video.collect.gen.editpanelaction

/** GenToolbarPanel */
public class GenToolbarPanel {


  public enum class Action(val value: String) {
    SHOW(value = "show"),

    CLICK(value = "click"),

    CONFIRMED(value = "confirmed"),
  }

  /**
   * Source and SubElementId both have a GROUP constant with the value "group", so the string alone
   * does not show which enum it came from; the field that holds it must.
   */
  public enum class Source(val value: String) {
    MATERIALS(value = "materials"),

    MUSIC(value = "music"),

    EFFECT(value = "effect"),

    FILTER(value = "filter"),

    TEXT(value = "text"),

    OVERLAY(value = "overlay"),

    SHAPE(value = "shape"),

    /**
     * EMPTY is an ordinary entry whose value is the word "empty", not an empty string.
     */
    EMPTY(value = "empty"),

    CAMERA(value = "camera"),

    GROUP(value = "group"),

    SOUND(value = "sound"),
  }

  public enum class SubElementId(val value: String) {
    TRANSFORM(value = "transform"),

    FX(value = "fx"),

    PRESET(value = "preset"),

    /**
     * 组合（对应着group按钮）
     */
    GROUP(value = "group"),

    /**
     * 解成组
     */
    UNGROUP(value = "ungroup"),

    /**
     * 组内编辑
     */
    INGROUP(value = "ingroup"),

    /**
     * 抠图
     */
    CUTOUT(value = "cutout"),

    /**
     * 倒放和变速
     */
    SPEED_CHANGE(value = "speed_change"),

    /**
     * 插帧
     */
    INTERPOLATION_IN_PROJECT(value = "interpolation_in_project"),

    /**
     * 音画混合
     */
    BLEND(value = "blend"),

    /**
     * 音画分离
     */
    SEPARATION(value = "separation"),

    /**
     * 淡化淡出
     */
    FADE(value = "fade"),

    /**
     * 自动踩点
     */
    AUTO_BEAT(value = "auto_beat"),

    /**
     * 编辑
     */
    EDIT(value = "edit"),
  }

}
