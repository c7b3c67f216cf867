/*
 * Holds the views of dialog_import_setting_layout, a CheckBox and five plain View references under
 * a FrameLayout root. inflate creates the tree and defers to bind, which finds the six views by
 * id, stops at the first one it cannot find and throws an exception naming it, and otherwise
 * passes them to the constructor. Because the constructor is private, bind is the only way to get
 * an instance, so every instance has passed those null checks.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class DialogImportSettingLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final View confirmButton;

    @NonNull
    public final CheckBox dontShowAgain;

    @NonNull
    public final View iconEnterProject;

    @NonNull
    public final View iconReplace;

    @NonNull
    public final View itemEnterProject;

    @NonNull
    public final View itemReplace;

    /**
     * Private: instances come only from bind, never from views a caller assembles.
     */
    private DialogImportSettingLayoutBinding(@NonNull FrameLayout rootView, @NonNull View confirmButton, @NonNull CheckBox dontShowAgain, @NonNull View iconEnterProject, @NonNull View iconReplace, @NonNull View itemEnterProject, @NonNull View itemReplace) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.dontShowAgain = dontShowAgain;
        this.iconEnterProject = iconEnterProject;
        this.iconReplace = iconReplace;
        this.itemEnterProject = itemEnterProject;
        this.itemReplace = itemReplace;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogImportSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): the root comes back unattached and without
        // parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogImportSettingLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params; attaching happens afterwards, and
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_import_setting_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogImportSettingLayoutBinding bind(@NonNull View rootView) {
        int id;
        // The block ends in a return, so only a break reaches the lines after it; id then holds
        // the last id assigned, the one whose lookup returned null.
        missingId: {
            id = R.id.confirmButton;
            View confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }
            id = R.id.dontShowAgain;
            // A view under this id that is not a CheckBox fails with ClassCastException on
            // assignment rather than with the missing-view message.
            CheckBox dontShowAgain = ViewBindings.findChildViewById(rootView, id);
            if (dontShowAgain == null) {
                break missingId;
            }
            id = R.id.iconEnterProject;
            View iconEnterProject = ViewBindings.findChildViewById(rootView, id);
            if (iconEnterProject == null) {
                break missingId;
            }
            id = R.id.iconReplace;
            View iconReplace = ViewBindings.findChildViewById(rootView, id);
            if (iconReplace == null) {
                break missingId;
            }
            id = R.id.itemEnterProject;
            View itemEnterProject = ViewBindings.findChildViewById(rootView, id);
            if (itemEnterProject == null) {
                break missingId;
            }
            id = R.id.itemReplace;
            View itemReplace = ViewBindings.findChildViewById(rootView, id);
            if (itemReplace == null) {
                break missingId;
            }
            // Reached only when all six lookups succeed; the root must be a FrameLayout or the
            // cast throws.
            return new DialogImportSettingLayoutBinding((FrameLayout) rootView, confirmButton, dontShowAgain, iconEnterProject, iconReplace, itemEnterProject, itemReplace);
        }
        // Runs only after a break, turning the numeric id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
