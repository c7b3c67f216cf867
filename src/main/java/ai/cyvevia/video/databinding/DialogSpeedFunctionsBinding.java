/*
 * Binds dialog_speed_functions with two kinds of field under a ConstraintLayout root. bind finds
 * four views (three LinearLayout items and ivLimitFree), throws an exception naming the first one
 * that is absent, and passes them in. The constructor then fills four more fields itself with
 * findViewById on the root. bind does not check those four, so the constructor's lookups are the
 * only place they are found.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class DialogSpeedFunctionsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout itemCurve;

    @NonNull
    public final LinearLayout itemLinear;

    @NonNull
    public final LinearLayout itemRemap;

    @NonNull
    public final ImageView ivLimitFree;

    @NonNull
    public final View ScaleSpeedFunction;

    @NonNull
    public final View curveSpeedFunction;

    @NonNull
    public final View reverseSpeedFunction;

    @NonNull
    public final AppCompatImageView reverseSpeedLimitFree;

    /**
     * Public, so a direct call skips bind's checks on the four passed views; the other four are
     * still looked up below.
     */
    public DialogSpeedFunctionsBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout itemCurve, @NonNull LinearLayout itemLinear, @NonNull LinearLayout itemRemap, @NonNull ImageView ivLimitFree) {
        this.rootView = rootView;
        this.itemCurve = itemCurve;
        this.itemLinear = itemLinear;
        this.itemRemap = itemRemap;
        this.ivLimitFree = ivLimitFree;
        // These lookups run on every construction, including a direct constructor call, and
        // findViewById checks the root itself as well as its descendants.
        this.ScaleSpeedFunction = rootView.findViewById(R.id.ScaleSpeedFunction);
        this.curveSpeedFunction = rootView.findViewById(R.id.curveSpeedFunction);
        this.reverseSpeedFunction = rootView.findViewById(R.id.reverseSpeedFunction);
        this.reverseSpeedLimitFree = rootView.findViewById(R.id.reverseSpeedLimitFree);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSpeedFunctionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSpeedFunctionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that the layout root is returned; it is added to parent
        // afterwards only when asked, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.dialog_speed_functions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSpeedFunctionsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The required items are found by the snake-case ids item_curve, item_linear and
            // item_remap; only these and ivLimitFree can make bind throw.
            id = R.id.item_curve;
            LinearLayout itemCurve = ViewBindings.findChildViewById(rootView, id);
            if (itemCurve == null) {
                break missingId;
            }
            id = R.id.item_linear;
            LinearLayout itemLinear = ViewBindings.findChildViewById(rootView, id);
            if (itemLinear == null) {
                break missingId;
            }
            id = R.id.item_remap;
            LinearLayout itemRemap = ViewBindings.findChildViewById(rootView, id);
            if (itemRemap == null) {
                break missingId;
            }
            id = R.id.ivLimitFree;
            // A view under this id that is not an ImageView fails with ClassCastException rather
            // than with the missing-view message.
            ImageView ivLimitFree = ViewBindings.findChildViewById(rootView, id);
            if (ivLimitFree == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout or this cast throws.
            return new DialogSpeedFunctionsBinding((ConstraintLayout) rootView, itemCurve, itemLinear, itemRemap, ivLimitFree);
        }
        // id still holds the failed lookup's id, which becomes its resource name in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
