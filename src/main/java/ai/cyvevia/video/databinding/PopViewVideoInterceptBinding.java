/*
 * Gives typed access to the views of the pop_view_video_intercept layout: close and play icons, a
 * frame RecyclerView, an InterceptMaskView, a mask view and a CyveviaPlayerView. bind requires
 * those six children and throws, naming the first one missing. The constructor fills the remaining
 * fields itself. It looks up slideView, contentLayout and progressView on the root with
 * findViewById, and it sets videoContainer and maskView from views it already holds. The inflate
 * methods create the layout and route through bind.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;
import ai.cyvevia.video.album.view.InterceptMaskView;
import com.renbenix.cyvevia.uiwidgetModule.player.CyveviaPlayerView;

public final class PopViewVideoInterceptBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final AppCompatImageView ivPlay;

    @NonNull
    public final RecyclerView rvVideoFrame;

    @NonNull
    public final InterceptMaskView vIntercept;

    @NonNull
    public final View vMask;

    /**
     * This field is not checked by bind. The constructor fetches it from the root, so it holds
     * null when the layout has no view with the slideView ID.
     */
    @NonNull
    public final View slideView;

    @NonNull
    public final CyveviaPlayerView vvVideo;

    /** The player view, on which the pop view posts its stop; the replace page posts there too. */
    @NonNull
    public final CyveviaPlayerView videoContainer;

    /** The intercept mask, also reached as maskView. */
    @NonNull
    public final InterceptMaskView maskView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final View progressView;

    public PopViewVideoInterceptBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivPlay, @NonNull View rootView_, @NonNull RecyclerView rvVideoFrame, @NonNull InterceptMaskView vIntercept, @NonNull View vMask, @NonNull CyveviaPlayerView vvVideo) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivPlay = ivPlay;
        this.rvVideoFrame = rvVideoFrame;
        this.vIntercept = vIntercept;
        this.vMask = vMask;
        this.vvVideo = vvVideo;
        // These assignments give a second name to an existing view: videoContainer is the very
        // object held in vvVideo, and maskView the very object held in vIntercept. A change made
        // through either name affects the same view.
        this.videoContainer = vvVideo;
        // These three lookups run in the constructor on the FrameLayout root, not in bind's
        // checked sequence. A layout that lacks any of them produces no exception, and the
        // matching field is left null.
        this.slideView = rootView.findViewById(ai.cyvevia.video.R.id.slideView);
        this.maskView = vIntercept;
        this.contentLayout = rootView.findViewById(ai.cyvevia.video.R.id.contentLayout);
        this.progressView = rootView.findViewById(ai.cyvevia.video.R.id.progressView);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopViewVideoInterceptBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root is created with no container layout params until a caller
        // adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopViewVideoInterceptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, so it returns the new FrameLayout itself. When
        // attachToParent is true, the parent must be non-null for addView.
        View root = inflater.inflate(R.layout.pop_view_video_intercept, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopViewVideoInterceptBinding bind(@NonNull View rootView) {
        int id;
        // The six required lookups run in the order shown. For example, a layout without
        // rvVideoFrame stops at the third step, and the exception names rvVideoFrame even if
        // vvVideo is also absent.
        missingId: {
            id = R.id.ivClose;
            AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }
            id = R.id.ivPlay;
            AppCompatImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
            if (ivPlay == null) {
                break missingId;
            }
            id = R.id.rvVideoFrame;
            RecyclerView rvVideoFrame = ViewBindings.findChildViewById(rootView, id);
            if (rvVideoFrame == null) {
                break missingId;
            }
            id = R.id.vIntercept;
            InterceptMaskView vIntercept = ViewBindings.findChildViewById(rootView, id);
            if (vIntercept == null) {
                break missingId;
            }
            id = R.id.vMask;
            View vMask = ViewBindings.findChildViewById(rootView, id);
            if (vMask == null) {
                break missingId;
            }
            id = R.id.vvVideo;
            CyveviaPlayerView vvVideo = ViewBindings.findChildViewById(rootView, id);
            if (vvVideo == null) {
                break missingId;
            }
            // rootView is passed twice, first cast to FrameLayout as the root and then as a plain
            // View for the fourth parameter. The cast requires a FrameLayout root, which the
            // constructor also relies on for its own findViewById calls.
            return new PopViewVideoInterceptBinding((FrameLayout) rootView, ivClose, ivPlay, (View) rootView, rvVideoFrame, vIntercept, vMask, vvVideo);
        }
        // The ID left in id is turned into its resource name, so the message identifies which of
        // the six required views is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
