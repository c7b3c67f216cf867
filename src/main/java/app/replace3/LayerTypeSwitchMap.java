/*
 * Builds two lookup tables, indexed by enum ordinal, that turn LayerType and PropertyValueType
 * constants into small case numbers. Both are filled once in the static initializer when the class
 * loads.
 */
package app.replace3;

import com.renbenix.cyvevia.model.domain.LayerType;
import com.renbenix.cyvevia.model.domain.PropertyValueType;

public abstract class LayerTypeSwitchMap {

    // $FF: synthetic field
    public static final int[] $SwitchMap$com$renbenix$cyvevia$model$domain$LayerType;
    // $FF: synthetic field
    public static final int[] $SwitchMap$com$renbenix$cyvevia$model$domain$PropertyValueType;

    static {
        // Sized by values().length so each constant has a slot; PHOTO gets 1, VIDEO 2, PARTICLE 3,
        // and every other constant stays 0.
        int[] layerMapping = new int[LayerType.values().length];
        // Each assignment is guarded separately: if a constant is missing at run time,
        // NoSuchFieldError is swallowed and the remaining entries are still filled.
        try {
            layerMapping[LayerType.PHOTO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            layerMapping[LayerType.VIDEO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            layerMapping[LayerType.PARTICLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$renbenix$cyvevia$model$domain$LayerType = layerMapping;
        // Only REMAP is given a number here; every other PropertyValueType reads 0.
        int[] valueTypeMapping = new int[PropertyValueType.values().length];
        try {
            valueTypeMapping[PropertyValueType.REMAP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$renbenix$cyvevia$model$domain$PropertyValueType = valueTypeMapping;
    }

}
