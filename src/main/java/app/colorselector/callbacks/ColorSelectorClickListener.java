/*
 * Routes a click on one of several controls to the matching action on a shared ColorSelectorView,
 * with the action chosen by the kind fixed at construction. Kinds 0 and 1 report a switch turned
 * off or on, and kinds 2 and 3 report a button press and an option press. Any other kind opens a
 * numeric input dialog whose answer goes back to the view.
 */
package app.colorselector.callbacks;

import ai.cyvevia.video.editor.ColorSelectorCallback;
import ai.cyvevia.video.editor.effect.view.colorview.ColorSelectorView;
import ai.cyvevia.video.editor.text.view.ParamsInputType;

import android.view.View;

import app.text.ParamsInputConfig;
import app.text.ParamsInputLayer;

public final class ColorSelectorClickListener implements View.OnClickListener {
    public final int kind;
    public final ColorSelectorView colorView;

    public ColorSelectorClickListener(ColorSelectorView colorSelectorView, int i) {
        this.kind = i;
        this.colorView = colorSelectorView;
    }

    @Override //* from interface android.view.View.OnClickListener
    public final void onClick(View view) {
        ColorSelectorView colorSelectorView = this.colorView;
        // Any kind other than 0 to 3, negative ones included, falls to the default branch.
        switch (this.kind) {
            case 0: {
                // read only to initialize the view class
                int classInit = ColorSelectorView.CLASS_INIT;
                colorSelectorView.onSwitchClicked(false);
                return;
            }
            case 1: {
                int classInit = ColorSelectorView.CLASS_INIT;
                colorSelectorView.onSwitchClicked(true);
                return;
            }
            case 2: {
                int classInit = ColorSelectorView.CLASS_INIT;
                colorSelectorView.onButtonClicked();
                return;
            }
            case 3:
                ColorSelectorView.onOptionClicked(colorSelectorView);
                return;
            default: {
                // asks for a new number, prefilled with the current value
                String value = String.valueOf((int) colorSelectorView.getCurrentValue());
                // The current value is cast to int, so 12.7 is prefilled as "12". The entered text
                // is handed to ColorSelectorCallback kind 2, and its result is cast to Boolean as
                // the dialog's answer.
                new ParamsInputLayer(colorSelectorView.getContext(), new ParamsInputConfig(value, ParamsInputType.Number)).show(text -> (Boolean) new ColorSelectorCallback(colorSelectorView, 2).invoke(text));
                return;
            }
        }
    }
}
