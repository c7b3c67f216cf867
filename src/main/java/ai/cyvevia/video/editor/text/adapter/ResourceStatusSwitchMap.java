/*
 * Holds a table from ResourceInstallationStatus ordinal to a fixed key: INSTALLING reads 1, FAILED
 * reads 2, and every other status reads 0.
 */
package ai.cyvevia.video.editor.text.adapter;

import us.renbenix.cyvevia.repository.model.ResourceInstallationStatus;

public abstract class ResourceStatusSwitchMap {

    public static final /* synthetic */ int[] $SwitchMap$us$renbenix$cyvevia$repository$model$ResourceInstallationStatus = new int[ResourceInstallationStatus.values().length];

    static {
        // If a status is absent at run time, its lookup throws NoSuchFieldError; catching it
        // leaves that slot at 0 and lets initialization finish.
        try {
            $SwitchMap$us$renbenix$cyvevia$repository$model$ResourceInstallationStatus[ResourceInstallationStatus.INSTALLING.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$us$renbenix$cyvevia$repository$model$ResourceInstallationStatus[ResourceInstallationStatus.FAILED.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
    }
}
