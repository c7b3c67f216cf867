/*
 * Holds the single style ID Theme_Cyvevia, whose type byte is 0x13.
 */
package com.renbenix.cyvevia.uiwidget;

public final class R$style {
  public static int Theme_Cyvevia = 0x7F130267;

  private R$style() {}
}
