package ai.cyvevia.video.databinding;

import ai.cyvevia.video.editor.cutout.view.BrushPanelInterceptionView;
import ai.cyvevia.video.editor.cutout.view.CutoutGuideView;
import ai.cyvevia.video.editor.cutout.view.CutoutProgressView;
import ai.cyvevia.video.editor.cutout.view.CutoutTrackingView;
import ai.cyvevia.video.editor.cutout.view.EditCutoutOperationView;
import ai.cyvevia.video.editor.cutout.view.MattingMagnifierView;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.renbenix.cyvevia.uiwidgetModule.CyveviaButton;

/**
 * Holds the 33 views of the cutout screen. Its root is rootLayout.
 */
public final class FragmentCutoutBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final EditCutoutOperationView leftOperationView;
    @NonNull
    public final EditCutoutOperationView rightOperationView;
    @NonNull
    public final CyveviaButton confirmButton;
    @NonNull
    public final CyveviaButton cancelButton;
    @NonNull
    public final CutoutProgressView progressView;
    @NonNull
    public final CutoutTrackingView trackingView;
    @NonNull
    public final View dividerView;
    @NonNull
    public final FrameLayout previewContainer;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final FrameLayout topContainer;
    @NonNull
    public final EditCutoutOperationView topLeftOperationView;
    @NonNull
    public final EditCutoutOperationView topRightOperationView;
    @NonNull
    public final CutoutGuideView guideView;
    @NonNull
    public final AppCompatImageView firstImageView;
    @NonNull
    public final AppCompatImageView secondImageView;
    @NonNull
    public final AppCompatImageView thirdImageView;
    @NonNull
    public final BrushPanelInterceptionView brushPanelInterceptionView;
    @NonNull
    public final MattingMagnifierView magnifierView;
    @NonNull
    public final LinearLayout firstOptionLayout;
    @NonNull
    public final FrameLayout firstOptionContainer;
    @NonNull
    public final LinearLayout secondOptionLayout;
    @NonNull
    public final FrameLayout secondOptionContainer;
    @NonNull
    public final CyveviaButton firstActionButton;
    @NonNull
    public final CyveviaButton secondActionButton;
    @NonNull
    public final SeekBar seekBar;
    @NonNull
    public final TextView firstTextView;
    @NonNull
    public final LinearLayout thirdOptionLayout;
    @NonNull
    public final MaterialCardView cardView;
    @NonNull
    public final TextView secondTextView;
    @NonNull
    public final TextView thirdTextView;
    @NonNull
    public final TextView fourthTextView;
    @NonNull
    public final TextView fifthTextView;

    public FragmentCutoutBinding(ConstraintLayout rootLayout, EditCutoutOperationView leftOperationView,
            EditCutoutOperationView rightOperationView, CyveviaButton confirmButton, CyveviaButton cancelButton,
            CutoutProgressView progressView, CutoutTrackingView trackingView, View dividerView,
            FrameLayout previewContainer, LinearLayout bottomLayout, FrameLayout topContainer,
            EditCutoutOperationView topLeftOperationView, EditCutoutOperationView topRightOperationView,
            CutoutGuideView guideView, AppCompatImageView firstImageView, AppCompatImageView secondImageView,
            AppCompatImageView thirdImageView, BrushPanelInterceptionView brushPanelInterceptionView,
            MattingMagnifierView magnifierView, LinearLayout firstOptionLayout, FrameLayout firstOptionContainer,
            LinearLayout secondOptionLayout, FrameLayout secondOptionContainer, CyveviaButton firstActionButton,
            CyveviaButton secondActionButton, SeekBar seekBar, TextView firstTextView, LinearLayout thirdOptionLayout,
            MaterialCardView cardView, TextView secondTextView, TextView thirdTextView, TextView fourthTextView,
            TextView fifthTextView) {
        this.rootLayout = rootLayout;
        this.leftOperationView = leftOperationView;
        this.rightOperationView = rightOperationView;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.progressView = progressView;
        this.trackingView = trackingView;
        // Typed as a plain View, so any view type is accepted here.
        this.dividerView = dividerView;
        this.previewContainer = previewContainer;
        this.bottomLayout = bottomLayout;
        this.topContainer = topContainer;
        this.topLeftOperationView = topLeftOperationView;
        this.topRightOperationView = topRightOperationView;
        this.guideView = guideView;
        this.firstImageView = firstImageView;
        this.secondImageView = secondImageView;
        this.thirdImageView = thirdImageView;
        this.brushPanelInterceptionView = brushPanelInterceptionView;
        this.magnifierView = magnifierView;
        this.firstOptionLayout = firstOptionLayout;
        this.firstOptionContainer = firstOptionContainer;
        this.secondOptionLayout = secondOptionLayout;
        this.secondOptionContainer = secondOptionContainer;
        this.firstActionButton = firstActionButton;
        this.secondActionButton = secondActionButton;
        this.seekBar = seekBar;
        this.firstTextView = firstTextView;
        this.thirdOptionLayout = thirdOptionLayout;
        this.cardView = cardView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
        this.fourthTextView = fourthTextView;
        this.fifthTextView = fifthTextView;
    }

    @NonNull
    @Override
    public final View getRoot() {
        // Always the first constructor argument.
        return rootLayout;
    }
}
