/*
 * Gives typed access to the resource replace screen. bind first requires fifteen views, from the
 * tips text to the video intercept pop view, and on the first id not found it breaks out to a
 * NullPointerException naming that id. Otherwise it calls the constructor, which stores those
 * views and looks up eight more through the required helper. A layout must therefore contain all
 * twenty-three ids for bind to return. A missing one among the last eight fails inside the
 * constructor with the same message form. rootView2 receives the root a second time, so both root
 * fields hold one ConstraintLayout.
 */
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
import ai.cyvevia.video.album.ui.GalleryView;
import ai.cyvevia.video.album.view.ReplaceResourceListView;
import ai.cyvevia.video.album.view.VideoInterceptPopView;
import ai.cyvevia.video.album.view.loading.ReplaceLoadingView;
import android.widget.ImageView;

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
    public final GalleryView gallery;

    @NonNull
    public final LinearLayout galleryEmpty;

    @NonNull
    public final ReplaceLoadingView loadingView;

    @NonNull
    public final FrameLayout navigation;

    @NonNull
    public final View prerenderToggleView;

    @NonNull
    public final FrameLayout px1unityContainer;

    /**
     * bind fills this with the same object as rootView, but a direct constructor call may pass a
     * different one.
     */
    @NonNull
    public final ConstraintLayout rootView2;

    /**
     * Typed RecyclerView here, while replaceResult below is typed ReplaceResourceListView. The two
     * use different ids.
     */
    @NonNull
    public final RecyclerView replaceResourceListView;

    @NonNull
    public final RecyclerView resourceTagListView;

    @NonNull
    public final ConstraintLayout selectionIndicator;

    @NonNull
    public final FrameLayout videoInterceptPopView;

    // The page's title bar, its buttons, the replace result list, the audio switch and the clip
    // preview: looked up from the root, so every way of building this binding fills them.
    @NonNull
    public final View titleBar;

    @NonNull
    public final View ivClose;

    @NonNull
    public final View backHome;

    @NonNull
    public final TextView projectName;

    @NonNull
    public final ReplaceResourceListView replaceResult;

    @NonNull
    public final View btReplace;

    @NonNull
    public final ai.cyvevia.video.album.view.AudioControlView audioControl;

    @NonNull
    public final VideoInterceptPopView otherVideoPrev;

    /**
     * Stores the seventeen arguments, then runs the eight required lookups against rootView. Even
     * a direct call therefore throws if the root lacks those ids.
     */
    public FragmentResourceReplaceBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addResTipsTv, @NonNull CyveviaButton backBt, @NonNull ConstraintLayout bottomLayout, @NonNull CyveviaButton btAddMore, @NonNull TextView btnGroup, @NonNull GalleryView gallery, @NonNull LinearLayout galleryEmpty, @NonNull ReplaceLoadingView loadingView, @NonNull FrameLayout navigation, @NonNull View prerenderToggleView, @NonNull FrameLayout px1unityContainer, @NonNull ConstraintLayout rootView2, @NonNull RecyclerView replaceResourceListView, @NonNull RecyclerView resourceTagListView, @NonNull ConstraintLayout selectionIndicator, @NonNull FrameLayout videoInterceptPopView) {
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
        // These lookups run in this order, so when several views are absent the exception names
        // the first. For example, titleBar is reported ahead of ivClose.
        this.titleBar = required(rootView, R.id.titleBar);
        this.ivClose = required(rootView, R.id.ivClose);
        this.backHome = required(rootView, R.id.backHome);
        this.projectName = required(rootView, R.id.projectName);
        this.replaceResult = required(rootView, R.id.replaceResult);
        this.btReplace = required(rootView, R.id.btReplace);
        this.audioControl = required(rootView, R.id.audioControl);
        this.otherVideoPrev = required(rootView, R.id.otherVideoPrev);
    }

    /**
     * T is inferred from the field being assigned, so call sites need no cast. A view of another
     * type fails with ClassCastException at that assignment.
     */
    @NonNull
    private static <T extends View> T required(@NonNull View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        // Throws at once instead of returning null, so each of the eight fields it fills holds a
        // found view.
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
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
        // parent only supplies layout params here, and the root stays detached. With
        // attachToParent true, addView below needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_resource_replace, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentResourceReplaceBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves id at the first failed lookup. The constructor's eight lookups run only
        // after all fifteen here succeed.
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
            GalleryView gallery = ViewBindings.findChildViewById(rootView, id);
            if (gallery == null) {
                break missingId;
            }
            id = R.id.galleryEmpty;
            LinearLayout galleryEmpty = ViewBindings.findChildViewById(rootView, id);
            if (galleryEmpty == null) {
                break missingId;
            }
            id = R.id.loadingView;
            ReplaceLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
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
            // rootView is cast and passed twice, for rootView and rootView2. The cast throws
            // ClassCastException if the root is not a ConstraintLayout.
            return new FragmentResourceReplaceBinding((ConstraintLayout) rootView, addResTipsTv, backBt, bottomLayout, btAddMore, btnGroup, gallery, galleryEmpty, loadingView, navigation, prerenderToggleView, px1unityContainer, (ConstraintLayout) rootView, replaceResourceListView, resourceTagListView, selectionIndicator, videoInterceptPopView);
        }
        // Reached only by a break, so id names the view that was not found. The resource name
        // gives the message readable text instead of a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
