/*
 * Fills five public int arrays once, at class load, mapping enum ordinals to small positive
 * numbers. The five cover VIP record types, editor function types, observer-camera adjust types,
 * default perspective types and effect slider statuses. Each array is sized by its enum's values()
 * length, so every ordinal is a valid index, and unlisted constants keep 0. Each store is wrapped
 * so that a constant missing at run time raises a NoSuchFieldError that is caught. Only that slot
 * stays 0 while the rest still fill, so index by ordinal() and treat 0 as no mapping.
 */
package ai.cyvevia.video.editor;

import ai.cyvevia.video.editor.camera.view.ObserverCameraTransformPanel;
import ai.cyvevia.video.editor.effect.adapter.EffectPropertySliderStatus;
import ai.cyvevia.video.editor.viprecord.VipRecordType;

import com.renbenix.cyvevia.model.domain.LayerType;

public abstract class EnumSwitchMaps {
    /**
     * VipRecordType map: EFFECT 1, FILTER 2, FONT 3, CURVE 4.
     */
    public static final int[] $SwitchMap$ai$cyvevia$video$editor$viprecord$VipRecordType;
    /**
     * FunctionType map, numbered 1 to 9 in the order MEDIA, EFFECT, MUSIC, TEXT, EMPTY_OBJECT,
     * CAMERA, SHAPE, MATERIAL, SOUND_EFFECT.
     */
    public static final int[] $SwitchMap$ai$cyvevia$video$editor$FunctionType;
    /**
     * TransformAdjustType map: HORIZONTAL_WRAP 1, VERTICAL_WRAP 2, ZOOM_IN 3.
     */
    public static final int[] $SwitchMap$ai$cyvevia$video$editor$camera$view$ObserverCameraTransformPanel$TransformAdjustType;
    /**
     * DefaultPerspectiveType map: FRONT 1, TOP 2, LEFT 3, RIGHT 4.
     */
    public static final int[] $SwitchMap$ai$cyvevia$video$editor$camera$view$ObserverCameraTransformPanel$DefaultPerspectiveType;
    /**
     * EffectPropertySliderStatus map: PROCESS 1, END 2, the same numbering
     * ContinuousTransformModeMap gives its enum's PROCESS and END.
     */
    public static final int[] $SwitchMap$ai$cyvevia$video$editor$effect$adapter$EffectPropertySliderStatus;

    static {
        // Sizing by values().length means an enum that gains constants grows its array too. The
        // new constants read as 0 until a store is added here.
        int[] vipRecordTypes = new int[VipRecordType.values().length];
        try {
            vipRecordTypes[VipRecordType.EFFECT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            vipRecordTypes[VipRecordType.FILTER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            vipRecordTypes[VipRecordType.FONT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            vipRecordTypes[VipRecordType.CURVE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        int[] layerTypes = new int[LayerType.values().length];
        try {
            layerTypes[LayerType.EMPTY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            layerTypes[LayerType.PHOTO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            layerTypes[LayerType.VIDEO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            layerTypes[LayerType.VECTORS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            layerTypes[LayerType.ADJUST.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            layerTypes[LayerType.TEXT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            layerTypes[LayerType.CAMERA.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            layerTypes[LayerType.DYNAMIC_VIDEO.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            layerTypes[LayerType.DYNAMIC_IMAGE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            layerTypes[LayerType.AUDIO.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            layerTypes[LayerType.COMPOSITION.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ai$cyvevia$video$editor$viprecord$VipRecordType = vipRecordTypes;
        // Each number is tied to a constant by name, not by position. Reordering FunctionType
        // changes the ordinals used as indexes but not the number each constant maps to.
        int[] functionTypes = new int[FunctionType.values().length];
        try {
            functionTypes[FunctionType.MEDIA.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            functionTypes[FunctionType.EFFECT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            functionTypes[FunctionType.MUSIC.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            functionTypes[FunctionType.TEXT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            functionTypes[FunctionType.EMPTY_OBJECT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            functionTypes[FunctionType.CAMERA.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            functionTypes[FunctionType.SHAPE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            functionTypes[FunctionType.MATERIAL.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            functionTypes[FunctionType.SOUND_EFFECT.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ai$cyvevia$video$editor$FunctionType = functionTypes;
        // Built from the enum nested in ObserverCameraTransformPanel; only the three constants
        // stored below get nonzero entries.
        int[] adjustTypes = new int[ObserverCameraTransformPanel.TransformAdjustType.values().length];
        try {
            adjustTypes[ObserverCameraTransformPanel.TransformAdjustType.HORIZONTAL_WRAP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            adjustTypes[ObserverCameraTransformPanel.TransformAdjustType.VERTICAL_WRAP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            adjustTypes[ObserverCameraTransformPanel.TransformAdjustType.ZOOM_IN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ai$cyvevia$video$editor$camera$view$ObserverCameraTransformPanel$TransformAdjustType = adjustTypes;
        // Like the adjust map, this uses an enum nested in ObserverCameraTransformPanel; only the
        // four stored constants get nonzero entries.
        int[] perspectiveTypes = new int[ObserverCameraTransformPanel.DefaultPerspectiveType.values().length];
        try {
            perspectiveTypes[ObserverCameraTransformPanel.DefaultPerspectiveType.FRONT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            perspectiveTypes[ObserverCameraTransformPanel.DefaultPerspectiveType.TOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            perspectiveTypes[ObserverCameraTransformPanel.DefaultPerspectiveType.LEFT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            perspectiveTypes[ObserverCameraTransformPanel.DefaultPerspectiveType.RIGHT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ai$cyvevia$video$editor$camera$view$ObserverCameraTransformPanel$DefaultPerspectiveType = perspectiveTypes;
        // Numbered to match ContinuousTransformModeMap, so a PROCESS or END of either enum maps to
        // the same value.
        int[] sliderStatuses = new int[EffectPropertySliderStatus.values().length];
        try {
            sliderStatuses[EffectPropertySliderStatus.PROCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            sliderStatuses[EffectPropertySliderStatus.END.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ai$cyvevia$video$editor$effect$adapter$EffectPropertySliderStatus = sliderStatuses;
    }
}
