/*
 * Maps ProjectType ordinals to fixed case numbers: NATIVE to 1, TEMPLATE to 2 and UNSUPPORTED to
 * 3.
 */
package app.project.usecase;

import com.renbenix.cyvevia.model.domain.ProjectType;

public abstract class ProjectTypeSwitchMap {
    public static final int[] $SwitchMap$com$renbenix$cyvevia$model$domain$ProjectType;

    static {
        int[] iArr = new int[ProjectType.values().length];
        // If a constant is absent at run time, NoSuchFieldError is caught and its slot remains 0.
        try {
            iArr[ProjectType.NATIVE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[ProjectType.TEMPLATE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[ProjectType.UNSUPPORTED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$renbenix$cyvevia$model$domain$ProjectType = iArr;
    }
}
