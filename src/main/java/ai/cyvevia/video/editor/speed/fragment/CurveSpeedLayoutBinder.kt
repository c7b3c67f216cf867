/*
 * Builds the curve speed panel's view binding from an inflated root by looking up each required
 * child by id and failing fast when one is absent. Each lookup is followed by a call to missing,
 * which throws a NullPointerException naming the resource, so a layout lacking any of these views
 * never yields a partial binding. The root itself must be a ConstraintLayout, or the cast in the
 * constructor call throws.
 */
package ai.cyvevia.video.editor.speed.fragment

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.FragmentCurveSpeedLayoutBinding
import ai.cyvevia.video.editor.speed.view.BuildInCurvePointsList
import ai.cyvevia.video.editor.speed.view.CurveSpeedPointsView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Layer
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

public object CurveSpeedLayoutBinder {
    public fun bind(rootView: View): FragmentCurveSpeedLayoutBinding {
        // One variable is reassigned before each lookup, so the id handed to missing is the one
        // just searched.
        var id: Int
        id = R.id.bgLayer
        val bgLayer = ViewBindings.findChildViewById<Layer>(rootView, id)
        // Because missing returns Nothing, bgLayer is smart-cast to non-null after this line, and
        // the same holds for each view below.
        bgLayer ?: missing(rootView, id)
        id = R.id.curvePointsList
        val curvePointsList = ViewBindings.findChildViewById<BuildInCurvePointsList>(rootView, id)
        curvePointsList ?: missing(rootView, id)
        id = R.id.curve_speed_points_view
        val curveSpeedPointsView = ViewBindings.findChildViewById<CurveSpeedPointsView>(rootView, id)
        curveSpeedPointsView ?: missing(rootView, id)
        id = R.id.flAddOrRemovePoint
        val flAddOrRemovePoint = ViewBindings.findChildViewById<FrameLayout>(rootView, id)
        flAddOrRemovePoint ?: missing(rootView, id)
        id = R.id.flPlay
        val flPlay = ViewBindings.findChildViewById<FrameLayout>(rootView, id)
        flPlay ?: missing(rootView, id)
        id = R.id.flReset
        val flReset = ViewBindings.findChildViewById<FrameLayout>(rootView, id)
        flReset ?: missing(rootView, id)
        id = R.id.ivPlay
        val ivPlay = ViewBindings.findChildViewById<ImageView>(rootView, id)
        ivPlay ?: missing(rootView, id)
        id = R.id.iv_point_action
        val ivPointAction = ViewBindings.findChildViewById<ImageView>(rootView, id)
        ivPointAction ?: missing(rootView, id)
        // ivTimeReplace must be present but is not kept in the binding
        id = R.id.ivTimeReplace
        ViewBindings.findChildViewById<ImageView>(rootView, id) ?: missing(rootView, id)
        id = R.id.overlay_speed_text
        val overlaySpeedText = ViewBindings.findChildViewById<TextView>(rootView, id)
        overlaySpeedText ?: missing(rootView, id)
        id = R.id.tvOriginTime
        val tvOriginTime = ViewBindings.findChildViewById<TextView>(rootView, id)
        tvOriginTime ?: missing(rootView, id)
        id = R.id.tvResultTime
        val tvResultTime = ViewBindings.findChildViewById<TextView>(rootView, id)
        tvResultTime ?: missing(rootView, id)
        // Arguments are positional and must follow the binding constructor's order: the root, then
        // eleven views.
        val binding = FragmentCurveSpeedLayoutBinding(
            rootView as ConstraintLayout,
            bgLayer,
            curvePointsList,
            curveSpeedPointsView,
            flAddOrRemovePoint,
            flPlay,
            flReset,
            ivPlay,
            ivPointAction,
            overlaySpeedText,
            tvOriginTime,
            tvResultTime
        )
        return binding
    }

    private fun missing(rootView: View, id: Int): Nothing {
        val res = rootView.resources
        // getResourceName gives the package, type and entry name, so the message identifies the
        // id. It throws Resources.NotFoundException for an id it does not know.
        val name = res.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $name")
    }
}
