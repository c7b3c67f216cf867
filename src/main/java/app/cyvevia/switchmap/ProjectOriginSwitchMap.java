/*
 * Builds one int table for ProjectOriginType at class initialization, mapping CODE through UNKNOWN
 * to case numbers 1 to 8 in the order written. A switch reads the table at a constant's ordinal,
 * so a slot holding 0 marks a constant with no case number.
 */
package app.cyvevia.switchmap;

import com.renbenix.cyvevia.model.domain.ProjectOriginType;

/** Ordinal lookup table for switches over {@link ProjectOriginType}. */
public abstract class ProjectOriginSwitchMap {
    public static final int[] $SwitchMap$com$renbenix$cyvevia$model$domain$ProjectOriginType;

    static {
        // Sized by values().length, so every ordinal indexes inside the array.
        int[] originTypes = new int[ProjectOriginType.values().length];
        try {
            // A NoSuchFieldError from an unresolvable constant is caught per entry, leaving only
            // that slot at 0.
            originTypes[ProjectOriginType.CODE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            originTypes[ProjectOriginType.URL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            originTypes[ProjectOriginType.SCAN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            originTypes[ProjectOriginType.USE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            originTypes[ProjectOriginType.SAVE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            originTypes[ProjectOriginType.DOWNLOAD.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            originTypes[ProjectOriginType.LOCAL.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            originTypes[ProjectOriginType.UNKNOWN.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$renbenix$cyvevia$model$domain$ProjectOriginType = originTypes;
    }
}
