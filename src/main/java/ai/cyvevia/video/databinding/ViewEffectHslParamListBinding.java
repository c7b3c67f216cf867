/*
 * Binds the views of view_effect_hsl_param_list, which inflate adds straight into a required
 * parent that then becomes the binding's root. bind() looks up seven IDs in order and throws,
 * naming the first one missing. Three of the views are typed as GradientSlider, three as buttons
 * and one as HSLColorListView. The constructor stores the views without checks.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.SeekBar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;
import ai.cyvevia.video.editor.effect.view.hsl.widget.GradientSlider;
import ai.cyvevia.video.editor.effect.view.hsl.widget.HSLColorListView;
import com.renbenix.cyvevia.uiwidgetModule.CyveviaButton;

public final class ViewEffectHslParamListBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final GradientSlider b;

    @NonNull
    public final CyveviaButton c;

    @NonNull
    public final GradientSlider d;

    @NonNull
    public final CyveviaButton e;

    @NonNull
    public final HSLColorListView f;

    @NonNull
    public final GradientSlider g;

    @NonNull
    public final CyveviaButton h;

    public ViewEffectHslParamListBinding(@NonNull View rootView, @NonNull GradientSlider b, @NonNull CyveviaButton c, @NonNull GradientSlider d, @NonNull CyveviaButton e, @NonNull HSLColorListView f, @NonNull GradientSlider g, @NonNull CyveviaButton h) {
        this.rootView = rootView;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * The layout is inflated directly into parent, so there is no detached form. parent is always
     * the root handed to bind().
     */
    @NonNull
    public static ViewEffectHslParamListBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Throws with the message "parent" before inflation, so a null parent never reaches the
        // inflater or bind().
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // This two-argument inflate attaches the layout to parent and returns parent. The return
        // value is ignored and parent is bound instead, which is the same view.
        inflater.inflate(R.layout.view_effect_hsl_param_list, parent);
        // The lookups search everything under parent, including any children it held before this
        // inflation.
        return bind(parent);
    }

    @NonNull
    public static ViewEffectHslParamListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.b;
            GradientSlider b = ViewBindings.findChildViewById(rootView, id);
            if (b == null) {
                break missingId;
            }
            id = R.id.c;
            CyveviaButton c = ViewBindings.findChildViewById(rootView, id);
            if (c == null) {
                break missingId;
            }
            id = R.id.d;
            GradientSlider d = ViewBindings.findChildViewById(rootView, id);
            if (d == null) {
                break missingId;
            }
            id = R.id.e;
            CyveviaButton e = ViewBindings.findChildViewById(rootView, id);
            if (e == null) {
                break missingId;
            }
            id = R.id.f;
            // The assignment casts to HSLColorListView; a view of another class under this ID
            // throws ClassCastException here.
            HSLColorListView f = ViewBindings.findChildViewById(rootView, id);
            if (f == null) {
                break missingId;
            }
            id = R.id.g;
            GradientSlider g = ViewBindings.findChildViewById(rootView, id);
            if (g == null) {
                break missingId;
            }
            id = R.id.h;
            CyveviaButton h = ViewBindings.findChildViewById(rootView, id);
            if (h == null) {
                break missingId;
            }
            return new ViewEffectHslParamListBinding(rootView, b, c, d, e, f, g, h);
        }
        // Only the first absent ID is reported; for example, the name ends in id/d when b and c
        // were found but d was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
