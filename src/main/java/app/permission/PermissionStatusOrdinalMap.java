/*
 * Fills a lookup from PermissionStatus ordinals to switch labels 1, 2 and 3 for Granted,
 * PartialGranted and Denied, leaving any other ordinal at 0.
 */
package app.permission;

import com.renbenix.cyvevia.devicepermissionmanagement.PermissionStatus;

public abstract class PermissionStatusOrdinalMap {

  // Maps each PermissionStatus ordinal to its switch case index.
  public static final int[] PERMISSION_STATUS_SWITCH_MAP;

  static {
    // Sized to the enum's constant count so every ordinal has a slot, each starting at 0 until a
    // write below fills it.
    int[] map = new int[PermissionStatus.values().length];
    try {
      map[PermissionStatus.Granted.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      map[PermissionStatus.PartialGranted.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      map[PermissionStatus.Denied.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    PERMISSION_STATUS_SWITCH_MAP = map;
  }
}
