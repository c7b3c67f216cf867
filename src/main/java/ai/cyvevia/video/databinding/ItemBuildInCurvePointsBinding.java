package ai.cyvevia.video.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Item binding whose root is a FrameLayout holding one TextView. getRoot returns that FrameLayout.
 */
public final class ItemBuildInCurvePointsBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final TextView pointText;

    public ItemBuildInCurvePointsBinding(
            FrameLayout rootView,
            TextView pointText) {
        this.rootView = rootView;
        this.pointText = pointText;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
