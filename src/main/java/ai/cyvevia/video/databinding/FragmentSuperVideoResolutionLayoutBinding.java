package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import com.renbenix.cyvevia.uiwidgetModule.CyveviaButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class FragmentSuperVideoResolutionLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CyveviaButton backBt;

    @NonNull
    public final LinearLayout compareBt;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView fourTimesDesc;

    @NonNull
    public final LinearLayout fourTimesLayout;

    @NonNull
    public final TextView fourTimesTile;

    @NonNull
    public final Group operationGroup;

    @NonNull
    public final ConstraintLayout outputLoadingView;

    @NonNull
    public final FrameLayout playerContainer;

    @NonNull
    public final CyveviaButton renderBt;

    @NonNull
    public final CyveviaButton saveBt;

    @NonNull
    public final TextView singleFramePreviewBt;

    @NonNull
    public final TextView title;

    @NonNull
    public final FrameLayout titleLayout;

    @NonNull
    public final TextView twoTimesDesc;

    @NonNull
    public final LinearLayout twoTimesLayout;

    @NonNull
    public final TextView twoTimesTitle;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final AppCompatTextView tv2xTitle;

    @NonNull
    public final AppCompatTextView tv4xTitle;

    @NonNull
    public final AppCompatTextView tvExport;

    @NonNull
    public final AppCompatTextView tvLeftSelectTitle;

    @NonNull
    public final AppCompatTextView tvSelect2x;

    @NonNull
    public final AppCompatTextView tvSelect4x;

    @NonNull
    public final AppCompatTextView tvVideoSize2x;

    @NonNull
    public final AppCompatTextView tvVideoSize4x;

    @NonNull
    public final ai.cyvevia.video.output.OutputLoadingView vExportCancel;

    /** The export status view (vExportCancel) under the name the provider uses. */
    @NonNull
    public final ai.cyvevia.video.output.OutputLoadingView statusView;

    /** The export button (tvExport) under the name the provider uses. */
    @NonNull
    public final View actionButton;

    @NonNull
    public final AppCompatImageView vPlayIcon;

    @NonNull
    public final View vSettings;

    @NonNull
    public final FrameLayout video;

    public FragmentSuperVideoResolutionLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull CyveviaButton backBt, @NonNull LinearLayout compareBt, @NonNull View divider, @NonNull TextView fourTimesDesc, @NonNull LinearLayout fourTimesLayout, @NonNull TextView fourTimesTile, @NonNull Group operationGroup, @NonNull ConstraintLayout outputLoadingView, @NonNull FrameLayout playerContainer, @NonNull CyveviaButton renderBt, @NonNull CyveviaButton saveBt, @NonNull TextView singleFramePreviewBt, @NonNull TextView title, @NonNull FrameLayout titleLayout, @NonNull TextView twoTimesDesc, @NonNull LinearLayout twoTimesLayout, @NonNull TextView twoTimesTitle) {
        this.rootView = rootView;
        this.backBt = backBt;
        this.compareBt = compareBt;
        this.divider = divider;
        this.fourTimesDesc = fourTimesDesc;
        this.fourTimesLayout = fourTimesLayout;
        this.fourTimesTile = fourTimesTile;
        this.operationGroup = operationGroup;
        this.outputLoadingView = outputLoadingView;
        this.playerContainer = playerContainer;
        this.renderBt = renderBt;
        this.saveBt = saveBt;
        this.singleFramePreviewBt = singleFramePreviewBt;
        this.title = title;
        this.titleLayout = titleLayout;
        this.twoTimesDesc = twoTimesDesc;
        this.twoTimesLayout = twoTimesLayout;
        this.twoTimesTitle = twoTimesTitle;
        this.ivBack = rootView.findViewById(R.id.ivBack);
        this.ivClose = rootView.findViewById(R.id.ivClose);
        this.tv2xTitle = rootView.findViewById(R.id.tv2xTitle);
        this.tv4xTitle = rootView.findViewById(R.id.tv4xTitle);
        this.tvExport = rootView.findViewById(R.id.tvExport);
        this.tvLeftSelectTitle = rootView.findViewById(R.id.tvLeftSelectTitle);
        this.tvSelect2x = rootView.findViewById(R.id.tvSelect2x);
        this.tvSelect4x = rootView.findViewById(R.id.tvSelect4x);
        this.tvVideoSize2x = rootView.findViewById(R.id.tvVideoSize2x);
        this.tvVideoSize4x = rootView.findViewById(R.id.tvVideoSize4x);
        this.vExportCancel = rootView.findViewById(R.id.vExportCancel);
        this.statusView = this.vExportCancel;
        this.actionButton = this.tvExport;
        this.vPlayIcon = rootView.findViewById(R.id.vPlayIcon);
        this.vSettings = rootView.findViewById(R.id.vSettings);
        this.video = rootView.findViewById(R.id.video);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSuperVideoResolutionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSuperVideoResolutionLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_super_video_resolution_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSuperVideoResolutionLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.backBt;
            CyveviaButton backBt = ViewBindings.findChildViewById(rootView, id);
            if (backBt == null) {
                break missingId;
            }
            id = R.id.compareBt;
            LinearLayout compareBt = ViewBindings.findChildViewById(rootView, id);
            if (compareBt == null) {
                break missingId;
            }
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }
            id = R.id.fourTimesDesc;
            TextView fourTimesDesc = ViewBindings.findChildViewById(rootView, id);
            if (fourTimesDesc == null) {
                break missingId;
            }
            id = R.id.fourTimesLayout;
            LinearLayout fourTimesLayout = ViewBindings.findChildViewById(rootView, id);
            if (fourTimesLayout == null) {
                break missingId;
            }
            id = R.id.fourTimesTile;
            TextView fourTimesTile = ViewBindings.findChildViewById(rootView, id);
            if (fourTimesTile == null) {
                break missingId;
            }
            id = R.id.operationGroup;
            Group operationGroup = ViewBindings.findChildViewById(rootView, id);
            if (operationGroup == null) {
                break missingId;
            }
            id = R.id.outputLoadingView;
            ConstraintLayout outputLoadingView = ViewBindings.findChildViewById(rootView, id);
            if (outputLoadingView == null) {
                break missingId;
            }
            id = R.id.playerContainer;
            FrameLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
            if (playerContainer == null) {
                break missingId;
            }
            id = R.id.renderBt;
            CyveviaButton renderBt = ViewBindings.findChildViewById(rootView, id);
            if (renderBt == null) {
                break missingId;
            }
            id = R.id.saveBt;
            CyveviaButton saveBt = ViewBindings.findChildViewById(rootView, id);
            if (saveBt == null) {
                break missingId;
            }
            id = R.id.singleFramePreviewBt;
            TextView singleFramePreviewBt = ViewBindings.findChildViewById(rootView, id);
            if (singleFramePreviewBt == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.titleLayout;
            FrameLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }
            id = R.id.twoTimesDesc;
            TextView twoTimesDesc = ViewBindings.findChildViewById(rootView, id);
            if (twoTimesDesc == null) {
                break missingId;
            }
            id = R.id.twoTimesLayout;
            LinearLayout twoTimesLayout = ViewBindings.findChildViewById(rootView, id);
            if (twoTimesLayout == null) {
                break missingId;
            }
            id = R.id.twoTimesTitle;
            TextView twoTimesTitle = ViewBindings.findChildViewById(rootView, id);
            if (twoTimesTitle == null) {
                break missingId;
            }
            return new FragmentSuperVideoResolutionLayoutBinding((ConstraintLayout) rootView, backBt, compareBt, divider, fourTimesDesc, fourTimesLayout, fourTimesTile, operationGroup, outputLoadingView, playerContainer, renderBt, saveBt, singleFramePreviewBt, title, titleLayout, twoTimesDesc, twoTimesLayout, twoTimesTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
