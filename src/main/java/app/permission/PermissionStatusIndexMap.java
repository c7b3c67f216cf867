/*
 * Builds a table from each PermissionStatus ordinal to a small switch label: Granted 1,
 * PartialGranted 2, Denied 3, and 0 for any other constant.
 */
package app.permission;

import com.renbenix.cyvevia.devicepermissionmanagement.PermissionStatus;

public abstract class PermissionStatusIndexMap {

  // Maps each PermissionStatus ordinal to its switch case index.
  public static final int[] PERMISSION_STATUS_SWITCH_MAP;

  static {
    int[] map = new int[PermissionStatus.values().length];
    // Each write is guarded on its own, so a constant missing at run time leaves its slot 0
    // without stopping the others.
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
