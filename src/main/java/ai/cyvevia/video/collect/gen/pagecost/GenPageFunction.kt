/*
 * Holds one nested enum, SubPage, in an otherwise empty class, and each of its twelve constants
 * carries its lower-case name as value.
 */
package ai.cyvevia.video.collect.gen.pagecost

/** GenPageFunction */
public class GenPageFunction {


  /**
   * The names mostly follow a prefix_suffix pattern, but SR has no repair entry and SPEED_BOOST
   * breaks the edit, repair and share suffixes, so joining a prefix and a suffix would not yield
   * every value.
   */
  public enum class SubPage(val value: String) {
    /**
     * 超级画质编辑页
     */
    BOOST_EDIT(value = "boost_edit"),

    /**
     * 清晰动帧编辑页（补帧）
     */
    RSMB_EDIT(value = "rsmb_edit"),

    /**
     * 智能变速编辑页
     */
    SPEED_EDIT(value = "speed_edit"),

    /**
     * 超清画质编辑页
     */
    SR_EDIT(value = "sr_edit"),

    /**
     * 超级画质修复页
     */
    BOOST_REPAIR(value = "boost_repair"),

    /**
     * 清晰动帧修复页（补帧）
     */
    RSMB_REPAIR(value = "rsmb_repair"),

    /**
     * 智能变速编辑页（编辑剪辑）
     */
    SPEED_BOOST(value = "speed_boost"),

    /**
     * 智能变速修复页
     */
    SPEED_REPAIR(value = "speed_repair"),

    /**
     * 超级画质分享页
     */
    BOOST_SHARE(value = "boost_share"),

    /**
     * 清晰动帧分享页
     */
    RSMB_SHARE(value = "rsmb_share"),

    /**
     * 智能变速分享页
     */
    SPEED_SHARE(value = "speed_share"),

    /**
     * 超清画质分享页
     */
    SR_SHARE(value = "sr_share"),
  }

}
