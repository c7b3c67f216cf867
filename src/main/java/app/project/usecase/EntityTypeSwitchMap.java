/*
 * Maps EntityType ordinals to fixed case numbers in the order listed. COMPOSITION is 1, TRACK 2,
 * LAYER 3, EFFECT 4, EFFECT_PROPERTY 5, KEYFRAME 6 and PARTICLE_PROPERTY 7.
 */
package app.project.usecase;

import us.renbenix.cyvevia.database.EntityType;

public abstract class EntityTypeSwitchMap {
    public static final int[] $SwitchMap$us$renbenix$cyvevia$database$EntityType;

    static {
        // The array is sized to the enum's constant count at run time, so every ordinal is in
        // range, and unlisted constants stay 0.
        int[] iArr = new int[EntityType.values().length];
        // A constant missing at run time raises NoSuchFieldError, which is caught, so its slot
        // stays 0 and the remaining entries are still filled.
        try {
            iArr[EntityType.COMPOSITION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[EntityType.TRACK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[EntityType.LAYER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[EntityType.EFFECT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[EntityType.EFFECT_PROPERTY.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[EntityType.KEYFRAME.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[EntityType.PARTICLE_PROPERTY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$us$renbenix$cyvevia$database$EntityType = iArr;
    }
}
