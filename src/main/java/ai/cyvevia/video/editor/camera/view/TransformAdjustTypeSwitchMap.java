/*
 * Builds, once at class load, a table from each TransformAdjustType ordinal to a case number:
 * HORIZONTAL_WRAP 1, VERTICAL_WRAP 2, ZOOM_IN 3.
 */
package ai.cyvevia.video.editor.camera.view;

/** Maps {@link ObserverCameraTransformPanel.TransformAdjustType} constants to switch indices. */
public abstract class TransformAdjustTypeSwitchMap {
    public static final int[] $SwitchMap$ai$cyvevia$video$editor$camera$view$ObserverCameraTransformPanel$TransformAdjustType;

    static {
        int[] is = new int[ObserverCameraTransformPanel.TransformAdjustType.values().length];
        // A constant missing from the enum at run time throws NoSuchFieldError, which is swallowed
        // so its slot, like any unlisted one, stays 0.
        try {
            is[ObserverCameraTransformPanel.TransformAdjustType.HORIZONTAL_WRAP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[ObserverCameraTransformPanel.TransformAdjustType.VERTICAL_WRAP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[ObserverCameraTransformPanel.TransformAdjustType.ZOOM_IN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ai$cyvevia$video$editor$camera$view$ObserverCameraTransformPanel$TransformAdjustType = is;
    }
}
