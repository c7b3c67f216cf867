package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.renbenix.cyvevia.uiwidgetModule.CyveviaButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class FragmentResourceReplaceBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView addResTipsTv;

    @NonNull
    public final CyveviaButton backBt;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final CyveviaButton btAddMore;

    @NonNull
    public final TextView btnGroup;

    @NonNull
    public final LinearLayout gallery;

    @NonNull
    public final LinearLayout galleryEmpty;

    @NonNull
    public final ConstraintLayout loadingView;

    @NonNull
    public final FrameLayout navigation;

    @NonNull
    public final View prerenderToggleView;

    @NonNull
    public final FrameLayout px1unityContainer;

    @NonNull
    public final ConstraintLayout rootView2;

    @NonNull
    public final RecyclerView replaceResourceListView;

    @NonNull
    public final RecyclerView resourceTagListView;

    @NonNull
    public final ConstraintLayout selectionIndicator;

    @NonNull
    public final FrameLayout videoInterceptPopView;

    public FragmentResourceReplaceBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addResTipsTv, @NonNull CyveviaButton backBt, @NonNull ConstraintLayout bottomLayout, @NonNull CyveviaButton btAddMore, @NonNull TextView btnGroup, @NonNull LinearLayout gallery, @NonNull LinearLayout galleryEmpty, @NonNull ConstraintLayout loadingView, @NonNull FrameLayout navigation, @NonNull View prerenderToggleView, @NonNull FrameLayout px1unityContainer, @NonNull ConstraintLayout rootView2, @NonNull RecyclerView replaceResourceListView, @NonNull RecyclerView resourceTagListView, @NonNull ConstraintLayout selectionIndicator, @NonNull FrameLayout videoInterceptPopView) {
        this.rootView = rootView;
        this.addResTipsTv = addResTipsTv;
        this.backBt = backBt;
        this.bottomLayout = bottomLayout;
        this.btAddMore = btAddMore;
        this.btnGroup = btnGroup;
        this.gallery = gallery;
        this.galleryEmpty = galleryEmpty;
        this.loadingView = loadingView;
        this.navigation = navigation;
        this.prerenderToggleView = prerenderToggleView;
        this.px1unityContainer = px1unityContainer;
        this.rootView2 = rootView2;
        this.replaceResourceListView = replaceResourceListView;
        this.resourceTagListView = resourceTagListView;
        this.selectionIndicator = selectionIndicator;
        this.videoInterceptPopView = videoInterceptPopView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentResourceReplaceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentResourceReplaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_resource_replace, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentResourceReplaceBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.addResTipsTv;
            TextView addResTipsTv = ViewBindings.findChildViewById(rootView, id);
            if (addResTipsTv == null) {
                break missingId;
            }
            id = R.id.backBt;
            CyveviaButton backBt = ViewBindings.findChildViewById(rootView, id);
            if (backBt == null) {
                break missingId;
            }
            id = R.id.bottomLayout;
            ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }
            id = R.id.btAddMore;
            CyveviaButton btAddMore = ViewBindings.findChildViewById(rootView, id);
            if (btAddMore == null) {
                break missingId;
            }
            id = R.id.btnGroup;
            TextView btnGroup = ViewBindings.findChildViewById(rootView, id);
            if (btnGroup == null) {
                break missingId;
            }
            id = R.id.gallery;
            LinearLayout gallery = ViewBindings.findChildViewById(rootView, id);
            if (gallery == null) {
                break missingId;
            }
            id = R.id.galleryEmpty;
            LinearLayout galleryEmpty = ViewBindings.findChildViewById(rootView, id);
            if (galleryEmpty == null) {
                break missingId;
            }
            id = R.id.loadingView;
            ConstraintLayout loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }
            id = R.id.navigation;
            FrameLayout navigation = ViewBindings.findChildViewById(rootView, id);
            if (navigation == null) {
                break missingId;
            }
            id = R.id.prerenderToggleView;
            View prerenderToggleView = ViewBindings.findChildViewById(rootView, id);
            if (prerenderToggleView == null) {
                break missingId;
            }
            id = R.id.px1unityContainer;
            FrameLayout px1unityContainer = ViewBindings.findChildViewById(rootView, id);
            if (px1unityContainer == null) {
                break missingId;
            }
            id = R.id.replaceResourceListView;
            RecyclerView replaceResourceListView = ViewBindings.findChildViewById(rootView, id);
            if (replaceResourceListView == null) {
                break missingId;
            }
            id = R.id.resourceTagListView;
            RecyclerView resourceTagListView = ViewBindings.findChildViewById(rootView, id);
            if (resourceTagListView == null) {
                break missingId;
            }
            id = R.id.selectionIndicator;
            ConstraintLayout selectionIndicator = ViewBindings.findChildViewById(rootView, id);
            if (selectionIndicator == null) {
                break missingId;
            }
            id = R.id.videoInterceptPopView;
            FrameLayout videoInterceptPopView = ViewBindings.findChildViewById(rootView, id);
            if (videoInterceptPopView == null) {
                break missingId;
            }
            return new FragmentResourceReplaceBinding((ConstraintLayout) rootView, addResTipsTv, backBt, bottomLayout, btAddMore, btnGroup, gallery, galleryEmpty, loadingView, navigation, prerenderToggleView, px1unityContainer, (ConstraintLayout) rootView, replaceResourceListView, resourceTagListView, selectionIndicator, videoInterceptPopView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
