package com.renbenix.cyvevia.uiwidget;

/**
 * Attribute IDs follow the 0xPPTTEEEE layout: package 0x7F, type 0x04, then entry. Fields are not
 * final, so they cannot be switch case labels. R$styleable arrays repeat these values, e.g. icon
 * 0x7F040254 at CyveviaButton[0].
 */
public final class R$attr {
  public static int dampingRatio = 0x7F040186;

  public static int dotsClickable = 0x7F0401A1;

  public static int dotsColor = 0x7F0401A2;

  public static int dotsCornerRadius = 0x7F0401A3;

  public static int dotsElevation = 0x7F0401A4;

  public static int dotsSize = 0x7F0401A5;

  public static int dotsSpacing = 0x7F0401A6;

  public static int dotsStrokeColor = 0x7F0401A7;

  public static int dotsStrokeWidth = 0x7F0401A8;

  public static int dotsWidthFactor = 0x7F0401A9;

  public static int icon = 0x7F040254;

  public static int maxProgress = 0x7F040359;

  public static int progress = 0x7F0403E6;

  public static int progressMode = 0x7F0403EB;

  public static int progressbarBackgroundColor = 0x7F0403EE;

  public static int progressbarColor = 0x7F0403EF;

  public static int radius = 0x7F0403F7;

  public static int selectedDotColor = 0x7F040423;

  public static int size_mode = 0x7F040459;

  public static int stiffness = 0x7F04047F;

  public static int strokeWidth = 0x7F040481;

  public static int text_size = 0x7F0404FA;

  public static int text_style = 0x7F0404FB;

  public static int type = 0x7F040553;

  public static int wave_button_size = 0x7F04056E;

  public static int wave_button_type = 0x7F04056F;

  private R$attr() {}
}
