/*
 * Wraps fragment_base_common_player_layout under a LinearLayoutCompat root. bind requires eight
 * children, from bgSv through trackPanel, and passes them to the constructor. The constructor then
 * finds five more views (playIcon, previewImage, coverView, overlayView, flResultResolution) with
 * findViewById, without any check. inflate builds the tree and routes it through bind, so the
 * first required id that is absent ends binding with a NullPointerException naming it.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ai.cyvevia.video.editor.player.view.FixRateSurfaceView;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class FragmentBaseCommonPlayerLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat rootView;

    @NonNull
    public final SurfaceView bgSv;

    @NonNull
    public final FrameLayout canvasLayout;

    @NonNull
    public final AppCompatImageView imageMask;

    @NonNull
    public final ImageView imgContent;

    @NonNull
    public final FrameLayout operationLayout;

    @NonNull
    public final AppCompatImageView playBt;

    @NonNull
    public final FixRateSurfaceView surfaceView;

    @NonNull
    public final ConstraintLayout trackPanel;

    @NonNull
    public final AppCompatImageView playIcon;

    @NonNull
    public final ImageView previewImage;

    @NonNull
    public final ImageView coverView;

    /** Covers the player while a screen shows something over it (interpolation's normal mode hides it). */
    @NonNull
    public final View overlayView;

    @NonNull
    public final FrameLayout flResultResolution;

    /**
     * Stores the eight views as given. The five lookups after them run on rootView, so they also
     * happen when the constructor is called directly with views bound elsewhere.
     */
    public FragmentBaseCommonPlayerLayoutBinding(@NonNull LinearLayoutCompat rootView, @NonNull SurfaceView bgSv, @NonNull FrameLayout canvasLayout, @NonNull AppCompatImageView imageMask, @NonNull ImageView imgContent, @NonNull FrameLayout operationLayout, @NonNull AppCompatImageView playBt, @NonNull FixRateSurfaceView surfaceView, @NonNull ConstraintLayout trackPanel) {
        this.rootView = rootView;
        this.bgSv = bgSv;
        this.canvasLayout = canvasLayout;
        this.imageMask = imageMask;
        this.imgContent = imgContent;
        this.operationLayout = operationLayout;
        this.playBt = playBt;
        this.surfaceView = surfaceView;
        this.trackPanel = trackPanel;
        // bind does not check these five. When the inflated layout has no view with one of these
        // ids, findViewById returns null and the field holds null. Unlike bind's child search,
        // findViewById also matches the root itself.
        this.playIcon = rootView.findViewById(R.id.playIcon);
        this.previewImage = rootView.findViewById(R.id.previewImage);
        this.coverView = rootView.findViewById(R.id.coverView);
        this.overlayView = rootView.findViewById(R.id.overlayView);
        this.flResultResolution = rootView.findViewById(R.id.flResultResolution);
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBaseCommonPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes from the XML get no layout params
        // until it is added to a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBaseCommonPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand so bind receives the layout root. attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_base_common_player_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBaseCommonPlayerLayoutBinding bind(@NonNull View rootView) {
        int id;
        // The checks run in the order bgSv, canvasLayout, imageMask, imgContent, operationLayout,
        // playBt, surfaceView, trackPanel, with id set before each one. With imgContent and playBt
        // both absent, the message names imgContent.
        missingId: {
            id = R.id.bgSv;
            // bgSv accepts any SurfaceView, while surfaceView below must be the FixRateSurfaceView
            // subclass. A plain SurfaceView under R.id.surfaceView throws ClassCastException at
            // that assignment.
            SurfaceView bgSv = ViewBindings.findChildViewById(rootView, id);
            if (bgSv == null) {
                break missingId;
            }
            id = R.id.canvasLayout;
            FrameLayout canvasLayout = ViewBindings.findChildViewById(rootView, id);
            if (canvasLayout == null) {
                break missingId;
            }
            id = R.id.imageMask;
            AppCompatImageView imageMask = ViewBindings.findChildViewById(rootView, id);
            if (imageMask == null) {
                break missingId;
            }
            id = R.id.imgContent;
            ImageView imgContent = ViewBindings.findChildViewById(rootView, id);
            if (imgContent == null) {
                break missingId;
            }
            id = R.id.operationLayout;
            FrameLayout operationLayout = ViewBindings.findChildViewById(rootView, id);
            if (operationLayout == null) {
                break missingId;
            }
            id = R.id.playBt;
            AppCompatImageView playBt = ViewBindings.findChildViewById(rootView, id);
            if (playBt == null) {
                break missingId;
            }
            id = R.id.surfaceView;
            FixRateSurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
            if (surfaceView == null) {
                break missingId;
            }
            id = R.id.trackPanel;
            ConstraintLayout trackPanel = ViewBindings.findChildViewById(rootView, id);
            if (trackPanel == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a LinearLayoutCompat.
            return new FragmentBaseCommonPlayerLayoutBinding((LinearLayoutCompat) rootView, bgSv, canvasLayout, imageMask, imgContent, operationLayout, playBt, surfaceView, trackPanel);
        }
        // getResourceName turns the stored id into its full resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
