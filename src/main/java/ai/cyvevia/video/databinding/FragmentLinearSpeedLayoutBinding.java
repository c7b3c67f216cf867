package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;
import ai.cyvevia.video.editor.view.slider.TickMarksSlider;

public final class FragmentLinearSpeedLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final LayoutLabelBarBinding labelBar;

    @NonNull
    public final TickMarksSlider speedSlider;

    @NonNull
    public final View timelineView;

    public FragmentLinearSpeedLayoutBinding(@NonNull FrameLayout rootView, @NonNull LayoutLabelBarBinding labelBar, @NonNull TickMarksSlider speedSlider, @NonNull View timelineView) {
        this.rootView = rootView;
        this.labelBar = labelBar;
        this.speedSlider = speedSlider;
        this.timelineView = timelineView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLinearSpeedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLinearSpeedLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_linear_speed_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLinearSpeedLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.labelBar;
            View labelBar = ViewBindings.findChildViewById(rootView, id);
            if (labelBar == null) {
                break missingId;
            }
            LayoutLabelBarBinding binding_labelBar = LayoutLabelBarBinding.bind(labelBar);
            id = R.id.speedSlider;
            TickMarksSlider speedSlider = ViewBindings.findChildViewById(rootView, id);
            if (speedSlider == null) {
                break missingId;
            }
            id = R.id.timelineView;
            View timelineView = ViewBindings.findChildViewById(rootView, id);
            if (timelineView == null) {
                break missingId;
            }
            return new FragmentLinearSpeedLayoutBinding((FrameLayout) rootView, binding_labelBar, speedSlider, timelineView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
