/*
 * Holds one nested enum, SubPage, with five constants whose value is each constant's name in lower
 * case, so NA's value is "na" rather than null.
 */
package ai.cyvevia.video.collect.gen.pagecost

/** GenPageAlbum */
public class GenPageAlbum {
  public enum class SubPage(val value: String) {
    /**
     * Empty value;
     */
    NA(value = "na"),

    /**
     * 用户本地相册添加
     */
    MATERIAL_IMPORT(value = "material_import"),

    /**
     * 选择面板里的导入音乐；导入模式
     */
    PANEL_MUSIC_IMPORT(value = "panel_music_import"),

    /**
     * 用户替换视频源素材或开关（UGC端替换）
     */
    MATERIAL_REPLACE_UGC(value = "material_replace_ugc"),

    /**
     * 用户替换视频源素材（PGC端替换）
     */
    MATERIAL_REPLACE(value = "material_replace"),
  }

}
