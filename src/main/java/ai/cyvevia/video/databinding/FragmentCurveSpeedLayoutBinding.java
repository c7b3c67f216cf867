/*
 * Binds the curve speed editing panel: a ConstraintLayout root with a background layer, a list of
 * curve points, the curve chart, add-or-remove, play and reset controls, their icons, an overlay
 * speed text, and the original and result time texts. bind requires those eleven children and
 * throws on the first one absent. The constructor adds nine more fields looked up by findViewById,
 * which bind does not check. Both inflate methods delegate to bind.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class FragmentCurveSpeedLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Layer bgLayer;

    @NonNull
    public final RecyclerView curvePointsList;

    @NonNull
    public final ai.cyvevia.video.editor.speed.view.CurveSpeedPointsView curveSpeedPointsView;

    @NonNull
    public final FrameLayout flAddOrRemovePoint;

    @NonNull
    public final FrameLayout flPlay;

    @NonNull
    public final FrameLayout flReset;

    @NonNull
    public final ImageView ivPlay;

    @NonNull
    public final ImageView ivPointAction;

    @NonNull
    public final TextView overlaySpeedText;

    @NonNull
    public final TextView tvOriginTime;

    @NonNull
    public final TextView tvResultTime;

    @NonNull
    public final View btnCancal;

    @NonNull
    public final View btnConfirm;

    @NonNull
    public final View ibAction;

    @NonNull
    public final FrameLayout llSpeedPanelRoot;

    @NonNull
    public final ai.cyvevia.video.editor.speed.view.CurveSpeedPointsView samplePointsView;

    @NonNull
    public final ai.cyvevia.video.editor.speed.view.BuildInCurvePointsList speedCurveBuiltInView;

    @NonNull
    public final ai.cyvevia.video.editor.speed.view.SpeedEditorView speedEditorView;

    @NonNull
    public final AppCompatTextView tvSpeedDuration;

    @NonNull
    public final AppCompatTextView tvSpeedNewDuration;

    /**
     * Takes the eleven views bind has already checked, in bind's lookup order, and stores them as
     * given.
     */
    public FragmentCurveSpeedLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Layer bgLayer, @NonNull RecyclerView curvePointsList, @NonNull ai.cyvevia.video.editor.speed.view.CurveSpeedPointsView curveSpeedPointsView, @NonNull FrameLayout flAddOrRemovePoint, @NonNull FrameLayout flPlay, @NonNull FrameLayout flReset, @NonNull ImageView ivPlay, @NonNull ImageView ivPointAction, @NonNull TextView overlaySpeedText, @NonNull TextView tvOriginTime, @NonNull TextView tvResultTime) {
        this.rootView = rootView;
        this.bgLayer = bgLayer;
        this.curvePointsList = curvePointsList;
        this.curveSpeedPointsView = curveSpeedPointsView;
        this.flAddOrRemovePoint = flAddOrRemovePoint;
        this.flPlay = flPlay;
        this.flReset = flReset;
        this.ivPlay = ivPlay;
        this.ivPointAction = ivPointAction;
        this.overlaySpeedText = overlaySpeedText;
        this.tvOriginTime = tvOriginTime;
        this.tvResultTime = tvResultTime;
        // These nine views are read with findViewById on the root at construction and are not in
        // bind's required set, so a layout without one of these ids leaves that field null instead
        // of failing bind. The generic result is cast to each field's type on assignment, so a
        // view of another type under one of these ids throws ClassCastException here.
        this.btnCancal = rootView.findViewById(R.id.btnCancal);
        this.btnConfirm = rootView.findViewById(R.id.btnConfirm);
        this.ibAction = rootView.findViewById(R.id.ibAction);
        this.llSpeedPanelRoot = rootView.findViewById(R.id.llSpeedPanelRoot);
        this.samplePointsView = rootView.findViewById(R.id.samplePointsView);
        this.speedCurveBuiltInView = rootView.findViewById(R.id.speedCurveBuiltInView);
        this.speedEditorView = rootView.findViewById(R.id.speedEditorView);
        this.tvSpeedDuration = rootView.findViewById(R.id.tvSpeedDuration);
        this.tvSpeedNewDuration = rootView.findViewById(R.id.tvSpeedNewDuration);
    }

    /** The curve chart (curveSpeedPointsView), under the name PanelStateLambda 2 reads it by. */
    public ai.cyvevia.video.editor.speed.view.CurveSpeedPointsView getSpeedCurveView() {
        return curveSpeedPointsView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCurveSpeedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCurveSpeedLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated against parent for its layout parameters but not attached here.
        // Attaching, when asked for, is a separate addView, so parent must be non-null in that
        // case.
        View root = inflater.inflate(R.layout.fragment_curve_speed_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCurveSpeedLayoutBinding bind(@NonNull View rootView) {
        int id;
        // The ids must match the layout's names exactly: curve_speed_points_view, iv_point_action
        // and overlay_speed_text are snake_case while the rest are camelCase. The first null ends
        // the block with id still set to that view's id.
        missingId: {
            id = R.id.bgLayer;
            Layer bgLayer = ViewBindings.findChildViewById(rootView, id);
            if (bgLayer == null) {
                break missingId;
            }
            id = R.id.curvePointsList;
            RecyclerView curvePointsList = ViewBindings.findChildViewById(rootView, id);
            if (curvePointsList == null) {
                break missingId;
            }
            id = R.id.curve_speed_points_view;
            ai.cyvevia.video.editor.speed.view.CurveSpeedPointsView curveSpeedPointsView = ViewBindings.findChildViewById(rootView, id);
            if (curveSpeedPointsView == null) {
                break missingId;
            }
            id = R.id.flAddOrRemovePoint;
            FrameLayout flAddOrRemovePoint = ViewBindings.findChildViewById(rootView, id);
            if (flAddOrRemovePoint == null) {
                break missingId;
            }
            id = R.id.flPlay;
            FrameLayout flPlay = ViewBindings.findChildViewById(rootView, id);
            if (flPlay == null) {
                break missingId;
            }
            id = R.id.flReset;
            FrameLayout flReset = ViewBindings.findChildViewById(rootView, id);
            if (flReset == null) {
                break missingId;
            }
            id = R.id.ivPlay;
            ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
            if (ivPlay == null) {
                break missingId;
            }
            id = R.id.iv_point_action;
            ImageView ivPointAction = ViewBindings.findChildViewById(rootView, id);
            if (ivPointAction == null) {
                break missingId;
            }
            id = R.id.overlay_speed_text;
            TextView overlaySpeedText = ViewBindings.findChildViewById(rootView, id);
            if (overlaySpeedText == null) {
                break missingId;
            }
            id = R.id.tvOriginTime;
            TextView tvOriginTime = ViewBindings.findChildViewById(rootView, id);
            if (tvOriginTime == null) {
                break missingId;
            }
            id = R.id.tvResultTime;
            TextView tvResultTime = ViewBindings.findChildViewById(rootView, id);
            if (tvResultTime == null) {
                break missingId;
            }
            // Reached only after all eleven lookups succeed. The root cast throws
            // ClassCastException if the root is not a ConstraintLayout.
            return new FragmentCurveSpeedLayoutBinding((ConstraintLayout) rootView, bgLayer, curvePointsList, curveSpeedPointsView, flAddOrRemovePoint, flPlay, flReset, ivPlay, ivPointAction, overlaySpeedText, tvOriginTime, tvResultTime);
        }
        // For example, a layout lacking both flReset and ivPlay fails at flReset, the earlier of
        // the two in the lookup order, and only that id's resource name appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
