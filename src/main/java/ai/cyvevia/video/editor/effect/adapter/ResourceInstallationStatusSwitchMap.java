/*
 * Builds, once at class load, a table from each ResourceInstallationStatus ordinal to a case
 * number: INSTALLING 1, FAILED 2; every other status keeps 0.
 */
package ai.cyvevia.video.editor.effect.adapter;

import us.renbenix.cyvevia.repository.model.ResourceInstallationStatus;

/** Maps {@link ResourceInstallationStatus} constants to switch indices. */
public abstract class ResourceInstallationStatusSwitchMap {
    public static final int[] $SwitchMap$us$renbenix$cyvevia$repository$model$ResourceInstallationStatus;

    static {
        int[] is = new int[ResourceInstallationStatus.values().length];
        // Each lookup is guarded so a constant absent at run time leaves its slot 0.
        try {
            is[ResourceInstallationStatus.INSTALLING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[ResourceInstallationStatus.FAILED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$us$renbenix$cyvevia$repository$model$ResourceInstallationStatus = is;
    }
}
