/*
 * Holds typed references to the views of a cutout screen: a ConstraintLayout root and thirty-two
 * child views of platform, AndroidX, Material, widget-module and cutout view types. It has no
 * inflate or bind. Whoever builds it passes every view to the constructor, which stores each into
 * its same-named final field, and getRoot returns the root.
 */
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

public final class FragmentCutoutBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Four fields share the EditCutoutOperationView type: backwardFrame, backwardTrack,
     * forwardFrame and forwardTrack. The four CyveviaButton fields are closeBt, confirmBt,
     * resetAllBt and resetCurrentBt. Each field is set from its own constructor argument.
     */
    @NonNull
    public final EditCutoutOperationView backwardFrame;
    @NonNull
    public final EditCutoutOperationView backwardTrack;
    @NonNull
    public final CyveviaButton closeBt;
    @NonNull
    public final CyveviaButton confirmBt;
    @NonNull
    public final CutoutProgressView cutoutProgressView;
    @NonNull
    public final CutoutTrackingView cutoutTrackingView;
    /**
     * divider is kept only as a plain View, so callers get no narrower type for it.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final FrameLayout eraserView;
    @NonNull
    public final LinearLayout eraserViewSelect;
    @NonNull
    public final FrameLayout flMagnifier;
    @NonNull
    public final EditCutoutOperationView forwardFrame;
    @NonNull
    public final EditCutoutOperationView forwardTrack;
    @NonNull
    public final CutoutGuideView guideView;
    @NonNull
    public final AppCompatImageView ivEraser;
    @NonNull
    public final AppCompatImageView ivPen;
    @NonNull
    public final AppCompatImageView ivSalientMatting;
    /**
     * llBrushPanel and magnifierView are kept as their own cutout view classes rather than as a
     * base View type.
     */
    @NonNull
    public final BrushPanelInterceptionView llBrushPanel;
    @NonNull
    public final MattingMagnifierView magnifierView;
    @NonNull
    public final LinearLayout mainStructCutout;
    @NonNull
    public final FrameLayout penView;
    @NonNull
    public final LinearLayout penViewSelect;
    @NonNull
    public final FrameLayout playerContainer;
    @NonNull
    public final CyveviaButton resetAllBt;
    @NonNull
    public final CyveviaButton resetCurrentBt;
    @NonNull
    public final SeekBar seekbar;
    @NonNull
    public final TextView sizeValue;
    @NonNull
    public final LinearLayout trackLayout;
    /**
     * trackParent is a MaterialCardView and trackLayout a LinearLayout. Any nesting between them
     * comes from the layout, not from this class.
     */
    @NonNull
    public final MaterialCardView trackParent;
    @NonNull
    public final TextView tvEraser;
    @NonNull
    public final TextView tvPen;
    @NonNull
    public final TextView tvSalientMatting;
    @NonNull
    public final TextView tvSeekbarLabel;

    public FragmentCutoutBinding(ConstraintLayout rootLayout, EditCutoutOperationView backwardFrame,
            EditCutoutOperationView backwardTrack, CyveviaButton closeBt, CyveviaButton confirmBt,
            CutoutProgressView cutoutProgressView, CutoutTrackingView cutoutTrackingView, View divider,
            FrameLayout eraserView, LinearLayout eraserViewSelect, FrameLayout flMagnifier,
            EditCutoutOperationView forwardFrame, EditCutoutOperationView forwardTrack,
            CutoutGuideView guideView, AppCompatImageView ivEraser, AppCompatImageView ivPen,
            AppCompatImageView ivSalientMatting, BrushPanelInterceptionView llBrushPanel,
            MattingMagnifierView magnifierView, LinearLayout mainStructCutout, FrameLayout penView,
            LinearLayout penViewSelect, FrameLayout playerContainer, CyveviaButton resetAllBt,
            CyveviaButton resetCurrentBt, SeekBar seekbar, TextView sizeValue, LinearLayout trackLayout,
            MaterialCardView trackParent, TextView tvEraser, TextView tvPen, TextView tvSalientMatting,
            TextView tvSeekbarLabel) {
        this.rootLayout = rootLayout;
        this.backwardFrame = backwardFrame;
        this.backwardTrack = backwardTrack;
        this.closeBt = closeBt;
        this.confirmBt = confirmBt;
        this.cutoutProgressView = cutoutProgressView;
        this.cutoutTrackingView = cutoutTrackingView;
        this.divider = divider;
        this.eraserView = eraserView;
        this.eraserViewSelect = eraserViewSelect;
        this.flMagnifier = flMagnifier;
        this.forwardFrame = forwardFrame;
        this.forwardTrack = forwardTrack;
        this.guideView = guideView;
        this.ivEraser = ivEraser;
        this.ivPen = ivPen;
        this.ivSalientMatting = ivSalientMatting;
        this.llBrushPanel = llBrushPanel;
        this.magnifierView = magnifierView;
        this.mainStructCutout = mainStructCutout;
        this.penView = penView;
        this.penViewSelect = penViewSelect;
        this.playerContainer = playerContainer;
        this.resetAllBt = resetAllBt;
        this.resetCurrentBt = resetCurrentBt;
        this.seekbar = seekbar;
        this.sizeValue = sizeValue;
        this.trackLayout = trackLayout;
        this.trackParent = trackParent;
        this.tvEraser = tvEraser;
        this.tvPen = tvPen;
        this.tvSalientMatting = tvSalientMatting;
        this.tvSeekbarLabel = tvSeekbarLabel;
    }

    @NonNull
    @Override
    public final View getRoot() {
        // Returns the ConstraintLayout root under the View type that ViewBinding declares.
        return rootLayout;
    }
}
