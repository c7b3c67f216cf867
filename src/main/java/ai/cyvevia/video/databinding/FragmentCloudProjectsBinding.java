/*
 * Holds typed references to the views of the cloud projects screen: the cloud info group, the
 * space capacity bar, the empty and login texts, the login container, the project list and the
 * upgrade view. bind looks up those seven views among the root's children and stops at the first
 * one missing. The constructor then fills four more fields: two by findViewById on the root, and
 * two as second names for views already bound. Both inflate methods go through bind, so every path
 * runs the same checks.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;
import ai.cyvevia.video.home.widget.CloudSpaceView;

public final class FragmentCloudProjectsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Group cloudInfoGroup;

    @NonNull
    public final ConstraintLayout cloudSpaceCapacity;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final TextView login;

    @NonNull
    public final NestedScrollView loginContainer;

    @NonNull
    public final RecyclerView projectList;

    @NonNull
    public final ConstraintLayout upgradeVipView;

    @NonNull
    public final View createBtn;

    @NonNull
    public final AppCompatImageView draftBoxIcon;

    @NonNull
    public final RecyclerView projectsRv;

    @NonNull
    public final CloudSpaceView cloudSpaceView;

    public FragmentCloudProjectsBinding(@NonNull ConstraintLayout rootView, @NonNull Group cloudInfoGroup, @NonNull ConstraintLayout cloudSpaceCapacity, @NonNull TextView emptyText, @NonNull TextView login, @NonNull NestedScrollView loginContainer, @NonNull RecyclerView projectList, @NonNull ConstraintLayout upgradeVipView) {
        this.rootView = rootView;
        this.cloudInfoGroup = cloudInfoGroup;
        this.cloudSpaceCapacity = cloudSpaceCapacity;
        this.emptyText = emptyText;
        this.login = login;
        this.loginContainer = loginContainer;
        this.projectList = projectList;
        this.upgradeVipView = upgradeVipView;
        // createBtn and draftBoxIcon are not among the views bind requires. findViewById on the
        // root returns null when the layout has no view with that id, and the field then holds
        // that null.
        this.createBtn = rootView.findViewById(R.id.createBtn);
        this.draftBoxIcon = rootView.findViewById(R.id.draftBoxIcon);
        // The list of the page's other generation (projectsRv) is the project list; the space bar is
        // a CloudSpaceView.
        this.projectsRv = projectList;
        // The cast succeeds only if the view inflated for cloud_space_capacity is a
        // CloudSpaceView; otherwise the constructor throws ClassCastException, so the layout and
        // this class must agree on that type.
        this.cloudSpaceView = (CloudSpaceView) cloudSpaceCapacity;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCloudProjectsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCloudProjectsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_cloud_projects, parent, false);
        // When attachToParent is true the root is added to parent by hand after inflation, so
        // parent must be non-null in that case. The one-argument inflate passes null and false and
        // leaves the root detached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCloudProjectsBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the listed order and stop at the first null. For example, a layout
        // lacking both login and project_list reports only login, because login is checked first.
        missingId: {
            id = R.id.cloud_info_group;
            Group cloudInfoGroup = ViewBindings.findChildViewById(rootView, id);
            if (cloudInfoGroup == null) {
                break missingId;
            }
            id = R.id.cloud_space_capacity;
            ConstraintLayout cloudSpaceCapacity = ViewBindings.findChildViewById(rootView, id);
            if (cloudSpaceCapacity == null) {
                break missingId;
            }
            id = R.id.empty_text;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }
            id = R.id.login;
            TextView login = ViewBindings.findChildViewById(rootView, id);
            if (login == null) {
                break missingId;
            }
            id = R.id.login_container;
            NestedScrollView loginContainer = ViewBindings.findChildViewById(rootView, id);
            if (loginContainer == null) {
                break missingId;
            }
            id = R.id.project_list;
            RecyclerView projectList = ViewBindings.findChildViewById(rootView, id);
            if (projectList == null) {
                break missingId;
            }
            id = R.id.upgrade_vip_view;
            ConstraintLayout upgradeVipView = ViewBindings.findChildViewById(rootView, id);
            if (upgradeVipView == null) {
                break missingId;
            }
            return new FragmentCloudProjectsBinding((ConstraintLayout) rootView, cloudInfoGroup, cloudSpaceCapacity, emptyText, login, loginContainer, projectList, upgradeVipView);
        }
        // getResourceName gives the id's full package:type/entry name, and the thrown
        // NullPointerException carries it in its message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
