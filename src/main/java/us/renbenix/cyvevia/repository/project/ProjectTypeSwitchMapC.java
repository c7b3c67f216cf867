/*
 * Builds a table indexed by ProjectType ordinal that gives 1, 2 or 3 for NATIVE, TEMPLATE and
 * UNSUPPORTED. Any other slot stays 0.
 */
package us.renbenix.cyvevia.repository.project;

import com.renbenix.cyvevia.model.domain.ProjectType;

/** Ordinal lookup table for switches over ProjectType. */
public abstract class ProjectTypeSwitchMapC {
    public static final int[] $SwitchMap$com$renbenix$cyvevia$model$domain$ProjectType;

    static {
        // Sized from values() at load time, so constants not assigned below read as 0.
        int[] map = new int[ProjectType.values().length];
        // If the enum lacks this constant at run time, the error is swallowed and the slot stays 0
        // instead of the class failing to load.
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
