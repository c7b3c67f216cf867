/*
 * Builds a holder of typed references for the item_effect_param_switch layout: a FrameLayout root
 * plus three children, b, c and d. Both inflate overloads end in bind, which finds each child by
 * id. It then either builds the holder or throws, naming the first child it could not find.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class ItemEffectParamSwitchBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final View b;

    @NonNull
    public final ToggleButton c;

    @NonNull
    public final TextView d;

    public ItemEffectParamSwitchBinding(@NonNull FrameLayout rootView, @NonNull View b, @NonNull ToggleButton c, @NonNull TextView d) {
        this.rootView = rootView;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEffectParamSwitchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEffectParamSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while forcing attach to false lets LayoutInflater take layout params from
        // parent without adding the view. Attaching is done separately on the next line, which
        // needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_effect_param_switch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemEffectParamSwitchBinding bind(@NonNull View rootView) {
        // id always holds the most recent id tried, so breaking out of the labeled block leaves it
        // at the first missing child. If b and c are found but d is absent, the message names d.
        int id;
        missingId: {
            id = R.id.b;
            View b = ViewBindings.findChildViewById(rootView, id);
            if (b == null) {
                break missingId;
            }
            id = R.id.c;
            ToggleButton c = ViewBindings.findChildViewById(rootView, id);
            if (c == null) {
                break missingId;
            }
            id = R.id.d;
            TextView d = ViewBindings.findChildViewById(rootView, id);
            if (d == null) {
                break missingId;
            }
            // Requires the layout root to be a FrameLayout; any other root class throws
            // ClassCastException here, not the missing-view error.
            return new ItemEffectParamSwitchBinding((FrameLayout) rootView, b, c, d);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
