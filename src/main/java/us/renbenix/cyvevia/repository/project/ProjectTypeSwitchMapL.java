/*
 * Builds an ordinal-indexed table mapping NATIVE, TEMPLATE and UNSUPPORTED to 1, 2 and 3. Any
 * unlisted constant reads 0.
 */
package us.renbenix.cyvevia.repository.project;

import com.renbenix.cyvevia.model.domain.ProjectType;

/** Ordinal lookup table for switches over ProjectType. */
public abstract class ProjectTypeSwitchMapL {
    public static final int[] $SwitchMap$com$renbenix$cyvevia$model$domain$ProjectType;

    static {
        // Sized by values(), so any constant not assigned below defaults to 0.
        int[] map = new int[ProjectType.values().length];
        // Catching NoSuchFieldError keeps initialization going if this constant is gone at run
        // time; the slot then stays 0.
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
