/*
 * Binds the super-resolution video screen's layout (fragment_super_video_resolution_layout)
 * without requiring its views to exist. bind hands seventeen findViewById results to the
 * constructor, which stores them and then looks up fourteen more ids on rootView, keeping null for
 * any id the tree lacks. Two fields are aliases copied from those lookups: statusView is the
 * vExportCancel object and actionButton the tvExport object, each null when its source is. inflate
 * inflates detached, attaches when asked, then calls bind.
 */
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

/**
 * A layout that lacks some of these ids still binds, and each missing view appears as a null
 * field, so callers must check the fields they read.
 */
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

    /**
     * A ConstraintLayout Group draws nothing itself; it refers to other views by id, so one
     * visibility change on it applies to all of them.
     */
    @NonNull
    public final Group operationGroup;

    /**
     * Held as a ConstraintLayout under R.id.outputLoadingView; this is a separate field and lookup
     * from vExportCancel, the OutputLoadingView that statusView copies.
     */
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

    /**
     * Cast to OutputLoadingView on assignment, so a view of another class under R.id.vExportCancel
     * throws ClassCastException in the constructor.
     */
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

    /**
     * Parameters arrive in bind's order; the seventeen stores come first, then the fourteen
     * lookups on rootView and the two alias copies.
     */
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
        // findViewById returns null for an id not in the tree, and the null is stored unchanged.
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
        // Must follow the lookup it copies: Java rejects reading the blank final vExportCancel
        // before it is assigned, and the alias holds the same object or null.
        this.statusView = this.vExportCancel;
        // Same ordering rule for tvExport; typed View, so code using actionButton sees only View
        // methods even though the object is an AppCompatTextView.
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
        // Same as the three-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSuperVideoResolutionLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false so inflate returns the layout root, not parent, for bind's ConstraintLayout
        // cast; parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_super_video_resolution_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The layout holds the built screen's views (and its save button); the views of the other
     * version of the screen that SuperResolutionLayoutBinder names are not in it and stay null.
     */
    @NonNull
    public static FragmentSuperVideoResolutionLayoutBinding bind(@NonNull View rootView) {
        // The results for operationGroup and outputLoadingView are inferred as Group and
        // ConstraintLayout from the parameter types, so wrong classes throw ClassCastException
        // here; no lookup is checked for null.
        return new FragmentSuperVideoResolutionLayoutBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.backBt), rootView.findViewById(R.id.compareBt),
                rootView.findViewById(R.id.divider), rootView.findViewById(R.id.fourTimesDesc),
                rootView.findViewById(R.id.fourTimesLayout), rootView.findViewById(R.id.fourTimesTile),
                rootView.findViewById(R.id.operationGroup), rootView.findViewById(R.id.outputLoadingView),
                rootView.findViewById(R.id.playerContainer), rootView.findViewById(R.id.renderBt),
                rootView.findViewById(R.id.saveBt), rootView.findViewById(R.id.singleFramePreviewBt),
                rootView.findViewById(R.id.title), rootView.findViewById(R.id.titleLayout),
                rootView.findViewById(R.id.twoTimesDesc), rootView.findViewById(R.id.twoTimesLayout),
                rootView.findViewById(R.id.twoTimesTitle));
    }
}
