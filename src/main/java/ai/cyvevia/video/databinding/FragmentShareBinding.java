/*
 * Binds the share page's layout (fragment_share) and exposes each of its views under two field
 * names. bind finds eight required ids, throwing a NullPointerException that names the first
 * missing one, and passes the views into the constructor's parameters. The constructor then looks
 * seven of the same ids up again on rootView to fill the second set of names, and copies the hint
 * view into exportSuccessHint. inflate inflates detached, attaches by hand when asked, then calls
 * bind.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

/**
 * bind is the only path with missing-view checks; a direct constructor call skips them, and its
 * own seven lookups keep whatever findViewById returns, null included.
 */
public final class FragmentShareBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View backBt;

    @NonNull
    public final ai.cyvevia.video.vip.view.ExportSuccessHintView exportSuccessHintView;

    @NonNull
    public final View homeBt;

    @NonNull
    public final AppCompatImageView imageContainer;

    @NonNull
    public final View shareBt;

    @NonNull
    public final FrameLayout titleLayout;

    @NonNull
    public final View toHomeBt;

    @NonNull
    public final View videoView;

    @NonNull
    public final View actionButton;

    @NonNull
    public final View collect;

    @NonNull
    public final View home;

    @NonNull
    public final View share;

    @NonNull
    public final View thumbnail;

    @NonNull
    public final View topBar;

    /**
     * Filled by a findViewById whose result is cast to CyveviaPlayerView, so the view under
     * R.id.videoPlayer must be of that class, although bind only needs it to be a View; otherwise
     * the constructor throws ClassCastException.
     */
    @NonNull
    public final com.renbenix.cyvevia.uiwidgetModule.player.CyveviaPlayerView videoPlayer;

    @NonNull
    public final ai.cyvevia.video.vip.view.ExportSuccessHintView exportSuccessHint;

    /**
     * The parameter names differ from the ids bind passes in, so only the position of each
     * argument links a parameter to its view.
     */
    public FragmentShareBinding(@NonNull ConstraintLayout rootView, @NonNull View backBt, @NonNull ai.cyvevia.video.vip.view.ExportSuccessHintView exportSuccessHintView, @NonNull View homeBt, @NonNull AppCompatImageView imageContainer, @NonNull View shareBt, @NonNull FrameLayout titleLayout, @NonNull View toHomeBt, @NonNull View videoView) {
        this.rootView = rootView;
        this.backBt = backBt;
        this.exportSuccessHintView = exportSuccessHintView;
        this.homeBt = homeBt;
        this.imageContainer = imageContainer;
        this.shareBt = shareBt;
        this.titleLayout = titleLayout;
        this.toHomeBt = toHomeBt;
        this.videoView = videoView;
        // These lookups run on the rootView parameter after the parameters are stored and are not
        // checked for null; their order does not matter because each reads only rootView.
        this.actionButton = rootView.findViewById(R.id.actionButton);
        this.collect = rootView.findViewById(R.id.collect);
        this.home = rootView.findViewById(R.id.home);
        this.share = rootView.findViewById(R.id.share);
        this.thumbnail = rootView.findViewById(R.id.thumbnail);
        this.topBar = rootView.findViewById(R.id.topBar);
        this.videoPlayer = rootView.findViewById(R.id.videoPlayer);
        // Copied from the parameter, not looked up, so both hint fields always hold the same
        // object.
        this.exportSuccessHint = exportSuccessHintView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false so inflate returns the layout root for bind's ConstraintLayout cast; parent
        // only shapes the root's layout params here.
        View root = inflater.inflate(R.layout.fragment_share, parent, false);
        if (attachToParent) {
            // Precondition: parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The layout holds the views of the share page that ShareFragment and its helpers use; the other
     * names of this binding (ShareBindingFunction's: the back, home, share and to-home buttons, the
     * title bar, the picture's place and the video's view) stand for the same views: back is home,
     * home is actionButton, share is collect, to-home is share, the title bar is topBar, the picture's
     * place is thumbnail and the video's view is videoPlayer.
     */
    @NonNull
    public static FragmentShareBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups follow the constructor's parameter order, so the first id missing in that
            // order is the one reported.
            id = R.id.home;
            View home = ViewBindings.findChildViewById(rootView, id);
            if (home == null) {
                break missingId;
            }
            id = R.id.exportSuccessHintView;
            ai.cyvevia.video.vip.view.ExportSuccessHintView exportSuccessHintView = ViewBindings.findChildViewById(rootView, id);
            if (exportSuccessHintView == null) {
                break missingId;
            }
            id = R.id.actionButton;
            View actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }
            id = R.id.thumbnail;
            AppCompatImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }
            id = R.id.collect;
            View collect = ViewBindings.findChildViewById(rootView, id);
            if (collect == null) {
                break missingId;
            }
            id = R.id.topBar;
            // Local typed FrameLayout to fit the titleLayout parameter; the cast at assignment
            // throws ClassCastException if the view under topBar is another class.
            FrameLayout topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }
            id = R.id.share;
            View share = ViewBindings.findChildViewById(rootView, id);
            if (share == null) {
                break missingId;
            }
            id = R.id.videoPlayer;
            View videoPlayer = ViewBindings.findChildViewById(rootView, id);
            if (videoPlayer == null) {
                break missingId;
            }
            // The cast requires the layout root to be a ConstraintLayout.
            return new FragmentShareBinding((ConstraintLayout) rootView, home, exportSuccessHintView, actionButton, thumbnail, collect, topBar, share, videoPlayer);
        }
        // id still names the lookup that broke out, and getResourceName spells it out for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
