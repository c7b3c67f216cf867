/*
 * Binds the create-preset screen's layout: a FrameLayout root holding a login button, a login
 * group, a login entry view, a preset list view and a toolbar holder. inflate inflates the layout
 * and hands the root to bind. bind finds each of the five views among the root's children in a
 * fixed order and builds the binding only when all are present; otherwise it throws, naming the
 * first missing id.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;
import ai.cyvevia.video.editor.preset.view.LoginEntryView;
import ai.cyvevia.video.editor.preset.view.presetlist.PresetListView;
import androidx.constraintlayout.widget.Group;

public final class FragmentCreatePresetBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final View loginButton;

    @NonNull
    public final Group loginGroup;

    @NonNull
    public final LoginEntryView loginView;

    @NonNull
    public final PresetListView presetListView;

    @NonNull
    public final View toolbarHolder;

    public FragmentCreatePresetBinding(@NonNull FrameLayout rootView, @NonNull View loginButton, @NonNull Group loginGroup, @NonNull LoginEntryView loginView, @NonNull PresetListView presetListView, @NonNull View toolbarHolder) {
        this.rootView = rootView;
        this.loginButton = loginButton;
        this.loginGroup = loginGroup;
        this.loginView = loginView;
        this.presetListView = presetListView;
        this.toolbarHolder = toolbarHolder;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCreatePresetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCreatePresetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so its layout parameters apply to the root, but attaching is left
        // to the next step. A null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.fragment_create_preset, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCreatePresetBinding bind(@NonNull View rootView) {
        int id;
        // Each check writes id before its lookup, so the break leaves id on the view that was not
        // found. For example, if only presetListView is missing, loginButton, loginGroup and
        // loginView pass and the message names presetListView.
        missingId: {
            id = R.id.loginButton;
            View loginButton = ViewBindings.findChildViewById(rootView, id);
            if (loginButton == null) {
                break missingId;
            }
            id = R.id.loginGroup;
            Group loginGroup = ViewBindings.findChildViewById(rootView, id);
            if (loginGroup == null) {
                break missingId;
            }
            id = R.id.loginView;
            LoginEntryView loginView = ViewBindings.findChildViewById(rootView, id);
            if (loginView == null) {
                break missingId;
            }
            id = R.id.presetListView;
            PresetListView presetListView = ViewBindings.findChildViewById(rootView, id);
            if (presetListView == null) {
                break missingId;
            }
            id = R.id.toolbarHolder;
            View toolbarHolder = ViewBindings.findChildViewById(rootView, id);
            if (toolbarHolder == null) {
                break missingId;
            }
            // Reached only when all five lookups returned non-null. The root cast throws
            // ClassCastException if bind is given a view that is not a FrameLayout.
            return new FragmentCreatePresetBinding((FrameLayout) rootView, loginButton, loginGroup, loginView, presetListView, toolbarHolder);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
