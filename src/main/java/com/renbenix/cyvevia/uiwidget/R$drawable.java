/*
 * Assigns a resource ID to each drawable name; every value has type byte 0x08, and the entries
 * rise with the alphabetical field order, for example bg_cyvevia_loading at entry 0x00BF.
 */
package com.renbenix.cyvevia.uiwidget;

public final class R$drawable {
  public static int bg_cyvevia_loading = 0x7F0800BF;

  public static int bg_round_rect_14_gray = 0x7F0800EF;

  public static int bg_update_version_code = 0x7F08010E;

  public static int bg_white_with_top_radius_32 = 0x7F080120;

  public static int confirm_toggle_button_bg = 0x7F080147;

  public static int dot_background = 0x7F08015B;

  public static int ic_dialog_warning = 0x7F0801F5;

  public static int ic_update_content_star = 0x7F080274;

  public static int ic_update_dialog_bg = 0x7F080275;

  /**
   * icon_circle_close at 0x02AE and icon_placeholder_big at 0x0383 show that neighbouring fields
   * can be far apart; only the values written here are known.
   */
  public static int icon_circle_close = 0x7F0802AE;

  public static int icon_placeholder_big = 0x7F080383;

  public static int icon_placeholder_gallery_error = 0x7F080384;

  public static int icon_placeholder_small = 0x7F080385;

  public static int interpolation_toggle_button = 0x7F0803E7;

  public static int progress_loading_bg = 0x7F08043F;

  public static int shape_black_circle = 0x7F08044C;

  public static int shape_confirm_circle = 0x7F08044D;

  public static int shape_gray_circle = 0x7F08044E;

  public static int single_toggle_button_bg = 0x7F080451;

  public static int toggle_button_selected = 0x7F080458;

  public static int white_corner_bg_big_corner = 0x7F080466;

  private R$drawable() {}
}
