/*
 * Holds lookup tables that turn a domain enum constant into a small case number, so a switch over
 * UIType, PropertyValueType, LayerType or TrackType can branch on table[value.ordinal()] instead
 * of on the ordinal itself. Each of the four arrays is sized from values().length, so every
 * ordinal of the enum as loaded at runtime is a valid index. The static initializer then writes
 * the case numbers 1, 2, 3 and so on, in the order the constants are listed here. A slot that is
 * never written stays 0, which matches no numbered case and falls to the switch's default.
 */
package app.database.adapter;

import com.renbenix.cyvevia.model.domain.LayerType;
import com.renbenix.cyvevia.model.domain.PropertyValueType;
import com.renbenix.cyvevia.model.domain.TrackType;
import com.renbenix.cyvevia.model.domain.UIType;

/** Ordinal-to-case tables used by switches over the domain enums. */
public abstract class EnumSwitchMaps {
    /**
     * This array is created in its field initializer rather than in the static block. Java runs
     * static initializers in textual order, so it already exists when the block below starts
     * writing into it. Example: if RANGE had ordinal 4, the first try sets slot 4 to 1, and a
     * switch over RANGE then reads 1 and takes its first case.
     */
    public static final int[] $SwitchMap$com$renbenix$cyvevia$model$domain$UIType = new int[UIType.values().length];
    /**
     * This is a blank final. It is assigned exactly once inside the static block, immediately
     * before its entries are filled, and it holds case numbers 1 to 14.
     */
    public static final int[] $SwitchMap$com$renbenix$cyvevia$model$domain$PropertyValueType;
    /**
     * Like the array above, this one is assigned in the static block and holds one slot per
     * LayerType constant; the listed constants get case numbers 1 to 19.
     */
    public static final int[] $SwitchMap$com$renbenix$cyvevia$model$domain$LayerType;
    /**
     * This one is assigned last in the static block; the five listed TrackType constants get case
     * numbers 1 to 5.
     */
    public static final int[] $SwitchMap$com$renbenix$cyvevia$model$domain$TrackType;

