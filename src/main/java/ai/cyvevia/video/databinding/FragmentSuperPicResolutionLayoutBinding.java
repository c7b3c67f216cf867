/*
 * Binds the super-resolution picture screen's layout (fragment_super_pic_resolution_layout)
 * without requiring any of its views to exist. bind passes thirteen findViewById results straight
 * to the constructor, which stores them and then runs fourteen lookups of its own. Any id the
 * inflated tree lacks leaves its field null instead of failing, so code reading a field must allow
 * for null. Binding fails only on a cast: the root must be a ConstraintLayout, and each view found
 * must match its field's type. inflate inflates detached, attaches when asked, then calls bind.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.renbenix.cyvevia.uiwidgetModule.CyveviaButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

/**
 * Nothing here throws for an absent view, so a layout change that drops an id shows up later as a
 * null field rather than at bind time.
 */
public final class FragmentSuperPicResolutionLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ImageContainer;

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
    public final LinearLayout resolutionNumberView;

    @NonNull
    public final CyveviaButton saveBt;

    @NonNull
    public final RelativeLayout titleLayout;

    @NonNull
    public final TextView twoTimesDesc;

    @NonNull
    public final LinearLayout twoTimesLayout;

    @NonNull
    public final TextView twoTimesTitle;

    @NonNull
    public final AppCompatImageView back;

    @NonNull
    public final View compareButton;

    @NonNull
    public final View containerAction;

    @NonNull
    public final FrameLayout contentContainer;

    @NonNull
    public final View originParent;

    @NonNull
    public final AppCompatTextView originResolution;

    @NonNull
    public final AppCompatTextView originResolution1;

    @NonNull
    public final AppCompatTextView paramX2;

    @NonNull
    public final AppCompatTextView paramX4;

    /**
     * Typed SuperResolutionNumberView, so a view of any other class under R.id.resolutionDesc
     * makes the constructor's findViewById assignment throw ClassCastException, while an absent
     * one just leaves null.
     */
    @NonNull
    public final ai.cyvevia.video.editor.superresolution.view.SuperResolutionNumberView resolutionDesc;

    @NonNull
    public final View resolutionX2Checked;

    @NonNull
    public final View resolutionX4Checked;

    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final AppCompatImageView superImage;

    /**
     * Stores the thirteen given views without checks, then fills the other fourteen fields from
     * rootView; those lookups read the rootView parameter rather than the fields, so their order
     * does not matter.
     */
    public FragmentSuperPicResolutionLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ImageContainer, @NonNull CyveviaButton backBt, @NonNull LinearLayout compareBt, @NonNull View divider, @NonNull TextView fourTimesDesc, @NonNull LinearLayout fourTimesLayout, @NonNull TextView fourTimesTile, @NonNull LinearLayout resolutionNumberView, @NonNull CyveviaButton saveBt, @NonNull RelativeLayout titleLayout, @NonNull TextView twoTimesDesc, @NonNull LinearLayout twoTimesLayout, @NonNull TextView twoTimesTitle) {
        this.rootView = rootView;
        this.ImageContainer = ImageContainer;
        this.backBt = backBt;
        this.compareBt = compareBt;
        this.divider = divider;
        this.fourTimesDesc = fourTimesDesc;
        this.fourTimesLayout = fourTimesLayout;
        this.fourTimesTile = fourTimesTile;
        this.resolutionNumberView = resolutionNumberView;
        this.saveBt = saveBt;
        this.titleLayout = titleLayout;
        this.twoTimesDesc = twoTimesDesc;
        this.twoTimesLayout = twoTimesLayout;
        this.twoTimesTitle = twoTimesTitle;
        // findViewById checks rootView itself and then its descendants, returning null when no
        // view has the id; a null result is stored as it is.
        this.back = rootView.findViewById(R.id.back);
        this.compareButton = rootView.findViewById(R.id.compareButton);
        this.containerAction = rootView.findViewById(R.id.containerAction);
        this.contentContainer = rootView.findViewById(R.id.contentContainer);
        this.originParent = rootView.findViewById(R.id.originParent);
        this.originResolution = rootView.findViewById(R.id.originResolution);
        this.originResolution1 = rootView.findViewById(R.id.originResolution1);
        this.paramX2 = rootView.findViewById(R.id.paramX2);
        this.paramX4 = rootView.findViewById(R.id.paramX4);
        this.resolutionDesc = rootView.findViewById(R.id.resolutionDesc);
        this.resolutionX2Checked = rootView.findViewById(R.id.resolutionX2Checked);
        this.resolutionX4Checked = rootView.findViewById(R.id.resolutionX4Checked);
        this.rootLayout = rootView.findViewById(R.id.rootLayout);
        this.superImage = rootView.findViewById(R.id.superImage);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSuperPicResolutionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSuperPicResolutionLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false so inflate hands back the layout root, which bind then casts to
        // ConstraintLayout; parent is used only for layout params.
        View root = inflater.inflate(R.layout.fragment_super_pic_resolution_layout, parent, false);
        if (attachToParent) {
            // Precondition: parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The layout holds the built screen's views (and its save button); the views of the other
     * version of the screen that SuperPicResolutionBinder names are not in it and stay null.
     */
    @NonNull
    public static FragmentSuperPicResolutionLayoutBinding bind(@NonNull View rootView) {
        // Each findViewById result takes the type of its matching constructor parameter by
        // inference, so a view of the wrong class throws ClassCastException here, while a missing
        // id passes null through.
        return new FragmentSuperPicResolutionLayoutBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.ImageContainer), rootView.findViewById(R.id.backBt),
                rootView.findViewById(R.id.compareBt), rootView.findViewById(R.id.divider),
                rootView.findViewById(R.id.fourTimesDesc), rootView.findViewById(R.id.fourTimesLayout),
                rootView.findViewById(R.id.fourTimesTile), rootView.findViewById(R.id.resolutionNumberView),
                rootView.findViewById(R.id.saveBt), rootView.findViewById(R.id.titleLayout),
                rootView.findViewById(R.id.twoTimesDesc), rootView.findViewById(R.id.twoTimesLayout),
                rootView.findViewById(R.id.twoTimesTitle));
    }
}
