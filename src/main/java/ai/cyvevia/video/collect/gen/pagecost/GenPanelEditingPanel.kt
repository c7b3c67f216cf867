/*
 * Holds one nested enum, SubPage, with ten constants whose value is each name in lower case, and
 * the class itself has no members.
 */
package ai.cyvevia.video.collect.gen.pagecost

/** GenPanelEditingPanel */
public class GenPanelEditingPanel {
  /**
   * Two values start with fx_panel_ and the other eight with panel_, so a prefix check on value
   * separates them.
   */
  public enum class SubPage(val value: String) {
    /**
     * 滤镜tab
     */
    FX_PANEL_FILTER(value = "fx_panel_filter"),

    /**
     * 特效tab
     */
    FX_PANEL_EFFECT(value = "fx_panel_effect"),

    /**
     * 变换的tab
     */
    PANEL_TRANSFORM(value = "panel_transform"),

    /**
     * 叠层tab
     */
    PANEL_OVERLAY(value = "panel_overlay"),

    /**
     * 文本基础tab
     */
    PANEL_TEXT_BASIC(value = "panel_text_basic"),

    /**
     * 画面混合
     */
    PANEL_BLENDING(value = "panel_blending"),

    /**
     * 保存预设，点击小眼睛后
     */
    PANEL_PRESET(value = "panel_preset"),

    /**
     * 保存以后
     */
    PANEL_PRESET_SAVE(value = "panel_preset_save"),

    /**
     * 图形tab，点击小眼睛后
     */
    PANEL_SHAPE(value = "panel_shape"),

    /**
     * 音量的tab
     */
    PANEL_SOUND(value = "panel_sound"),
  }

}