    static {
        // Each assignment sits in its own try. If a constant is missing from the enum at runtime,
        // referencing it raises NoSuchFieldError, and the try makes that skip only the one entry.
        // The remaining entries are still written, and the slot for the missing constant stays 0.
        try {
            $SwitchMap$com$renbenix$cyvevia$model$domain$UIType[UIType.RANGE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renbenix$cyvevia$model$domain$UIType[UIType.SWITCH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renbenix$cyvevia$model$domain$UIType[UIType.COLOR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renbenix$cyvevia$model$domain$UIType[UIType.LIST.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renbenix$cyvevia$model$domain$UIType[UIType.POSITION.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renbenix$cyvevia$model$domain$UIType[UIType.TRIPLE_RANGE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renbenix$cyvevia$model$domain$UIType[UIType.HSL.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renbenix$cyvevia$model$domain$UIType[UIType.CHANNEL_MAP.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renbenix$cyvevia$model$domain$UIType[UIType.COLOR_WITH_ALPHA.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            // UNKNOWN gets its own case number, 10, so it is mapped like any other listed constant
            // instead of being left at 0.
            $SwitchMap$com$renbenix$cyvevia$model$domain$UIType[UIType.UNKNOWN.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        // The PropertyValueType table is created only here, after all UIType entries are set. Java
        // rejects any use of this blank final before this assignment, so the line must stay ahead
        // of the entries that follow.
        $SwitchMap$com$renbenix$cyvevia$model$domain$PropertyValueType = new int[PropertyValueType.values().length];
        try {
            $SwitchMap$com$renbenix$cyvevia$model$domain$PropertyValueType[PropertyValueType.FLOAT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renbenix$cyvevia$model$domain$PropertyValueType[PropertyValueType.DOUBLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renbenix$cyvevia$model$domain$PropertyValueType[PropertyValueType.INT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renbenix$cyvevia$model$domain$PropertyValueType[PropertyValueType.BOOL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renbenix$cyvevia$model$domain$PropertyValueType[PropertyValueType.VECTOR2.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renbenix$cyvevia$model$domain$PropertyValueType[PropertyValueType.VECTOR3.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renbenix$cyvevia$model$domain$PropertyValueType[PropertyValueType.VECTOR4.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renbenix$cyvevia$model$domain$PropertyValueType[PropertyValueType.COLOR.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renbenix$cyvevia$model$domain$PropertyValueType[PropertyValueType.STRING.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renbenix$cyvevia$model$domain$PropertyValueType[PropertyValueType.REMAP.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renbenix$cyvevia$model$domain$PropertyValueType[PropertyValueType.COLOR_KEY.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renbenix$cyvevia$model$domain$PropertyValueType[PropertyValueType.ALPHA_KEY.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renbenix$cyvevia$model$domain$PropertyValueType[PropertyValueType.PARTICLE_LIFE.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            // This is the fourteenth and last PropertyValueType entry; any constant not listed
            // above keeps 0.
            $SwitchMap$com$renbenix$cyvevia$model$domain$PropertyValueType[PropertyValueType.UNKNOWN.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        // In the LayerType table the case numbers follow the listing order, whatever the ordinals
        // are. For example, VIDEO is the third entry here, so its slot reads 3.
        $SwitchMap$com$renbenix$cyvevia$model$domain$LayerType = new int[LayerType.values().length];
        try {
            $SwitchMap$com$renbenix$cyvevia$model$domain$LayerType[LayerType.EMPTY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renbenix$cyvevia$model$domain$LayerType[LayerType.PHOTO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renbenix$cyvevia$model$domain$LayerType[LayerType.VIDEO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renbenix$cyvevia$model$domain$LayerType[LayerType.VECTORS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renbenix$cyvevia$model$domain$LayerType[LayerType.GIF.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renbenix$cyvevia$model$domain$LayerType[LayerType.ADJUST.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renbenix$cyvevia$model$domain$LayerType[LayerType.TEXT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renbenix$cyvevia$model$domain$LayerType[LayerType.CAMERA.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renbenix$cyvevia$model$domain$LayerType[LayerType.MODEL3D.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renbenix$cyvevia$model$domain$LayerType[LayerType.VECTOR_LINE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renbenix$cyvevia$model$domain$LayerType[LayerType.PARTICLE.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renbenix$cyvevia$model$domain$LayerType[LayerType.DYNAMIC_VIDEO.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renbenix$cyvevia$model$domain$LayerType[LayerType.DYNAMIC_IMAGE.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renbenix$cyvevia$model$domain$LayerType[LayerType.OBSERVATION_CAMERA.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renbenix$cyvevia$model$domain$LayerType[LayerType.AUDIO.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renbenix$cyvevia$model$domain$LayerType[LayerType.EMPTY_VIDEO.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renbenix$cyvevia$model$domain$LayerType[LayerType.EMPTY_AUDIO.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renbenix$cyvevia$model$domain$LayerType[LayerType.COMPOSITION.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renbenix$cyvevia$model$domain$LayerType[LayerType.UNKNOWN.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        // TrackType table: AUDIO through UNKNOWN take 1 to 5, and a TrackType constant not listed
        // here reads 0.
        $SwitchMap$com$renbenix$cyvevia$model$domain$TrackType = new int[TrackType.values().length];
        try {
            $SwitchMap$com$renbenix$cyvevia$model$domain$TrackType[TrackType.AUDIO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renbenix$cyvevia$model$domain$TrackType[TrackType.EMPTY_AUDIO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renbenix$cyvevia$model$domain$TrackType[TrackType.EMPTY_VIDEO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renbenix$cyvevia$model$domain$TrackType[TrackType.OTHER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renbenix$cyvevia$model$domain$TrackType[TrackType.UNKNOWN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
