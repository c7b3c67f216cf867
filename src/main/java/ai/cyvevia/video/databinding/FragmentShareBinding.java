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

    @NonNull
    public final com.renbenix.cyvevia.uiwidgetModule.player.CyveviaPlayerView videoPlayer;

    @NonNull
    public final ai.cyvevia.video.vip.view.ExportSuccessHintView exportSuccessHint;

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
        this.actionButton = rootView.findViewById(R.id.actionButton);
        this.collect = rootView.findViewById(R.id.collect);
        this.home = rootView.findViewById(R.id.home);
        this.share = rootView.findViewById(R.id.share);
        this.thumbnail = rootView.findViewById(R.id.thumbnail);
        this.topBar = rootView.findViewById(R.id.topBar);
        this.videoPlayer = rootView.findViewById(R.id.videoPlayer);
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
        View root = inflater.inflate(R.layout.fragment_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentShareBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.backBt;
            View backBt = ViewBindings.findChildViewById(rootView, id);
            if (backBt == null) {
                break missingId;
            }
            id = R.id.exportSuccessHintView;
            ai.cyvevia.video.vip.view.ExportSuccessHintView exportSuccessHintView = ViewBindings.findChildViewById(rootView, id);
            if (exportSuccessHintView == null) {
                break missingId;
            }
            id = R.id.homeBt;
            View homeBt = ViewBindings.findChildViewById(rootView, id);
            if (homeBt == null) {
                break missingId;
            }
            id = R.id.imageContainer;
            AppCompatImageView imageContainer = ViewBindings.findChildViewById(rootView, id);
            if (imageContainer == null) {
                break missingId;
            }
            id = R.id.shareBt;
            View shareBt = ViewBindings.findChildViewById(rootView, id);
            if (shareBt == null) {
                break missingId;
            }
            id = R.id.titleLayout;
            FrameLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }
            id = R.id.toHomeBt;
            View toHomeBt = ViewBindings.findChildViewById(rootView, id);
            if (toHomeBt == null) {
                break missingId;
            }
            id = R.id.videoView;
            View videoView = ViewBindings.findChildViewById(rootView, id);
            if (videoView == null) {
                break missingId;
            }
            return new FragmentShareBinding((ConstraintLayout) rootView, backBt, exportSuccessHintView, homeBt, imageContainer, shareBt, titleLayout, toHomeBt, videoView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
