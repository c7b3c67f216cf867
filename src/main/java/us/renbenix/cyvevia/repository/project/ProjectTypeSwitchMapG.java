/*
 * Builds an ordinal-indexed table mapping NATIVE, TEMPLATE and UNSUPPORTED to 1, 2 and 3.
 * Constants absent from it read 0.
 */
package us.renbenix.cyvevia.repository.project;

import com.renbenix.cyvevia.model.domain.ProjectType;

/** Ordinal lookup table for switches over ProjectType. */
public abstract class ProjectTypeSwitchMapG {
    public static final int[] $SwitchMap$com$renbenix$cyvevia$model$domain$ProjectType;

    static {
        // The array length follows values(), so a constant added to the enum gets slot value 0.
        int[] map = new int[ProjectType.values().length];
        // Each assignment is guarded on its own, so one missing constant at run time leaves only
        // its own slot at 0.
        try {
            map[ProjectType.NATIVE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ProjectType.TEMPLATE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ProjectType.UNSUPPORTED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$renbenix$cyvevia$model$domain$ProjectType = map;
    }
}
