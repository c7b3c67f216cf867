/*
 * Pairs each attribute array with index constants that name its slots; CircularProgressBar_radius
 * = 4 selects CircularProgressBar[4], 0x7F0403F7, which equals R$attr.radius. Values read through
 * such an array follow its order, so an index and its array must change together.
 */
package com.renbenix.cyvevia.uiwidget;

public final class R$styleable {
  /**
   * Index constants restart at zero for each array; CyveviaButton_icon and
   * CircularProgressBar_maxProgress both equal 0 but address different arrays.
   */
  public static int CyveviaButton_icon = 0;

  public static int CyveviaButton_size_mode = 1;

  public static int CyveviaButton_text_size = 2;

  public static int CyveviaButton_text_style = 3;

  public static int CyveviaButton_type = 4;

  public static int CircularProgressBar_maxProgress = 0;

  public static int CircularProgressBar_progress = 1;

  public static int CircularProgressBar_progressbarBackgroundColor = 2;

  public static int CircularProgressBar_progressbarColor = 3;

  public static int CircularProgressBar_radius = 4;

  public static int CircularProgressBar_strokeWidth = 5;

  public static int DotsIndicator_dotsClickable = 0;

  public static int DotsIndicator_dotsColor = 1;

  public static int DotsIndicator_dotsCornerRadius = 2;

  public static int DotsIndicator_dotsElevation = 3;

  public static int DotsIndicator_dotsSize = 4;

  public static int DotsIndicator_dotsSpacing = 5;

  public static int DotsIndicator_dotsWidthFactor = 6;

  public static int DotsIndicator_progressMode = 7;

  public static int DotsIndicator_selectedDotColor = 8;

  public static int WaveAnimatorButton_wave_button_size = 0;

  public static int WaveAnimatorButton_wave_button_type = 1;

  public static int[] CyveviaButton = new int[] {
    0x7F040254, 0x7F040459, 0x7F0404FA, 0x7F0404FB, 0x7F040553
  };

  public static int[] CircularProgressBar = new int[] {
    0x7F040359, 0x7F0403E6, 0x7F0403EE, 0x7F0403EF, 0x7F0403F7, 0x7F040481
  };

  /**
   * 0x7F0401A6 is followed by 0x7F0401A9, so dotsStrokeColor and dotsStrokeWidth from R$attr have
   * no slot, and dotsWidthFactor sits at index 6.
   */
  public static int[] DotsIndicator = new int[] {
    0x7F0401A1, 0x7F0401A2, 0x7F0401A3, 0x7F0401A4, 0x7F0401A5, 0x7F0401A6, 0x7F0401A9,
    0x7F0403EB, 0x7F040423
  };

  public static int[] WaveAnimatorButton = new int[] {
    0x7F04056E, 0x7F04056F
  };

  private R$styleable() {}
}
