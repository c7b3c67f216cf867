/*
 * Holds no members, and its private constructor blocks instantiation from outside the class.
 */
package ai.cyvevia.video.unitynativebridge;

public final class AppResourceIds {
  private AppResourceIds() {}
}
