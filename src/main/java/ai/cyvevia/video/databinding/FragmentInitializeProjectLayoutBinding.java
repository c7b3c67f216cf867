package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class FragmentInitializeProjectLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView backBt;

    @NonNull
    public final ConstraintLayout cartoonEntrance;

    @NonNull
    public final TextView cartoonFreeTip;

    @NonNull
    public final AppCompatImageView clearBt;

    @NonNull
    public final EditText customH;

    @NonNull
    public final LinearLayout customLayout;

    @NonNull
    public final EditText customW;

    @NonNull
    public final FrameLayout framePickerView;

    @NonNull
    public final EditText nameInput;

    @NonNull
    public final RecyclerView ratioRV;

    @NonNull
    public final TextView resolutionText;

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ConstraintLayout rsmbEntrance;

    @NonNull
    public final TextView rsmbFreeTip;

    @NonNull
    public final FrameLayout sizePickerView;

    @NonNull
    public final LinearLayout submitBt;

    @NonNull
    public final TextView tvInputHint;

    @NonNull
    public final View btnNext;

    @NonNull
    public final AppCompatEditText etHeight;

    @NonNull
    public final AppCompatEditText etName;

    @NonNull
    public final AppCompatEditText etwidth;

    @NonNull
    public final View improveResolution;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final View moreTools;

    @NonNull
    public final View reelSmartMotionBlur;

    @NonNull
    public final RecyclerView rvAspectRatio;

    @NonNull
    public final SeekBar sbNext;

    @NonNull
    public final TextView counterText;

    @NonNull
    public final View focusIndicator;

    @NonNull
    public final AppCompatTextView textFree;

    @NonNull
    public final AppCompatTextView textFree2;

    @NonNull
    public final AppCompatTextView tvRatio;

    @NonNull
    public final View viewRatio;

    @NonNull
    public final View wvFrameRate;

    @NonNull
    public final View wvVideoQuality;

    public FragmentInitializeProjectLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView backBt, @NonNull ConstraintLayout cartoonEntrance, @NonNull TextView cartoonFreeTip, @NonNull AppCompatImageView clearBt, @NonNull EditText customH, @NonNull LinearLayout customLayout, @NonNull EditText customW, @NonNull FrameLayout framePickerView, @NonNull EditText nameInput, @NonNull RecyclerView ratioRV, @NonNull TextView resolutionText, @NonNull LinearLayout root, @NonNull ConstraintLayout rsmbEntrance, @NonNull TextView rsmbFreeTip, @NonNull FrameLayout sizePickerView, @NonNull LinearLayout submitBt, @NonNull TextView tvInputHint) {
        this.rootView = rootView;
        this.backBt = backBt;
        this.cartoonEntrance = cartoonEntrance;
        this.cartoonFreeTip = cartoonFreeTip;
        this.clearBt = clearBt;
        this.customH = customH;
        this.customLayout = customLayout;
        this.customW = customW;
        this.framePickerView = framePickerView;
        this.nameInput = nameInput;
        this.ratioRV = ratioRV;
        this.resolutionText = resolutionText;
        this.root = root;
        this.rsmbEntrance = rsmbEntrance;
        this.rsmbFreeTip = rsmbFreeTip;
        this.sizePickerView = sizePickerView;
        this.submitBt = submitBt;
        this.tvInputHint = tvInputHint;
        this.btnNext = rootView.findViewById(R.id.btnNext);
        this.etHeight = rootView.findViewById(R.id.etHeight);
        this.etName = rootView.findViewById(R.id.etName);
        this.etwidth = rootView.findViewById(R.id.etwidth);
        this.counterText = rootView.findViewById(R.id.counterText);
        this.focusIndicator = rootView.findViewById(R.id.focusIndicator);
        this.improveResolution = rootView.findViewById(R.id.improveResolution);
        this.ivBack = rootView.findViewById(R.id.ivBack);
        this.moreTools = rootView.findViewById(R.id.moreTools);
        this.reelSmartMotionBlur = rootView.findViewById(R.id.reelSmartMotionBlur);
        this.rvAspectRatio = rootView.findViewById(R.id.rvAspectRatio);
        this.sbNext = rootView.findViewById(R.id.sbNext);
        this.textFree = rootView.findViewById(R.id.textFree);
        this.textFree2 = rootView.findViewById(R.id.textFree2);
        this.tvRatio = rootView.findViewById(R.id.tvRatio);
        this.viewRatio = rootView.findViewById(R.id.viewRatio);
        this.wvFrameRate = rootView.findViewById(R.id.wvFrameRate);
        this.wvVideoQuality = rootView.findViewById(R.id.wvVideoQuality);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentInitializeProjectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentInitializeProjectLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_initialize_project_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentInitializeProjectLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.backBt;
            AppCompatImageView backBt = ViewBindings.findChildViewById(rootView, id);
            if (backBt == null) {
                break missingId;
            }
            id = R.id.cartoon_entrance;
            ConstraintLayout cartoonEntrance = ViewBindings.findChildViewById(rootView, id);
            if (cartoonEntrance == null) {
                break missingId;
            }
            id = R.id.cartoon_free_tip;
            TextView cartoonFreeTip = ViewBindings.findChildViewById(rootView, id);
            if (cartoonFreeTip == null) {
                break missingId;
            }
            id = R.id.clearBt;
            AppCompatImageView clearBt = ViewBindings.findChildViewById(rootView, id);
            if (clearBt == null) {
                break missingId;
            }
            id = R.id.customH;
            EditText customH = ViewBindings.findChildViewById(rootView, id);
            if (customH == null) {
                break missingId;
            }
            id = R.id.customLayout;
            LinearLayout customLayout = ViewBindings.findChildViewById(rootView, id);
            if (customLayout == null) {
                break missingId;
            }
            id = R.id.customW;
            EditText customW = ViewBindings.findChildViewById(rootView, id);
            if (customW == null) {
                break missingId;
            }
            id = R.id.framePickerView;
            FrameLayout framePickerView = ViewBindings.findChildViewById(rootView, id);
            if (framePickerView == null) {
                break missingId;
            }
            id = R.id.nameInput;
            EditText nameInput = ViewBindings.findChildViewById(rootView, id);
            if (nameInput == null) {
                break missingId;
            }
            id = R.id.ratioRV;
            RecyclerView ratioRV = ViewBindings.findChildViewById(rootView, id);
            if (ratioRV == null) {
                break missingId;
            }
            id = R.id.resolutionText;
            TextView resolutionText = ViewBindings.findChildViewById(rootView, id);
            if (resolutionText == null) {
                break missingId;
            }
            id = R.id.root;
            LinearLayout root = ViewBindings.findChildViewById(rootView, id);
            if (root == null) {
                break missingId;
            }
            id = R.id.rsmb_entrance;
            ConstraintLayout rsmbEntrance = ViewBindings.findChildViewById(rootView, id);
            if (rsmbEntrance == null) {
                break missingId;
            }
            id = R.id.rsmb_free_tip;
            TextView rsmbFreeTip = ViewBindings.findChildViewById(rootView, id);
            if (rsmbFreeTip == null) {
                break missingId;
            }
            id = R.id.sizePickerView;
            FrameLayout sizePickerView = ViewBindings.findChildViewById(rootView, id);
            if (sizePickerView == null) {
                break missingId;
            }
            id = R.id.submitBt;
            LinearLayout submitBt = ViewBindings.findChildViewById(rootView, id);
            if (submitBt == null) {
                break missingId;
            }
            id = R.id.tvInputHint;
            TextView tvInputHint = ViewBindings.findChildViewById(rootView, id);
            if (tvInputHint == null) {
                break missingId;
            }
            return new FragmentInitializeProjectLayoutBinding((ConstraintLayout) rootView, backBt, cartoonEntrance, cartoonFreeTip, clearBt, customH, customLayout, customW, framePickerView, nameInput, ratioRV, resolutionText, root, rsmbEntrance, rsmbFreeTip, sizePickerView, submitBt, tvInputHint);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
