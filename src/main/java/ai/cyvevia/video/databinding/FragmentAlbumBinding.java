/*
 * Wraps fragment_album, a FrameLayout root with six required children. bind looks up b, c, d, e,
 * permission_button and permission_layout in that order and passes them to the constructor, which
 * stores them. The first absent id ends binding with a NullPointerException carrying its resource
 * name.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class FragmentAlbumBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final View b;

    @NonNull
    public final View c;

    @NonNull
    public final View d;

    @NonNull
    public final ai.cyvevia.video.album.ui.GalleryRecyclerView e;

    @NonNull
    public final View permissionButton;

    @NonNull
    public final View permissionLayout;

    public FragmentAlbumBinding(@NonNull FrameLayout rootView, @NonNull View b, @NonNull View c, @NonNull View d, @NonNull ai.cyvevia.video.album.ui.GalleryRecyclerView e, @NonNull View permissionButton, @NonNull View permissionLayout) {
        this.rootView = rootView;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.permissionButton = permissionButton;
        this.permissionLayout = permissionLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAlbumBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes from the XML get no layout params until
        // the root is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach, so bind receives the layout root. attachToParent true
        // requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.fragment_album, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAlbumBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so a break leaves it on the absent view. For example,
        // a layout holding b and c but not d throws naming d, and e and the two permission views
        // are not searched.
        missingId: {
            id = R.id.b;
            View b = ViewBindings.findChildViewById(rootView, id);
            if (b == null) {
                break missingId;
            }
            id = R.id.c;
            View c = ViewBindings.findChildViewById(rootView, id);
            if (c == null) {
                break missingId;
            }
            id = R.id.d;
            View d = ViewBindings.findChildViewById(rootView, id);
            if (d == null) {
                break missingId;
            }
            id = R.id.e;
            // This lookup is assigned to GalleryRecyclerView, so the view under R.id.e must be of
            // that class or the assignment throws ClassCastException. The other five are kept as
            // plain View.
            ai.cyvevia.video.album.ui.GalleryRecyclerView e = ViewBindings.findChildViewById(rootView, id);
            if (e == null) {
                break missingId;
            }
            // Lookups go by the R.id names, which use underscores here, while the fields use
            // camelCase.
            id = R.id.permission_button;
            View permissionButton = ViewBindings.findChildViewById(rootView, id);
            if (permissionButton == null) {
                break missingId;
            }
            id = R.id.permission_layout;
            View permissionLayout = ViewBindings.findChildViewById(rootView, id);
            if (permissionLayout == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a FrameLayout.
            return new FragmentAlbumBinding((FrameLayout) rootView, b, c, d, e, permissionButton, permissionLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
