/*
 * Holds one static int resource ID per color name; each ID carries type byte 0x06 under the
 * 0xPPTTEEEE layout, and the entries rise in the same order as the field names.
 */
package com.renbenix.cyvevia.uiwidget;

/**
 * Final with a private constructor, so it cannot be instantiated or subclassed and serves only as
 * a holder of static fields.
 */
public final class R$color {
  /**
   * Worked split: 0x7F060030 is package 0x7F, type 0x06, entry 0x0030, and each following field
   * adds one to the entry until a gap.
   */
  public static int color_black_40 = 0x7F060030;

  public static int color_danger = 0x7F060031;

  public static int color_first_bg = 0x7F060032;

  public static int color_first_level = 0x7F060033;

  public static int color_first_level_40 = 0x7F060034;

  public static int color_first_level_50 = 0x7F060035;

  public static int color_first_level_60 = 0x7F060036;

  public static int color_first_level_80 = 0x7F060037;

  public static int color_first_level_90 = 0x7F060038;

  public static int color_invalid = 0x7F060039;

  public static int color_invalid_second = 0x7F06003A;

  public static int color_invalid_second_80 = 0x7F06003B;

  public static int color_link_jump = 0x7F06003C;

  public static int color_main_tab_layout_dark = 0x7F06003D;

  public static int color_main_tab_layout_light = 0x7F06003E;

  /**
   * The entry jumps from 0x003E to 0x0040, so 0x7F06003F belongs to no field here and IDs cannot
   * be assumed contiguous.
   */
  public static int color_primary = 0x7F060040;

  public static int color_primary_gradient_bottom = 0x7F060041;

  public static int color_primary_gradient_top = 0x7F060042;

  public static int color_primary_variant = 0x7F060043;

  public static int color_second_bg = 0x7F060044;

  public static int color_second_level = 0x7F060045;

  public static int color_stroke = 0x7F060046;

  public static int color_stroke_10 = 0x7F060047;

  public static int color_tab_selected = 0x7F060048;

  public static int color_text_invalid = 0x7F060049;

  public static int color_third_bg = 0x7F06004A;

  public static int color_third_level = 0x7F06004B;

  /**
   * Entry 0x004C is skipped too, between color_third_level at 0x004B and this field at 0x004D.
   */
  public static int color_vip_detainment_bg = 0x7F06004D;

  public static int color_vip_detainment_question = 0x7F06004E;

  public static int color_vip_detainment_shadow = 0x7F06004F;

  public static int color_vip_monthly_gradient_bottom = 0x7F060050;

  public static int color_vip_monthly_gradient_top = 0x7F060051;

  public static int color_vip_unselected = 0x7F060052;

  public static int color_vip_yearly_gradient_bottom = 0x7F060053;

  public static int color_vip_yearly_gradient_top = 0x7F060054;

  public static int color_warning = 0x7F060055;

  /**
   * Another jump, from 0x0055 to 0x0061; a field's position in the class gives no way to compute
   * its ID.
   */
  public static int curve_mask_color = 0x7F060061;

  public static int fills_fill_secondary = 0x7F060099;

  public static int frame_label_green = 0x7F06009C;

  public static int frame_label_jelly_sign = 0x7F06009D;

  public static int frame_label_orange = 0x7F06009E;

  public static int frame_label_red = 0x7F06009F;

  public static int frame_label_similar_sign = 0x7F0600A0;

  public static int init_tool_free_end_color = 0x7F0600B8;

  public static int init_tool_free_start_color = 0x7F0600B9;

  public static int label_quarternary = 0x7F0600BC;

  public static int label_secondary = 0x7F0600BD;

  public static int label_tertiary = 0x7F0600BE;

  /**
   * The largest jump in this class, from label_tertiary at 0x00BE to 0x0350.
   */
  public static int preset_mask_color = 0x7F060350;

  public static int ruler_highlight_color = 0x7F06035B;

  public static int seekbar_progress_background = 0x7F060360;

  public static int selector_first_text_color = 0x7F060362;

  public static int shadow_color = 0x7F060363;

  public static int shape_bg_color = 0x7F060364;

  public static int sub_title_80 = 0x7F060367;

  public static int subscribe_purple = 0x7F060368;

  public static int subscribe_svip_bg_color = 0x7F060369;

  public static int subscribe_vip_bg_color = 0x7F06036A;

  public static int subscribe_vip_label_color = 0x7F06036B;

  public static int subscribe_vip_label_unselected_color = 0x7F06036C;

  public static int svip_unlock_purple = 0x7F06036D;

  public static int text_input_gray = 0x7F060374;

  /**
   * track_audio_bg_color through track_text_color fill the consecutive entries 0x0377 to 0x0380,
   * ten fields in a row.
   */
  public static int track_audio_bg_color = 0x7F060377;

  public static int track_audio_color = 0x7F060378;

  public static int track_audio_line_color = 0x7F060379;

  public static int track_camera_color = 0x7F06037A;

  public static int track_dynamic_resource_color = 0x7F06037B;

  public static int track_effect_color = 0x7F06037C;

  public static int track_empty_object_color = 0x7F06037D;

  public static int track_filter_color = 0x7F06037E;

  public static int track_graphic_color = 0x7F06037F;

  public static int track_text_color = 0x7F060380;

  /**
   * trans_10 at 0x0381 directly follows track_text_color at 0x0380, so the track and trans runs
   * join without a gap.
   */
  public static int trans_10 = 0x7F060381;

  public static int trans_20 = 0x7F060382;

  public static int trans_25 = 0x7F060383;

  public static int trans_30 = 0x7F060384;

  public static int trans_35 = 0x7F060385;

  public static int trans_40 = 0x7F060386;

  public static int trans_46 = 0x7F060387;

  /**
   * trans_5 follows trans_46 because the names sort by character, not by number: '5' comes after
   * '4', so its entry 0x0388 is next after 0x0387.
   */
  public static int trans_5 = 0x7F060388;

  public static int trans_50 = 0x7F060389;

  public static int trans_6 = 0x7F06038A;

  public static int trans_60 = 0x7F06038B;

  public static int trans_70 = 0x7F06038C;

  public static int trans_8 = 0x7F06038D;

  public static int trans_80 = 0x7F06038E;

  public static int trans_90 = 0x7F06038F;

  /**
   * Starts a run of twelve fields, white_trans_0 to white_trans_95, with consecutive entries
   * 0x0394 to 0x039F.
   */
  public static int white_trans_0 = 0x7F060394;

  public static int white_trans_10 = 0x7F060395;

  public static int white_trans_20 = 0x7F060396;

  public static int white_trans_26 = 0x7F060397;

  public static int white_trans_30 = 0x7F060398;

  public static int white_trans_40 = 0x7F060399;

  public static int white_trans_50 = 0x7F06039A;

  public static int white_trans_60 = 0x7F06039B;

  public static int white_trans_70 = 0x7F06039C;

  public static int white_trans_80 = 0x7F06039D;

  public static int white_trans_90 = 0x7F06039E;

  public static int white_trans_95 = 0x7F06039F;

  /**
   * No field is final, so assigning to one at run time changes the ID that every later reader of
   * that static field sees.
   */
  private R$color() {}
}
