package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ai.cyvevia.video.template.dialog.detail.widget.ApplyButton;
import ai.cyvevia.video.template.dialog.detail.widget.CoverGradientMask;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.renbenix.cyvevia.uiwidgetModule.MarqueeTextView;
import com.renbenix.cyvevia.uiwidgetModule.player.CyveviaPlayerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class DialogTemplateDetailBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnSave;

    @NonNull
    public final ImageView closeBt;

    @NonNull
    public final View coverBackground;

    @NonNull
    public final CoverGradientMask coverMask;

    @NonNull
    public final AppCompatImageView iconPlay;

    @NonNull
    public final CyveviaPlayerView playerView;

    @NonNull
    public final ImageView projectCover;

    @NonNull
    public final MarqueeTextView projectNameAndAuthor;

    @NonNull
    public final TextView projectParameter;

    @NonNull
    public final TextView title;

    @NonNull
    public final LinearLayout titleContainer;

    @NonNull
    public final TextView tvApply;

    @NonNull
    public final ApplyButton useNowBtn;

    @NonNull
    public final AppCompatTextView actionText;

    @NonNull
    public final View applyButton;

    @NonNull
    public final FrameLayout closeButton;

    @NonNull
    public final AppCompatImageView coverImage;

    @NonNull
    public final AppCompatImageView coverLayout;

    @NonNull
    public final AppCompatTextView infoText;

    @NonNull
    public final AppCompatTextView nameText;

    @NonNull
    public final View playerMask;

    @NonNull
    public final FrameLayout previewLayout;

    @NonNull
    public final View saveButton;

    @NonNull
    public final AppCompatTextView titleText;

    public DialogTemplateDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnSave, @NonNull ImageView closeBt, @NonNull View coverBackground, @NonNull CoverGradientMask coverMask, @NonNull AppCompatImageView iconPlay, @NonNull CyveviaPlayerView playerView, @NonNull ImageView projectCover, @NonNull MarqueeTextView projectNameAndAuthor, @NonNull TextView projectParameter, @NonNull TextView title, @NonNull LinearLayout titleContainer, @NonNull TextView tvApply, @NonNull ApplyButton useNowBtn) {
        this.rootView = rootView;
        this.btnSave = btnSave;
        this.closeBt = closeBt;
        this.coverBackground = coverBackground;
        this.coverMask = coverMask;
        this.iconPlay = iconPlay;
        this.playerView = playerView;
        this.projectCover = projectCover;
        this.projectNameAndAuthor = projectNameAndAuthor;
        this.projectParameter = projectParameter;
        this.title = title;
        this.titleContainer = titleContainer;
        this.tvApply = tvApply;
        this.useNowBtn = useNowBtn;
        this.actionText = rootView.findViewById(R.id.actionText);
        this.applyButton = rootView.findViewById(R.id.applyButton);
        this.closeButton = rootView.findViewById(R.id.closeButton);
        this.coverImage = rootView.findViewById(R.id.coverImage);
        this.coverLayout = rootView.findViewById(R.id.coverLayout);
        this.infoText = rootView.findViewById(R.id.infoText);
        this.nameText = rootView.findViewById(R.id.nameText);
        this.playerMask = rootView.findViewById(R.id.playerMask);
        this.previewLayout = rootView.findViewById(R.id.previewLayout);
        this.saveButton = rootView.findViewById(R.id.saveButton);
        this.titleText = rootView.findViewById(R.id.titleText);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTemplateDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTemplateDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_template_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTemplateDetailBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btn_save;
            ImageView btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }
            id = R.id.closeBt;
            ImageView closeBt = ViewBindings.findChildViewById(rootView, id);
            if (closeBt == null) {
                break missingId;
            }
            id = R.id.cover_background;
            View coverBackground = ViewBindings.findChildViewById(rootView, id);
            if (coverBackground == null) {
                break missingId;
            }
            id = R.id.cover_mask;
            CoverGradientMask coverMask = ViewBindings.findChildViewById(rootView, id);
            if (coverMask == null) {
                break missingId;
            }
            id = R.id.icon_play;
            AppCompatImageView iconPlay = ViewBindings.findChildViewById(rootView, id);
            if (iconPlay == null) {
                break missingId;
            }
            id = R.id.player_view;
            CyveviaPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
            if (playerView == null) {
                break missingId;
            }
            id = R.id.projectCover;
            ImageView projectCover = ViewBindings.findChildViewById(rootView, id);
            if (projectCover == null) {
                break missingId;
            }
            id = R.id.projectNameAndAuthor;
            MarqueeTextView projectNameAndAuthor = ViewBindings.findChildViewById(rootView, id);
            if (projectNameAndAuthor == null) {
                break missingId;
            }
            id = R.id.projectParameter;
            TextView projectParameter = ViewBindings.findChildViewById(rootView, id);
            if (projectParameter == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.title_container;
            LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
            if (titleContainer == null) {
                break missingId;
            }
            id = R.id.tv_apply;
            TextView tvApply = ViewBindings.findChildViewById(rootView, id);
            if (tvApply == null) {
                break missingId;
            }
            id = R.id.useNowBtn;
            ApplyButton useNowBtn = ViewBindings.findChildViewById(rootView, id);
            if (useNowBtn == null) {
                break missingId;
            }
            return new DialogTemplateDetailBinding((ConstraintLayout) rootView, btnSave, closeBt, coverBackground, coverMask, iconPlay, playerView, projectCover, projectNameAndAuthor, projectParameter, title, titleContainer, tvApply, useNowBtn);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
