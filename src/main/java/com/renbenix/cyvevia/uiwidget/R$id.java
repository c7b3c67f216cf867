/*
 * Gives each view ID name an integer with type byte 0x0A, and the entries ascend with the field
 * order, for example btnUpdate at entry 0x00BC.
 */
package com.renbenix.cyvevia.uiwidget;

public final class R$id {
  public static int btnUpdate = 0x7F0A00BC;

  public static int cancelBt = 0x7F0A00D9;

  public static int confirmBt = 0x7F0A0125;

  public static int content = 0x7F0A012E;

  public static int dot = 0x7F0A0186;

  /**
   * This icon (0x7F0A02A6) is a different value from R$attr.icon (0x7F040254); the type byte tells
   * the two same-named fields apart.
   */
  public static int icon = 0x7F0A02A6;

  public static int imgBg = 0x7F0A02C9;

  public static int imgHeader = 0x7F0A02CE;

  public static int ivClose = 0x7F0A02F2;

  public static int ivLogo = 0x7F0A02FE;

  public static int lottieView = 0x7F0A035C;

  public static int noMoreShowLayer = 0x7F0A03D1;

  public static int progressView = 0x7F0A0456;

  public static int rvContent = 0x7F0A04AA;

  public static int spacer = 0x7F0A0503;

  public static int textTip = 0x7F0A0552;

  public static int title = 0x7F0A0573;

  public static int toggleButton = 0x7F0A058A;

  public static int txtContent = 0x7F0A0618;

  public static int txtFirstTitle = 0x7F0A0619;

  public static int txtSecondTitle = 0x7F0A0624;

  public static int txtVersionName = 0x7F0A062B;

  private R$id() {}
}
