/*
 * Binds the fragment_import_preset layout, with a ConstraintLayout root, to typed fields. bind
 * requires four children in a fixed order: an import image view, a login entry view, a Group and a
 * preset list view. The constructor also reads a button and a group by id without requiring them.
 * Both inflate overloads go through bind.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;
import ai.cyvevia.video.editor.preset.view.ImportPresetImageView;
import ai.cyvevia.video.editor.preset.view.LoginEntryView;
import ai.cyvevia.video.editor.preset.view.presetlist.PresetListView;

public final class FragmentImportPresetBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImportPresetImageView ivImportPreset;

    @NonNull
    public final LoginEntryView loginView;

    /**
     * A ConstraintLayout Group; setting its visibility applies to every view it references.
     */
    @NonNull
    public final Group onlyCreateView;

    @NonNull
    public final PresetListView presetListView;

    @NonNull
    public final View button;

    @NonNull
    public final Group group;

    public FragmentImportPresetBinding(@NonNull ConstraintLayout rootView, @NonNull ImportPresetImageView ivImportPreset, @NonNull LoginEntryView loginView, @NonNull Group onlyCreateView, @NonNull PresetListView presetListView) {
        this.rootView = rootView;
        this.ivImportPreset = ivImportPreset;
        this.loginView = loginView;
        this.onlyCreateView = onlyCreateView;
        this.presetListView = presetListView;
        // findViewById returns null for an id the layout lacks, and bind does not check these two,
        // so button and group may be null.
        this.button = rootView.findViewById(R.id.button);
        this.group = rootView.findViewById(R.id.group);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentImportPresetBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the returned root is unattached and has no container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentImportPresetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so bind receives the layout's own root. When attachToParent is
        // true, parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_import_preset, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentImportPresetBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup; a break leaves it on the first missing view, which the
        // message after the block names.
        missingId: {
            id = R.id.iv_import_preset;
            ImportPresetImageView ivImportPreset = ViewBindings.findChildViewById(rootView, id);
            if (ivImportPreset == null) {
                break missingId;
            }
            id = R.id.login_view;
            LoginEntryView loginView = ViewBindings.findChildViewById(rootView, id);
            if (loginView == null) {
                break missingId;
            }
            id = R.id.only_create_view;
            Group onlyCreateView = ViewBindings.findChildViewById(rootView, id);
            if (onlyCreateView == null) {
                break missingId;
            }
            id = R.id.preset_list_view;
            PresetListView presetListView = ViewBindings.findChildViewById(rootView, id);
            if (presetListView == null) {
                break missingId;
            }
            // Throws ClassCastException if the inflated root is not a ConstraintLayout.
            return new FragmentImportPresetBinding((ConstraintLayout) rootView, ivImportPreset, loginView, onlyCreateView, presetListView);
        }
        // With login_view absent, the thrown NullPointerException names it as
        // package:id/login_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
