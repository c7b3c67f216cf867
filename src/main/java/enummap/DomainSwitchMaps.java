/*
 * Builds, once at class initialization, arrays that map each enum constant's ordinal to a 1-based
 * case number so switches can branch on small ints. Slots for constants not listed stay 0, which
 * no case uses. Each store sits in its own try, so a constant missing from the enum at run time
 * throws NoSuchFieldError and leaves only its own slot empty.
 */
package enummap;

import com.renbenix.cyvevia.model.domain.PropertyValueType;
import com.renbenix.cyvevia.model.domain.UIType;

// Ordinal lookup tables backing switches over UIType and PropertyValueType.
public abstract class DomainSwitchMaps {
    public static final int[] $SwitchMap$com$renbenix$cyvevia$model$domain$UIType;
    public static final int[] $SwitchMap$com$renbenix$cyvevia$model$domain$PropertyValueType;

    static {
        // Sized from the enum as loaded, so every ordinal is in range; e.g. the slot at
        // UIType.LIST's ordinal holds 4.
        int[] uiTypeMap = new int[UIType.values().length];
        try {
            uiTypeMap[UIType.RANGE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            uiTypeMap[UIType.SWITCH.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            uiTypeMap[UIType.COLOR.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            uiTypeMap[UIType.LIST.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            uiTypeMap[UIType.POSITION.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            uiTypeMap[UIType.TRIPLE_RANGE.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            uiTypeMap[UIType.CHANNEL_MAP.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {}
        try {
            uiTypeMap[UIType.COLOR_WITH_ALPHA.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$renbenix$cyvevia$model$domain$UIType = uiTypeMap;
        // Same scheme for value types: FLOAT through STRING map to 1 through 4.
        int[] valueTypeMap = new int[PropertyValueType.values().length];
        try {
            valueTypeMap[PropertyValueType.FLOAT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            valueTypeMap[PropertyValueType.DOUBLE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            valueTypeMap[PropertyValueType.INT.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            valueTypeMap[PropertyValueType.STRING.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$renbenix$cyvevia$model$domain$PropertyValueType = valueTypeMap;
    }
}
