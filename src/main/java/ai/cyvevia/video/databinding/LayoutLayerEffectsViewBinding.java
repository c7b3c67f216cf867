/*
 * Binds layout_layer_effects_view, a ConstraintLayout that holds a RecyclerView and a text view.
 * Each child is exposed twice: under its full name and again through b and c, which the
 * constructor points at the very same objects. Callers can create the layout detached, or create
 * it under a parent for layout params and optionally attach it, or bind a view that already
 * exists.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class LayoutLayerEffectsViewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView effectList;

    @NonNull
    public final AppCompatTextView emptyTips;

    @NonNull
    public final RecyclerView b;

    /**
     * Typed only as View, so reading emptyTips through c needs a cast back to AppCompatTextView
     * before calling text methods.
     */
    @NonNull
    public final View c;

    public LayoutLayerEffectsViewBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView effectList, @NonNull AppCompatTextView emptyTips) {
        this.rootView = rootView;
        this.effectList = effectList;
        this.emptyTips = emptyTips;
        // EffectList names its list and its empty hint by their short names.
        this.b = effectList;
        this.c = emptyTips;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutLayerEffectsViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutLayerEffectsViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater use parent for the root's
        // layout params without adding the view. addView then attaches the view only when asked,
        // so attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.layout_layer_effects_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutLayerEffectsViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.effectList;
            RecyclerView effectList = ViewBindings.findChildViewById(rootView, id);
            if (effectList == null) {
                break missingId;
            }
            id = R.id.emptyTips;
            AppCompatTextView emptyTips = ViewBindings.findChildViewById(rootView, id);
            if (emptyTips == null) {
                break missingId;
            }
            return new LayoutLayerEffectsViewBinding((ConstraintLayout) rootView, effectList, emptyTips);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
