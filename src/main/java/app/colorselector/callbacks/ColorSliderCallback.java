/*
 * Adapts two-float slider and picker events into calls on a ColorSelectorView, with the kind
 * chosen at construction deciding which handler receives the event. Every branch unboxes or
 * dereferences the second argument, so a null there throws before the view is touched.
 */
package app.colorselector.callbacks;

import ai.cyvevia.video.editor.effect.view.colorview.ColorSelectorView;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class ColorSliderCallback implements Function2<Float, Float, Unit> {

    public final int kind;
    public final ColorSelectorView colorView;
    public ColorSliderCallback(ColorSelectorView colorSelectorView, int i) {
        super();
        this.kind = i;
        this.colorView = colorSelectorView;
    }

    @Override
    public final Unit invoke(Float progress, Float z) {
        // Kinds 0, 1, 4, 5 and the default forward only the first value. Kinds 2 and 3 forward
        // both values.
        switch (this.kind) {
            case 0:
                Float seekBar = (Float) progress;

                Float bool = (Float) z;

                // getClass is called on the otherwise unused second value, so a null there fails
                // at once with a NullPointerException.
                bool.getClass();

                ColorSelectorView.onOpacityBarMoved(colorView, seekBar.floatValue());
                break;

            case 1:
                Float progressFloat = (Float) progress;
                ((Float) z).getClass();
                ColorSelectorView.onHueBarMoved(colorView, progressFloat.floatValue());
                break;
            case 2:
                float progressFloat1 = (Float) progress;

                float floatValue = ((Float) z).floatValue();
                ColorSelectorView.onHueRingMoved(colorView, progressFloat1, floatValue);
                break;
            case 3:
                float progressFloat2 = (Float) progress;
                float fromUser = ((Float) z).floatValue();

                ColorSelectorView.onSaturationBrightnessMoved(colorView, progressFloat2, fromUser);
                break;
            case 4:
                float progressFloat3 = (Float) progress;


                ((Float) z).floatValue();

                ColorSelectorView.onSaturationLineMoved(colorView, progressFloat3);
                break;
            case 5:
                float progressFloat4 = (Float) progress;
                ((Float) z).floatValue();

                ColorSelectorView.onBrightnessLineMoved(colorView, progressFloat4);
                break;
            // Every kind above 5 or below 0 lands here, and it needs no break because it is the
            // last branch.
            default:
                Float progressFloat5 = (Float) progress;

                ((Float) z).floatValue();
                ColorSelectorView.onOpacityLineMoved(colorView,progressFloat5);

        }

        // Unit.INSTANCE is returned for every kind, which is Kotlin's way of saying there is no
        // result.
        return Unit.INSTANCE;
    }
}
