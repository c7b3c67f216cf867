/*
 * Reacts to typing on the project-setup form. Kind 0 recolors and rewrites a character counter,
 * kind 1 recolors the width field, and any other kind recolors the height field. Every branch runs
 * in onTextChanged and reaches its views through fragment.getBinding(). The other TextWatcher
 * callbacks and the private track methods have empty bodies.
 */
package ai.cyvevia.video.initialize;

import app.cyvevia.action.ColorPalette;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import kotlin.text.StringsKt;

public final class CounterTextWatcher implements TextWatcher {
    // Selects which of the merged watchers this instance runs.
    public final int kind;
    /**
     * Supplies the binding and defaultLimit that each branch reads.
     */
    public final InitializeProjectFragment fragment;

    public CounterTextWatcher(InitializeProjectFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    private final void trackAfterEdit(Editable editable) {
    }

    private final void trackBeforeEdit(Editable editable) {
    }

    private final void trackEditState(Editable editable) {
    }

    private final void trackBeforeChange(CharSequence charSequence, int i, int i2, int i3) {
    }

    private final void trackChangeDelta(CharSequence charSequence, int i, int i2, int i3) {
    }

    private final void trackChangeCount(CharSequence charSequence, int i, int i2, int i3) {
    }

    /**
     * No work happens after an edit; every update is made in onTextChanged.
     */
    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        int intValue;
        int intValue2;
        int intValue3;
        InitializeProjectFragment initializeProjectFragment = this.fragment;
        switch (this.kind) {
            case 0:
                // The counter turns red only at exactly 50 characters; at 49 it is gray, and null
                // text counts as 0.
                if ((charSequence != null ? charSequence.length() : 0) == 50) {
                    initializeProjectFragment.getBinding().counterText.setTextColor(ColorPalette.getRedAccent(ColorPalette.instance));
                } else {
                    initializeProjectFragment.getBinding().counterText.setTextColor(ColorPalette.getMidGray(ColorPalette.instance));
                }
                // With 12 characters the counter reads "12/" followed by defaultLimit.
                TextView textView = initializeProjectFragment.getBinding().counterText;
                StringBuilder sb = new StringBuilder();
                if (charSequence != null) {
                    intValue = charSequence.length();
                } else {
                    intValue = 0;
                }
                sb.append(intValue);
                sb.append("/");
                sb.append(initializeProjectFragment.defaultLimit);
                textView.setText(sb.toString());
                return;
            case 1:
                // Values from 480 to 1920 are accepted; anything else is shown in red.
                if (charSequence != null) {
                    String widthText = charSequence.toString();
                    if (widthText != null) {
                        // toIntOrNull returns null for text such as "", "12a" or a number too
                        // large for an Int, and that null leads to the fallback below.
                        Integer width = StringsKt.toIntOrNull(widthText);
                        if (width != null) {
                            intValue2 = width.intValue();
                            // Bounds are inclusive: 480 and 1920 show near-black, while 479 and
                            // 1921 show red.
                            if (480 <= intValue2 && intValue2 < 1921) {
                                initializeProjectFragment.getBinding().widthInput.setTextColor(ColorPalette.getNearBlack(ColorPalette.instance));
                            } else {
                                initializeProjectFragment.getBinding().widthInput.setTextColor(ColorPalette.getRedAccent(ColorPalette.instance));
                            }
                            return;
                        }
                    }
                }
                // Reached when the text is null or toIntOrNull returns null. The value is then 0, which
                // is below 480, so the width is always shown red.
                intValue2 = 0;
                if (480 <= intValue2) {
                    initializeProjectFragment.getBinding().widthInput.setTextColor(ColorPalette.getNearBlack(ColorPalette.instance));
                } else {
                    initializeProjectFragment.getBinding().widthInput.setTextColor(ColorPalette.getRedAccent(ColorPalette.instance));
                }
                return;
            // Every kind other than 0 and 1 lands here, so the height field uses the same 480 to
            // 1920 range as the width field.
            default:
                if (charSequence != null) {
                    String heightText = charSequence.toString();
                    if (heightText != null) {
                        Integer height = StringsKt.toIntOrNull(heightText);
                        if (height != null) {
                            intValue3 = height.intValue();
                            if (480 <= intValue3 && intValue3 < 1921) {
                                initializeProjectFragment.getBinding().heightInput.setTextColor(ColorPalette.getNearBlack(ColorPalette.instance));
                            } else {
                                initializeProjectFragment.getBinding().heightInput.setTextColor(ColorPalette.getRedAccent(ColorPalette.instance));
                            }
                            return;
                        }
                    }
                }
                // As with the width, null text or a null from toIntOrNull becomes 0, so the height is
                // always shown red.
                intValue3 = 0;
                if (480 <= intValue3) {
                    initializeProjectFragment.getBinding().heightInput.setTextColor(ColorPalette.getNearBlack(ColorPalette.instance));
                } else {
                    initializeProjectFragment.getBinding().heightInput.setTextColor(ColorPalette.getRedAccent(ColorPalette.instance));
                }
                return;
        }
    }
}
