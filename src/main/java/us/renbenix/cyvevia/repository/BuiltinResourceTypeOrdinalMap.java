/*
 * Fills, once when the class loads, an array indexed by BuiltinResourceType ordinal that gives
 * VIDEO, IMAGE, SHAPE, FONT and PARTICLE the numbers 1 to 5; any other constant's slot stays 0.
 */
package us.renbenix.cyvevia.repository;

import us.renbenix.cyvevia.repository.model.BuiltinResourceType;

public abstract class BuiltinResourceTypeOrdinalMap {
    public static final int[] $SwitchMap$us$renbenix$cyvevia$repository$model$BuiltinResourceType;

    static {
        int[] is = new int[BuiltinResourceType.values().length];
        // Each assignment has its own try, so a constant missing from the enum at run time leaves
        // only that slot at 0.
        try {
            is[BuiltinResourceType.VIDEO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[BuiltinResourceType.IMAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[BuiltinResourceType.SHAPE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[BuiltinResourceType.FONT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[BuiltinResourceType.PARTICLE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$us$renbenix$cyvevia$repository$model$BuiltinResourceType = is;
    }
}
