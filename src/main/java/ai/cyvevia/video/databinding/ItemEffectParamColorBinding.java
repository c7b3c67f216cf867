/*
 * Binds the item_effect_param_color row, which shows a parameter name, a ColorSelectionLayout, a
 * key-frame tag image and one child typed as plain View. Both inflate methods end in bind. bind
 * requires all four children before it builds the binding and otherwise throws with the resource
 * name of the first missing id.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;
import ai.cyvevia.video.editor.text.view.ColorSelectionLayout;

public final class ItemEffectParamColorBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * This field shares its name with the static bind method; Java keeps fields and methods in
     * separate namespaces, so binding.bind reads this view while bind(view) still calls the
     * factory.
     */
    @NonNull
    public final View bind;

    @NonNull
    public final AppCompatTextView btnParamName;

    /**
     * A project view type, so the layout must declare this id on a ColorSelectionLayout or a
     * subclass; otherwise the generic result of findChildViewById fails with ClassCastException
     * when it is assigned.
     */
    @NonNull
    public final ColorSelectionLayout colorSelectionLayout;

    @NonNull
    public final AppCompatImageView imgKeyFrameTag;

    public ItemEffectParamColorBinding(@NonNull FrameLayout rootView, @NonNull View bind, @NonNull AppCompatTextView btnParamName, @NonNull ColorSelectionLayout colorSelectionLayout, @NonNull AppCompatImageView imgKeyFrameTag) {
        this.rootView = rootView;
        this.bind = bind;
        this.btnParamName = btnParamName;
        this.colorSelectionLayout = colorSelectionLayout;
        this.imgKeyFrameTag = imgKeyFrameTag;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEffectParamColorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEffectParamColorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_effect_param_color, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemEffectParamColorBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.bind;
            View bind = ViewBindings.findChildViewById(rootView, id);
            if (bind == null) {
                break missingId;
            }
            id = R.id.btnParamName;
            AppCompatTextView btnParamName = ViewBindings.findChildViewById(rootView, id);
            if (btnParamName == null) {
                break missingId;
            }
            id = R.id.colorSelectionLayout;
            ColorSelectionLayout colorSelectionLayout = ViewBindings.findChildViewById(rootView, id);
            if (colorSelectionLayout == null) {
                break missingId;
            }
            id = R.id.imgKeyFrameTag;
            AppCompatImageView imgKeyFrameTag = ViewBindings.findChildViewById(rootView, id);
            if (imgKeyFrameTag == null) {
                break missingId;
            }
            // The root must be a FrameLayout; this cast is the only check made on the root's type.
            return new ItemEffectParamColorBinding((FrameLayout) rootView, bind, btnParamName, colorSelectionLayout, imgKeyFrameTag);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
