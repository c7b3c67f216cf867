/*
 * Builds a holder for the item_effect_param_triple_range layout, whose root is a ConstraintLayout.
 * It holds a btnParamName TextView, an imgKeyFrameTag ImageView, and First, Second and Third sets,
 * each made of a FrameLayout, a FixedRulerView and a TextView. bind checks eleven children in a
 * fixed order and throws on the first one absent. Only then does the constructor run, and it fills
 * f, g and h itself with unchecked lookups. The call order is inflate, then bind, then the
 * constructor.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ai.cyvevia.video.editor.view.FixedRulerView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class ItemEffectParamTripleRangeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView btnParamName;

    @NonNull
    public final FrameLayout flValueFirst;

    @NonNull
    public final FrameLayout flValueSecond;

    @NonNull
    public final FrameLayout flValueThird;

    @NonNull
    public final FixedRulerView frvValueFirst;

    @NonNull
    public final FixedRulerView frvValueSecond;

    @NonNull
    public final FixedRulerView frvValueThird;

    @NonNull
    public final ImageView imgKeyFrameTag;

    @NonNull
    public final TextView txtValueFirst;

    @NonNull
    public final TextView txtValueSecond;

    @NonNull
    public final TextView txtValueThird;

    /**
     * f, g and h are not constructor parameters and bind never searches for them; the constructor
     * assigns them from rootView.
     */
    @NonNull
    public final View f;

    @NonNull
    public final View g;

    @NonNull
    public final View h;

    /**
     * Takes the root and the eleven views that bind resolved. f, g and h are always read from the
     * rootView passed here, so a direct caller gets them from that tree even if the other
     * arguments came from somewhere else.
     */
    public ItemEffectParamTripleRangeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnParamName, @NonNull FrameLayout flValueFirst, @NonNull FrameLayout flValueSecond, @NonNull FrameLayout flValueThird, @NonNull FixedRulerView frvValueFirst, @NonNull FixedRulerView frvValueSecond, @NonNull FixedRulerView frvValueThird, @NonNull ImageView imgKeyFrameTag, @NonNull TextView txtValueFirst, @NonNull TextView txtValueSecond, @NonNull TextView txtValueThird) {
        this.rootView = rootView;
        this.btnParamName = btnParamName;
        this.flValueFirst = flValueFirst;
        this.flValueSecond = flValueSecond;
        this.flValueThird = flValueThird;
        this.frvValueFirst = frvValueFirst;
        this.frvValueSecond = frvValueSecond;
        this.frvValueThird = frvValueThird;
        this.imgKeyFrameTag = imgKeyFrameTag;
        this.txtValueFirst = txtValueFirst;
        this.txtValueSecond = txtValueSecond;
        this.txtValueThird = txtValueThird;
        // View.findViewById returns null when no view in the tree has the id, and nothing here
        // checks the result. So a layout without f, g or h still constructs, leaving those fields
        // null.
        this.f = rootView.findViewById(R.id.f);
        this.g = rootView.findViewById(R.id.g);
        this.h = rootView.findViewById(R.id.h);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEffectParamTripleRangeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEffectParamTripleRangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false gives the inflater parent's layout params
        // without attaching. A true attachToParent needs a non-null parent on the next line.
        View root = inflater.inflate(R.layout.item_effect_param_triple_range, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemEffectParamTripleRangeBinding bind(@NonNull View rootView) {
        // Each step stores its id before the lookup, so a break leaves id on the first absent
        // child. For example, with the three FrameLayouts found but frvValueFirst absent, the
        // thrown message names frvValueFirst.
        int id;
        missingId: {
            id = R.id.btnParamName;
            TextView btnParamName = ViewBindings.findChildViewById(rootView, id);
            if (btnParamName == null) {
                break missingId;
            }
            id = R.id.flValueFirst;
            FrameLayout flValueFirst = ViewBindings.findChildViewById(rootView, id);
            if (flValueFirst == null) {
                break missingId;
            }
            id = R.id.flValueSecond;
            FrameLayout flValueSecond = ViewBindings.findChildViewById(rootView, id);
            if (flValueSecond == null) {
                break missingId;
            }
            id = R.id.flValueThird;
            FrameLayout flValueThird = ViewBindings.findChildViewById(rootView, id);
            if (flValueThird == null) {
                break missingId;
            }
            id = R.id.frvValueFirst;
            // The generic lookup casts to FixedRulerView at this assignment. A view of another
            // class under this id therefore throws ClassCastException instead of counting as
            // missing.
            FixedRulerView frvValueFirst = ViewBindings.findChildViewById(rootView, id);
            if (frvValueFirst == null) {
                break missingId;
            }
            id = R.id.frvValueSecond;
            FixedRulerView frvValueSecond = ViewBindings.findChildViewById(rootView, id);
            if (frvValueSecond == null) {
                break missingId;
            }
            id = R.id.frvValueThird;
            FixedRulerView frvValueThird = ViewBindings.findChildViewById(rootView, id);
            if (frvValueThird == null) {
                break missingId;
            }
            id = R.id.imgKeyFrameTag;
            ImageView imgKeyFrameTag = ViewBindings.findChildViewById(rootView, id);
            if (imgKeyFrameTag == null) {
                break missingId;
            }
            id = R.id.txtValueFirst;
            TextView txtValueFirst = ViewBindings.findChildViewById(rootView, id);
            if (txtValueFirst == null) {
                break missingId;
            }
            id = R.id.txtValueSecond;
            TextView txtValueSecond = ViewBindings.findChildViewById(rootView, id);
            if (txtValueSecond == null) {
                break missingId;
            }
            id = R.id.txtValueThird;
            TextView txtValueThird = ViewBindings.findChildViewById(rootView, id);
            if (txtValueThird == null) {
                break missingId;
            }
            // Requires the inflated root to be a ConstraintLayout, or this cast throws
            // ClassCastException.
            return new ItemEffectParamTripleRangeBinding((ConstraintLayout) rootView, btnParamName, flValueFirst, flValueSecond, flValueThird, frvValueFirst, frvValueSecond, frvValueThird, imgKeyFrameTag, txtValueFirst, txtValueSecond, txtValueThird);
        }
        // getResourceName gives the full package:type/entry form of the id, which is appended to
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
