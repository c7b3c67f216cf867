/*
 * Maps each layout name to an ID whose type byte is 0x0D, for example
 * dialog_cyvevia_loading_layout at entry 0x0040.
 */
package com.renbenix.cyvevia.uiwidget;

public final class R$layout {
  public static int dialog_cyvevia_loading_layout = 0x7F0D0040;

  public static int dialog_double_horizontal_operation = 0x7F0D0043;

  public static int dialog_double_vertical_operation = 0x7F0D0044;

  public static int dialog_single_image_operation_layout = 0x7F0D0057;

  public static int dialog_single_operation_layout = 0x7F0D0058;

  public static int dialog_user_login_agrement = 0x7F0D0060;

  public static int dialog_user_logoff = 0x7F0D0061;

  public static int dot_layout = 0x7F0D0062;

  /**
   * Entries jump from 0x0062 to 0x00D5 here; values are not dense, so no ID can be worked out from
   * another field's value.
   */
  public static int layout_dialog_double_bt_horizontal = 0x7F0D00D5;

  public static int layout_dialog_icon_double_bt_horizontal = 0x7F0D00D6;

  public static int layout_dialog_progress_loading = 0x7F0D00D8;

  public static int layout_force_update_dialog = 0x7F0D00DF;

  public static int layout_item_update_content = 0x7F0D00E4;

  private R$layout() {}
}
