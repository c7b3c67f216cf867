/*
 * Binds the edit navigation bar: the 3D navigation button, the back and edit images, the title
 * label, and an edit text field. bind finds the first four by id and fails on the first absent
 * one, while the constructor looks up the edit text with findViewById, outside bind's checks.
 * Callers get a FrameLayout root either from inflate or from bind on an existing view.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ai.cyvevia.video.editor.view.EditNavigationButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatEditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class LayoutEditNavigationBarBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final EditNavigationButton btn3D;

    @NonNull
    public final ImageView layerDetailEditBack;

    @NonNull
    public final ImageView layerDetailEditBtn;

    @NonNull
    public final TextView layerDetailEditTitle;

    @NonNull
    public final AppCompatEditText ivEdit;

    public LayoutEditNavigationBarBinding(@NonNull FrameLayout rootView, @NonNull EditNavigationButton btn3D, @NonNull ImageView layerDetailEditBack, @NonNull ImageView layerDetailEditBtn, @NonNull TextView layerDetailEditTitle) {
        this.rootView = rootView;
        this.btn3D = btn3D;
        this.layerDetailEditBack = layerDetailEditBack;
        this.layerDetailEditBtn = layerDetailEditBtn;
        this.layerDetailEditTitle = layerDetailEditTitle;
        // findViewById starts at the root itself, so ivEdit is matched anywhere in the tree
        // including the root; it takes no part in the checks that make bind throw.
        this.ivEdit = rootView.findViewById(R.id.ivEdit);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutEditNavigationBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutEditNavigationBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes the inflated FrameLayout the result; parent only shapes its
        // layout params, and the manual addView needs a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.layout_edit_navigation_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutEditNavigationBarBinding bind(@NonNull View rootView) {
        // id is left on the failing lookup, so with btn3D present and layer_detail_edit_back
        // absent, the message names layer_detail_edit_back. The ids are snake_case while the
        // fields are camelCase.
        int id;
        missingId: {
            id = R.id.btn3D;
            EditNavigationButton btn3D = ViewBindings.findChildViewById(rootView, id);
            if (btn3D == null) {
                break missingId;
            }
            id = R.id.layer_detail_edit_back;
            ImageView layerDetailEditBack = ViewBindings.findChildViewById(rootView, id);
            if (layerDetailEditBack == null) {
                break missingId;
            }
            id = R.id.layer_detail_edit_btn;
            ImageView layerDetailEditBtn = ViewBindings.findChildViewById(rootView, id);
            if (layerDetailEditBtn == null) {
                break missingId;
            }
            id = R.id.layer_detail_edit_title;
            TextView layerDetailEditTitle = ViewBindings.findChildViewById(rootView, id);
            if (layerDetailEditTitle == null) {
                break missingId;
            }
            // The cast requires a FrameLayout root; any other root type throws ClassCastException.
            return new LayoutEditNavigationBarBinding((FrameLayout) rootView, btn3D, layerDetailEditBack, layerDetailEditBtn, layerDetailEditTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
