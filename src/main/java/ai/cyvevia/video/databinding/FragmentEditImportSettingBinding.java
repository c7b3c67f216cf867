/*
 * Binds the edit import setting screen: a LinearLayout root with a back button, enter and replace
 * rows with their icons, and a title bar. bind requires those six children, in that order, and
 * throws, naming the first one absent. The constructor then reads four more views, contentFl,
 * insetsView, itemEnterProject and itemReplace, by findViewById on the root without requiring
 * them. Both inflate methods end in bind.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class FragmentEditImportSettingBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView backBt;

    @NonNull
    public final RelativeLayout enterLayout;

    @NonNull
    public final AppCompatImageView iconEnterProject;

    @NonNull
    public final AppCompatImageView iconReplace;

    @NonNull
    public final RelativeLayout replaceLayout;

    @NonNull
    public final RelativeLayout titleLayout;

    @NonNull
    public final FrameLayout contentFl;

    @NonNull
    public final View insetsView;

    @NonNull
    public final View itemEnterProject;

    @NonNull
    public final View itemReplace;

    /**
     * Takes the six checked views in bind's order. The remaining four fields come from the root,
     * so it must be the root of the inflated layout.
     */
    public FragmentEditImportSettingBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView backBt, @NonNull RelativeLayout enterLayout, @NonNull AppCompatImageView iconEnterProject, @NonNull AppCompatImageView iconReplace, @NonNull RelativeLayout replaceLayout, @NonNull RelativeLayout titleLayout) {
        this.rootView = rootView;
        this.backBt = backBt;
        this.enterLayout = enterLayout;
        this.iconEnterProject = iconEnterProject;
        this.iconReplace = iconReplace;
        this.replaceLayout = replaceLayout;
        this.titleLayout = titleLayout;
        // These lookups search the whole tree under the root, the root included, and return null
        // when an id is absent, a case bind never checks.
        this.contentFl = rootView.findViewById(R.id.contentFl);
        this.insetsView = rootView.findViewById(R.id.insetsView);
        this.itemEnterProject = rootView.findViewById(R.id.itemEnterProject);
        this.itemReplace = rootView.findViewById(R.id.itemReplace);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEditImportSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEditImportSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters during inflation. Attaching is a separate
        // addView, so parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_edit_import_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEditImportSettingBinding bind(@NonNull View rootView) {
        int id;
        // Each required lookup uses ViewBindings.findChildViewById, which searches the root's
        // children but not the root itself. For example, if titleLayout is the only one missing,
        // the first five pass and the message names titleLayout.
        missingId: {
            id = R.id.backBt;
            AppCompatImageView backBt = ViewBindings.findChildViewById(rootView, id);
            if (backBt == null) {
                break missingId;
            }
            id = R.id.enterLayout;
            RelativeLayout enterLayout = ViewBindings.findChildViewById(rootView, id);
            if (enterLayout == null) {
                break missingId;
            }
            id = R.id.iconEnterProject;
            AppCompatImageView iconEnterProject = ViewBindings.findChildViewById(rootView, id);
            if (iconEnterProject == null) {
                break missingId;
            }
            id = R.id.iconReplace;
            AppCompatImageView iconReplace = ViewBindings.findChildViewById(rootView, id);
            if (iconReplace == null) {
                break missingId;
            }
            id = R.id.replaceLayout;
            RelativeLayout replaceLayout = ViewBindings.findChildViewById(rootView, id);
            if (replaceLayout == null) {
                break missingId;
            }
            id = R.id.titleLayout;
            RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }
            // Reached after all six lookups succeed. The cast throws ClassCastException if the
            // root is not a LinearLayout.
            return new FragmentEditImportSettingBinding((LinearLayout) rootView, backBt, enterLayout, iconEnterProject, iconReplace, replaceLayout, titleLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
