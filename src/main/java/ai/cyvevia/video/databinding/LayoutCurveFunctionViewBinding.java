/*
 * Binds the curve function panel. bind requires seven views (the category tabs, the curve list,
 * the invert label, the copy, paste and panel-down images, and maskView2) and fails on the first
 * one that is absent. The constructor then looks up six further views itself (btnClose, btnCopy,
 * btnEditBezier, btnPaste, curveView and tabLayout) with plain findViewById, which bind never
 * checks, and makes maskView a second name for maskView2, so callers reach the same mask through
 * either field.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;
import ai.cyvevia.video.editor.curve.view.CurveListView;

public final class LayoutCurveFunctionViewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TabLayout curveCategoryTl;

    @NonNull
    public final RecyclerView curveListView;

    @NonNull
    public final TextView invertCurve;

    @NonNull
    public final ImageView ivCopy;

    @NonNull
    public final ImageView ivPaste;

    @NonNull
    public final View maskView2;

    @NonNull
    public final ImageView panelDown;

    @NonNull
    public final AppCompatImageView btnClose;

    @NonNull
    public final View btnCopy;

    @NonNull
    public final View btnEditBezier;

    @NonNull
    public final AppCompatImageView btnPaste;

    @NonNull
    public final CurveListView curveView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final View maskView;

    public LayoutCurveFunctionViewBinding(@NonNull ConstraintLayout rootView, @NonNull TabLayout curveCategoryTl, @NonNull RecyclerView curveListView, @NonNull TextView invertCurve, @NonNull ImageView ivCopy, @NonNull ImageView ivPaste, @NonNull View maskView2, @NonNull ImageView panelDown) {
        this.rootView = rootView;
        this.curveCategoryTl = curveCategoryTl;
        this.curveListView = curveListView;
        this.invertCurve = invertCurve;
        this.ivCopy = ivCopy;
        this.ivPaste = ivPaste;
        this.maskView2 = maskView2;
        this.panelDown = panelDown;
        // These six are searched from the root with findViewById, which also tests the root
        // itself, unlike the child search that bind uses.
        this.btnClose = rootView.findViewById(R.id.btnClose);
        this.btnCopy = rootView.findViewById(R.id.btnCopy);
        this.btnEditBezier = rootView.findViewById(R.id.btnEditBezier);
        this.btnPaste = rootView.findViewById(R.id.btnPaste);
        this.curveView = rootView.findViewById(R.id.curveView);
        this.tabLayout = rootView.findViewById(R.id.tabLayout);
        // maskView and maskView2 hold one object; a visibility or listener change through either
        // field acts on the same view.
        this.maskView = maskView2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCurveFunctionViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCurveFunctionViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned root the inflated ConstraintLayout; parent only
        // contributes layout params, and the addView that follows when attachToParent is true
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_curve_function_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCurveFunctionViewBinding bind(@NonNull View rootView) {
        // Several ids are snake_case (curve_list_view, invert_curve, iv_copy, iv_paste,
        // panel_down) while their fields are camelCase, so searching the layout for a field name
        // finds nothing. A layout without iv_paste reports iv_paste after four successful lookups.
        int id;
        missingId: {
            id = R.id.curveCategoryTl;
            TabLayout curveCategoryTl = ViewBindings.findChildViewById(rootView, id);
            if (curveCategoryTl == null) {
                break missingId;
            }
            id = R.id.curve_list_view;
            RecyclerView curveListView = ViewBindings.findChildViewById(rootView, id);
            if (curveListView == null) {
                break missingId;
            }
            id = R.id.invert_curve;
            TextView invertCurve = ViewBindings.findChildViewById(rootView, id);
            if (invertCurve == null) {
                break missingId;
            }
            id = R.id.iv_copy;
            ImageView ivCopy = ViewBindings.findChildViewById(rootView, id);
            if (ivCopy == null) {
                break missingId;
            }
            id = R.id.iv_paste;
            ImageView ivPaste = ViewBindings.findChildViewById(rootView, id);
            if (ivPaste == null) {
                break missingId;
            }
            id = R.id.maskView2;
            View maskView2 = ViewBindings.findChildViewById(rootView, id);
            if (maskView2 == null) {
                break missingId;
            }
            id = R.id.panel_down;
            ImageView panelDown = ViewBindings.findChildViewById(rootView, id);
            if (panelDown == null) {
                break missingId;
            }
            // The seven checked views are passed to the constructor, which performs the remaining
            // lookups on the cast ConstraintLayout.
            return new LayoutCurveFunctionViewBinding((ConstraintLayout) rootView, curveCategoryTl, curveListView, invertCurve, ivCopy, ivPaste, maskView2, panelDown);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
