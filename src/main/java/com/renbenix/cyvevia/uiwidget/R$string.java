/*
 * Holds one ID per string name, each with type byte 0x12, such as cancel at 0x7F120095, which
 * gives entry 0x0095.
 */
package com.renbenix.cyvevia.uiwidget;

public final class R$string {
  public static int cancel = 0x7F120095;

  public static int confirm = 0x7F1200BA;

  public static int dialog_user_logoff_confirm = 0x7F1200FB;

  public static int dialog_user_logoff_content = 0x7F1200FC;

  public static int dialog_user_logoff_title = 0x7F1200FD;

  public static int goto_update_app = 0x7F120162;

  public static int no_more_show = 0x7F120220;

  public static int replace_result_title = 0x7F12024A;

  /**
   * user_login_agree through user_login_disagree take the consecutive entries 0x047F to 0x0482.
   */
  public static int user_login_agree = 0x7F12047F;

  public static int user_login_dialog_content = 0x7F120480;

  public static int user_login_dialog_title = 0x7F120481;

  public static int user_login_disagree = 0x7F120482;

  private R$string() {}
}
