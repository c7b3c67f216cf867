/*
 * Binds the fragment_initialize_project_layout layout to typed fields under a ConstraintLayout
 * root. bind first checks that twenty ids exist below the root. It then looks each one up again
 * and passes sixteen of them to the constructor, plus null for the name-clearing button. The
 * constructor reads the remaining four by id and spreads every view over two sets of field names.
 * Both names of a pair hold one object, so a listener set through one is seen through the other.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.EditText;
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
import ai.cyvevia.video.initialize.widget.ParamsPickerView;

public final class FragmentInitializeProjectLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    // The page's views. The names of the page's other generation (InitializeProjectClickListener,
    // CounterTextWatcher, InitializeProjectBindingFactory) are the same views.
    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final AppCompatEditText etName;
    @NonNull
    public final TextView tvInputHint;
    @NonNull
    public final TextView counterText;
    @NonNull
    public final View focusIndicator;
    @NonNull
    public final RecyclerView rvAspectRatio;
    @NonNull
    public final AppCompatTextView tvRatio;
    @NonNull
    public final ParamsPickerView wvVideoQuality;
    @NonNull
    public final LinearLayout viewRatio;
    @NonNull
    public final AppCompatEditText etwidth;
    @NonNull
    public final AppCompatEditText etHeight;
    @NonNull
    public final ParamsPickerView wvFrameRate;
    @NonNull
    public final View moreTools;
    @NonNull
    public final ConstraintLayout improveResolution;
    @NonNull
    public final AppCompatTextView textFree;
    @NonNull
    public final ConstraintLayout reelSmartMotionBlur;
    @NonNull
    public final AppCompatTextView textFree2;
    @NonNull
    public final LinearLayout btnNext;
    @NonNull
    public final SeekBar sbNext;
    @NonNull
    public final LinearLayout root;

    /**
     * Fields below carry no nullness mark. Each holds the same object as a field above, for
     * example backBt is ivBack, and customW is both etwidth and widthInput.
     */
    public final AppCompatImageView backBt;
    public final ConstraintLayout cartoonEntrance;
    public final TextView cartoonFreeTip;
    /** The page has no button that clears the name: null. */
    @Nullable
    public final AppCompatImageView clearBt;
    public final EditText customH;
    public final LinearLayout customLayout;
    public final EditText customW;
    public final ParamsPickerView framePickerView;
    public final EditText nameInput;
    public final RecyclerView ratioRV;
    public final TextView resolutionText;
    public final ConstraintLayout rsmbEntrance;
    public final TextView rsmbFreeTip;
    public final ParamsPickerView sizePickerView;
    public final LinearLayout submitBt;
    public final EditText widthInput;
    public final EditText heightInput;

    /** The other generation's constructor (InitializeProjectBindingFactory): its views under the page's names. */
    public FragmentInitializeProjectLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView backBt, @NonNull ConstraintLayout cartoonEntrance, @NonNull TextView cartoonFreeTip, @Nullable AppCompatImageView clearBt, @NonNull EditText customH, @NonNull LinearLayout customLayout, @NonNull EditText customW, @NonNull ParamsPickerView framePickerView, @NonNull EditText nameInput, @NonNull RecyclerView ratioRV, @NonNull TextView resolutionText, @NonNull LinearLayout root, @NonNull ConstraintLayout rsmbEntrance, @NonNull TextView rsmbFreeTip, @NonNull ParamsPickerView sizePickerView, @NonNull LinearLayout submitBt, @NonNull TextView tvInputHint) {
        this.rootView = rootView;
        this.ivBack = backBt;
        // These casts need the views to be the AppCompat subclasses; a plain EditText or TextView
        // makes the constructor throw ClassCastException.
        this.etName = (AppCompatEditText) nameInput;
        this.tvInputHint = tvInputHint;
        // counterText, focusIndicator, moreTools and sbNext are not parameters; they are read here
        // from rootView, and when built through bind their presence was already checked.
        this.counterText = rootView.findViewById(R.id.counterText);
        this.focusIndicator = rootView.findViewById(R.id.focusIndicator);
        this.rvAspectRatio = ratioRV;
        this.tvRatio = (AppCompatTextView) resolutionText;
        this.wvVideoQuality = sizePickerView;
        this.viewRatio = customLayout;
        this.etwidth = (AppCompatEditText) customW;
        this.etHeight = (AppCompatEditText) customH;
        this.wvFrameRate = framePickerView;
        this.moreTools = rootView.findViewById(R.id.moreTools);
        this.improveResolution = cartoonEntrance;
        this.textFree = (AppCompatTextView) cartoonFreeTip;
        this.reelSmartMotionBlur = rsmbEntrance;
        this.textFree2 = (AppCompatTextView) rsmbFreeTip;
        this.btnNext = submitBt;
        this.sbNext = rootView.findViewById(R.id.sbNext);
        this.root = root;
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
        this.rsmbEntrance = rsmbEntrance;
        this.rsmbFreeTip = rsmbFreeTip;
        this.sizePickerView = sizePickerView;
        this.submitBt = submitBt;
        // widthInput and heightInput are second names for customW and customH.
        this.widthInput = customW;
        this.heightInput = customH;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentInitializeProjectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent; the caller must attach getRoot().
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentInitializeProjectLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps root as the layout's own root. attachToParent true requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_initialize_project_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentInitializeProjectLayoutBinding bind(@NonNull View rootView) {
        // All twenty ids are required. The loop reports the first one missing in this array order,
        // so with both etHeight and sbNext absent the message names etHeight.
        int[] ids = {R.id.ivBack, R.id.improveResolution, R.id.textFree, R.id.etHeight, R.id.viewRatio, R.id.etwidth, R.id.wvFrameRate,
                R.id.etName, R.id.rvAspectRatio, R.id.tvRatio, R.id.root, R.id.reelSmartMotionBlur, R.id.textFree2, R.id.wvVideoQuality,
                R.id.btnNext, R.id.tvInputHint, R.id.counterText, R.id.focusIndicator, R.id.moreTools, R.id.sbNext};
        for (int id : ids) {
            // findChildViewById looks below rootView only, so an id carried by the root itself
            // counts as missing.
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                String missingId = rootView.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // Each view is looked up a second time. The generic findViewById takes its type from the
        // matching constructor parameter, so a view of the wrong class throws ClassCastException
        // here. The null is passed for clearBt, and the argument order must match the parameter
        // list exactly.
        return new FragmentInitializeProjectLayoutBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.ivBack), rootView.findViewById(R.id.improveResolution), rootView.findViewById(R.id.textFree),
                null, rootView.findViewById(R.id.etHeight), rootView.findViewById(R.id.viewRatio), rootView.findViewById(R.id.etwidth),
                rootView.findViewById(R.id.wvFrameRate), rootView.findViewById(R.id.etName), rootView.findViewById(R.id.rvAspectRatio),
                rootView.findViewById(R.id.tvRatio), rootView.findViewById(R.id.root), rootView.findViewById(R.id.reelSmartMotionBlur),
                rootView.findViewById(R.id.textFree2), rootView.findViewById(R.id.wvVideoQuality), rootView.findViewById(R.id.btnNext),
                rootView.findViewById(R.id.tvInputHint));
    }
}
