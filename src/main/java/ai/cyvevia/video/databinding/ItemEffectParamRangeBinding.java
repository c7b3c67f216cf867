/*
 * Binds the item_effect_param_range row, which carries a parameter name, a FixedRulerView, a
 * key-frame tag image, a value label, and further text and view children. Both inflate methods end
 * in bind, which requires all seven children, checks them in constructor order and throws a
 * NullPointerException naming the first id it cannot find. The constructor stores the value label
 * twice, as txtValue and valueText, so the two fields always refer to one object.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ai.cyvevia.video.editor.view.FixedRulerView;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class ItemEffectParamRangeBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AppCompatTextView btnParamName;

    @NonNull
    public final View c;

    @NonNull
    public final AppCompatTextView e;

    /**
     * A project view type; if the view under this id is of another class, assigning the generic
     * result of findChildViewById here fails with ClassCastException.
     */
    @NonNull
    public final FixedRulerView frvParamRange;

    @NonNull
    public final AppCompatImageView imgKeyFrameTag;

    @NonNull
    public final AppCompatTextView text;

    @NonNull
    public final AppCompatTextView txtValue;

    /** The value text, under the name the click listener reads. */
    @NonNull
    public final AppCompatTextView valueText;

    /**
     * Takes eight views but fills nine fields, because valueText is derived from txtValue rather
     * than passed in.
     */
    public ItemEffectParamRangeBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView btnParamName, @NonNull View c, @NonNull AppCompatTextView e, @NonNull FixedRulerView frvParamRange, @NonNull AppCompatImageView imgKeyFrameTag, @NonNull AppCompatTextView text, @NonNull AppCompatTextView txtValue) {
        this.rootView = rootView;
        this.btnParamName = btnParamName;
        this.c = c;
        this.e = e;
        this.frvParamRange = frvParamRange;
        this.imgKeyFrameTag = imgKeyFrameTag;
        this.text = text;
        this.txtValue = txtValue;
    // Text or listeners set through valueText act on the same view as txtValue.
    this.valueText = txtValue;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEffectParamRangeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEffectParamRangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_effect_param_range, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemEffectParamRangeBinding bind(@NonNull View rootView) {
        int id;
        // Seven ids are tried in order; if, say, the first five are found but text is absent, id
        // is left at R.id.text and txtValue is never looked up.
        missingId: {
            id = R.id.btnParamName;
            AppCompatTextView btnParamName = ViewBindings.findChildViewById(rootView, id);
            if (btnParamName == null) {
                break missingId;
            }
            id = R.id.c;
            View c = ViewBindings.findChildViewById(rootView, id);
            if (c == null) {
                break missingId;
            }
            id = R.id.e;
            AppCompatTextView e = ViewBindings.findChildViewById(rootView, id);
            if (e == null) {
                break missingId;
            }
            id = R.id.frvParamRange;
            FixedRulerView frvParamRange = ViewBindings.findChildViewById(rootView, id);
            if (frvParamRange == null) {
                break missingId;
            }
            id = R.id.imgKeyFrameTag;
            AppCompatImageView imgKeyFrameTag = ViewBindings.findChildViewById(rootView, id);
            if (imgKeyFrameTag == null) {
                break missingId;
            }
            id = R.id.text;
            AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }
            id = R.id.txtValue;
            AppCompatTextView txtValue = ViewBindings.findChildViewById(rootView, id);
            if (txtValue == null) {
                break missingId;
            }
            // The cast requires the row's root to be a FrameLayout; bind checks nothing else about
            // the root.
            return new ItemEffectParamRangeBinding((FrameLayout) rootView, btnParamName, c, e, frvParamRange, imgKeyFrameTag, text, txtValue);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
