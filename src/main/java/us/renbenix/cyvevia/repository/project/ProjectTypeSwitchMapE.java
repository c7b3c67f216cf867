/*
 * Builds a table indexed by ProjectType ordinal that gives 1 for NATIVE and 2 for TEMPLATE.
 * UNSUPPORTED is not assigned here, so it reads as 0.
 */
package us.renbenix.cyvevia.repository.project;

import com.renbenix.cyvevia.model.domain.ProjectType;

/** Ordinal lookup table for switches over ProjectType. */
public abstract class ProjectTypeSwitchMapE {
    public static final int[] $SwitchMap$com$renbenix$cyvevia$model$domain$ProjectType;

    static {
        int[] map = new int[ProjectType.values().length];
        // A missing constant throws NoSuchFieldError; catching it leaves that slot at 0 and lets
        // the class still initialize.
        try {
            map[ProjectType.NATIVE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ProjectType.TEMPLATE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$renbenix$cyvevia$model$domain$ProjectType = map;
    }
}
