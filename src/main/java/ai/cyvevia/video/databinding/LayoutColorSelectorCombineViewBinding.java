/*
 * Gives typed access to the color selector's eight views: the absorber button, the round-rect
 * indicator, the palette and ring panels, the hide control and three labels. Callers either
 * inflate the layout through inflate, which always ends in bind, or call bind on a view that
 * already contains it. bind checks every view in declaration order and stops at the first absent
 * one, so any binding that is returned has all eight fields set and a FrameLayout root.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;
import ai.cyvevia.video.editor.effect.view.colorview.widget.ColorRoundRectIndicator;

public final class LayoutColorSelectorCombineViewBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final View btnColorAbsorber;

    @NonNull
    public final ColorRoundRectIndicator colorIndicator;

    @NonNull
    public final FrameLayout colorPalettePanel;

    @NonNull
    public final FrameLayout colorRingPanel;

    @NonNull
    public final View controlHideBtn;

    @NonNull
    public final AppCompatTextView tvColorIndicator;

    @NonNull
    public final AppCompatTextView tvColorPalette;

    @NonNull
    public final AppCompatTextView tvColorRing;

    public LayoutColorSelectorCombineViewBinding(@NonNull FrameLayout rootView, @NonNull View btnColorAbsorber, @NonNull ColorRoundRectIndicator colorIndicator, @NonNull FrameLayout colorPalettePanel, @NonNull FrameLayout colorRingPanel, @NonNull View controlHideBtn, @NonNull AppCompatTextView tvColorIndicator, @NonNull AppCompatTextView tvColorPalette, @NonNull AppCompatTextView tvColorRing) {
        this.rootView = rootView;
        this.btnColorAbsorber = btnColorAbsorber;
        this.colorIndicator = colorIndicator;
        this.colorPalettePanel = colorPalettePanel;
        this.colorRingPanel = colorRingPanel;
        this.controlHideBtn = controlHideBtn;
        this.tvColorIndicator = tvColorIndicator;
        this.tvColorPalette = tvColorPalette;
        this.tvColorRing = tvColorRing;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutColorSelectorCombineViewBinding inflate(@NonNull LayoutInflater inflater) {
        // A detached inflate: with no parent, the root's XML layout_ attributes are not turned
        // into layout params, and the caller must add getRoot() to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutColorSelectorCombineViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so parent only supplies layout
        // params and the returned view is the inflated root rather than parent; adding it by hand
        // afterward keeps getRoot() pointing at the layout. When attachToParent is true, parent
        // must be non-null or addView throws.
        View root = inflater.inflate(R.layout.layout_color_selector_combine_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutColorSelectorCombineViewBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress; a break leaves it on the absent view, whose resource
        // name goes into the message. For example, a layout lacking colorRingPanel fails with that
        // name after the first three lookups succeed.
        int id;
        missingId: {
            id = R.id.btnColorAbsorber;
            View btnColorAbsorber = ViewBindings.findChildViewById(rootView, id);
            if (btnColorAbsorber == null) {
                break missingId;
            }
            id = R.id.colorIndicator;
            ColorRoundRectIndicator colorIndicator = ViewBindings.findChildViewById(rootView, id);
            if (colorIndicator == null) {
                break missingId;
            }
            id = R.id.colorPalettePanel;
            FrameLayout colorPalettePanel = ViewBindings.findChildViewById(rootView, id);
            if (colorPalettePanel == null) {
                break missingId;
            }
            id = R.id.colorRingPanel;
            FrameLayout colorRingPanel = ViewBindings.findChildViewById(rootView, id);
            if (colorRingPanel == null) {
                break missingId;
            }
            id = R.id.controlHideBtn;
            View controlHideBtn = ViewBindings.findChildViewById(rootView, id);
            if (controlHideBtn == null) {
                break missingId;
            }
            id = R.id.tvColorIndicator;
            AppCompatTextView tvColorIndicator = ViewBindings.findChildViewById(rootView, id);
            if (tvColorIndicator == null) {
                break missingId;
            }
            id = R.id.tvColorPalette;
            AppCompatTextView tvColorPalette = ViewBindings.findChildViewById(rootView, id);
            if (tvColorPalette == null) {
                break missingId;
            }
            id = R.id.tvColorRing;
            AppCompatTextView tvColorRing = ViewBindings.findChildViewById(rootView, id);
            if (tvColorRing == null) {
                break missingId;
            }
            return new LayoutColorSelectorCombineViewBinding((FrameLayout) rootView, btnColorAbsorber, colorIndicator, colorPalettePanel, colorRingPanel, controlHideBtn, tvColorIndicator, tvColorPalette, tvColorRing);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The failure surfaces at bind time as a NullPointerException carrying the view's resource
        // name, so a layout out of step with this class never yields a binding with unset fields.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
