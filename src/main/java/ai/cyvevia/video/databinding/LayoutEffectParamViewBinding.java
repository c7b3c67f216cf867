/*
 * Binds the effect parameter view: a background container, the curve, key-frame, more and reset
 * buttons, a click mask, an HSL parameter list, a scrolling parameter list and the effect name
 * label. inflate produces the LinearLayout root and always passes it to bind, which checks all
 * nine views in order and fails on the first absent one. The constructor stores each view under
 * its full field name and again under the one-letter fields c through j, so both sets point at the
 * same objects and either set can be used to change a view.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class LayoutEffectParamViewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final View bgContainer;

    @NonNull
    public final AppCompatImageView btnCurve;

    @NonNull
    public final AppCompatImageView btnKeyFrame;

    @NonNull
    public final ImageView btnMore;

    @NonNull
    public final AppCompatImageView btnReset;

    @NonNull
    public final View clickMask;

    @NonNull
    public final LinearLayout effectHslParamList;

    @NonNull
    public final ScrollView effectParamList;

    @NonNull
    public final TextView tvEffectName;

    /**
     * c through j repeat fields declared above and add no views of their own; bgContainer is the
     * only bound view without a one-letter counterpart.
     */
    @NonNull
    public final View c;

    @NonNull
    public final AppCompatImageView d;

    @NonNull
    public final View e;

    @NonNull
    public final AppCompatImageView f;

    @NonNull
    public final View g;

    @NonNull
    public final View h;

    @NonNull
    public final View i;

    @NonNull
    public final AppCompatTextView j;

    /**
     * Takes the nine checked views; when called from bind, every argument has already been found
     * by id before the constructor runs.
     */
    public LayoutEffectParamViewBinding(@NonNull LinearLayout rootView, @NonNull View bgContainer, @NonNull AppCompatImageView btnCurve, @NonNull AppCompatImageView btnKeyFrame, @NonNull ImageView btnMore, @NonNull AppCompatImageView btnReset, @NonNull View clickMask, @NonNull LinearLayout effectHslParamList, @NonNull ScrollView effectParamList, @NonNull TextView tvEffectName) {
        this.rootView = rootView;
        this.bgContainer = bgContainer;
        this.btnCurve = btnCurve;
        this.btnKeyFrame = btnKeyFrame;
        this.btnMore = btnMore;
        this.btnReset = btnReset;
        this.clickMask = clickMask;
        this.effectHslParamList = effectHslParamList;
        this.effectParamList = effectParamList;
        this.tvEffectName = tvEffectName;
        // The bar's code names its views by their short names: curve, key frame, delete, reset,
        // the title's collapse area, the HSL list, the parameter list and the title.
        this.c = btnCurve;
        this.d = btnKeyFrame;
        this.e = btnMore;
        this.f = btnReset;
        this.g = clickMask;
        this.h = effectHslParamList;
        this.i = effectParamList;
        // The cast needs tvEffectName to be an AppCompatTextView at runtime; a plain TextView in
        // the layout makes construction throw ClassCastException after all of bind's lookups have
        // passed.
        this.j = (AppCompatTextView) tvEffectName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutEffectParamViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutEffectParamViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the inflated LinearLayout as the result; parent, when given,
        // supplies layout params, and attachToParent true requires a non-null parent for the
        // addView below.
        View root = inflater.inflate(R.layout.layout_effect_param_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutEffectParamViewBinding bind(@NonNull View rootView) {
        // id holds the lookup in progress, so the exception names the first absent view; for
        // example, a layout without clickMask passes bgContainer and the four buttons, then
        // reports clickMask.
        int id;
        missingId: {
            id = R.id.bgContainer;
            View bgContainer = ViewBindings.findChildViewById(rootView, id);
            if (bgContainer == null) {
                break missingId;
            }
            id = R.id.btnCurve;
            AppCompatImageView btnCurve = ViewBindings.findChildViewById(rootView, id);
            if (btnCurve == null) {
                break missingId;
            }
            id = R.id.btnKeyFrame;
            AppCompatImageView btnKeyFrame = ViewBindings.findChildViewById(rootView, id);
            if (btnKeyFrame == null) {
                break missingId;
            }
            id = R.id.btnMore;
            ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
            if (btnMore == null) {
                break missingId;
            }
            id = R.id.btnReset;
            AppCompatImageView btnReset = ViewBindings.findChildViewById(rootView, id);
            if (btnReset == null) {
                break missingId;
            }
            id = R.id.clickMask;
            View clickMask = ViewBindings.findChildViewById(rootView, id);
            if (clickMask == null) {
                break missingId;
            }
            id = R.id.effectHslParamList;
            LinearLayout effectHslParamList = ViewBindings.findChildViewById(rootView, id);
            if (effectHslParamList == null) {
                break missingId;
            }
            id = R.id.effectParamList;
            ScrollView effectParamList = ViewBindings.findChildViewById(rootView, id);
            if (effectParamList == null) {
                break missingId;
            }
            id = R.id.tvEffectName;
            TextView tvEffectName = ViewBindings.findChildViewById(rootView, id);
            if (tvEffectName == null) {
                break missingId;
            }
            // rootView must be a LinearLayout, otherwise this cast throws ClassCastException.
            return new LayoutEffectParamViewBinding((LinearLayout) rootView, bgContainer, btnCurve, btnKeyFrame, btnMore, btnReset, clickMask, effectHslParamList, effectParamList, tvEffectName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
