/*
 * Maps FileWalkDirection ordinals to case numbers, TOP_DOWN 1 and BOTTOM_UP 2, for switch
 * statements.
 */
package app.io;

import kotlin.io.FileWalkDirection;

/** Ordinal-to-case lookup table for switches over {@link FileWalkDirection}. */
public abstract class FileWalkDirectionMap {
    public static final int[] $SwitchMap$kotlin$io$FileWalkDirection;

    static {
        // Sized by values(), so a constant added later simply maps to 0.
        int[] directionMap = new int[FileWalkDirection.values().length];
        try {
            directionMap[FileWalkDirection.TOP_DOWN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            directionMap[FileWalkDirection.BOTTOM_UP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$kotlin$io$FileWalkDirection = directionMap;
    }
}
