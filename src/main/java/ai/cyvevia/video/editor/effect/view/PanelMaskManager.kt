/*
 * Creates and removes overlay views in the editor fragment's coordinatorLayout while a panel is
 * open, with at most one mask per PanelType. showPanelMask builds a plain View and gives it an id,
 * a click listener and ConstraintLayout params that fix its extent for that type. It adds the view
 * to the container and records it in maskViews. hidePanelMask detaches the mask, clears the
 * container click listener for the types that set one, and drops the map entry so the type can be
 * shown again. Both calls go through the weakly held fragment and do nothing once it has been
 * collected.
 */
package ai.cyvevia.video.editor.effect.view

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.EditorClickListener
import ai.cyvevia.video.editor.EditorFragment
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.cyvevia.convert.ColorResolver
import app.effect.ui.EditorPanelClickListener
import app.ui.widget.ActionClickListener
import app.editor.ui.ClickActionListener as SimpleClickListener
import java.lang.ref.WeakReference

class PanelMaskManager(fragment: EditorFragment) {

    /**
     * The panels that get a mask, in the order of the first commit's `PanelMaskManager$PanelType`
     * (the same enum as a top-level class, which the Java switch maps still import; it goes when
     * this file is compiled).
     */
    enum class PanelType {
        EffectPanel, ExportPanel, ColorSelectionPanel, TextPanel, ShapePanel, ObserverCameraTransformPanel,
        MusicLibPanel, DynamicMaterialPanel, PresetPanel, CameraList
    }

    /**
     * Open masks keyed by panel type. A present key is the only guard against adding a second mask
     * for the same type, so showPanelMask is a no-op for that type until hidePanelMask removes the
     * key.
     */
    val maskViews: MutableMap<PanelType, View> = LinkedHashMap()
    /**
     * Held weakly so this manager does not keep the fragment alive. Every show and hide call
     * starts by dereferencing it.
     */
    val fragmentRef: WeakReference<EditorFragment> = WeakReference<EditorFragment>(fragment)
    /**
     * Types handled by the first, shared branch of showPanelMask; hidePanelMask also clears the
     * container click listener for them.
     */
    val maskPanelTypes: List<PanelType> = listOf(
        PanelType.EffectPanel,
        PanelType.MusicLibPanel,
        PanelType.DynamicMaterialPanel
    )

    companion object {
        @JvmStatic
        fun alignMaskBottom(coordinatorLayout: ConstraintLayout, layoutParams: ConstraintLayout.LayoutParams) {
            val monitor: View = coordinatorLayout.findViewById<View>(R.id.moniter)!!
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID

            if (monitor.getVisibility() == View.VISIBLE) {
                layoutParams.bottomToTop = R.id.unityContainer
            } else {
                layoutParams.bottomToBottom = R.id.unityContainer

            }

        }
    }

    public fun showPanelMask(type: PanelType) {
        type.toString()
        // The effect, music library and dynamic material panels share this branch. Their mask has
        // no background, so it is invisible and only catches taps, and the same listener also goes
        // on the container.
        if (maskPanelTypes.contains(type)) {
            val editorFragment = fragmentRef.get()
            if (editorFragment != null && !maskViews.containsKey(type)) {
                val context = editorFragment.context
                val coordinatorLayout = editorFragment.binding.coordinatorLayout
                val onClickListener = ActionClickListener(coordinatorLayout, this, type, 5)// panelmask
                val mask = View(context)
                mask.setId(R.id.draggable_panel_mask)
                mask.setOnClickListener(onClickListener)
                // A height of 0 with top and bottom constraints is ConstraintLayout's
                // match-constraints size. The mask therefore stretches from the parent top down to
                // the top of playOperationView and leaves the play controls uncovered.
                val lp = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    0
                )
                lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                lp.bottomToTop = R.id.playOperationView
                coordinatorLayout.addView(mask, lp)
                // Replaces any click listener already on the container. hidePanelMask later sets
                // it to null, not back to the earlier listener.
                coordinatorLayout.setOnClickListener(onClickListener)
                maskViews.put(type, mask)
            }
        } else if (type == PanelType.ExportPanel) {
            val editorFragment = fragmentRef.get()
            if (editorFragment != null && !maskViews.containsKey(PanelType.ExportPanel)) {
                val context = editorFragment.context
                val container = editorFragment.binding.coordinatorLayout
                val clickListener = EditorClickListener(editorFragment,4) // ExportPanel mask
                val mask = View(context)
                mask.setId(R.id.export_resolution_mask)
                // Unlike the other masks, this one is tinted with the trans_40 color, so the area
                // behind the export panel is dimmed.
                mask.setBackgroundColor(ColorResolver.resolveColor(com.renbenix.cyvevia.uiwidget.R.color.trans_40))
                mask.setOnClickListener(clickListener)
                val exportContainer: View = editorFragment.binding.exportContainer
                // Inserting at the export container's index puts the mask just before it in child
                // order, so the container draws on top of the mask. If the container is not a
                // child, indexOfChild gives -1 and addView appends the mask at the end.
                val index = container.indexOfChild(exportContainer)
                val lp = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    0
                )
                // Spans from the top of output_config_container to the bottom of the parent, below
                // the full width.
                lp.topToTop = R.id.output_config_container
                lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                container.addView(mask, index, lp)
                maskViews.put(PanelType.ExportPanel, mask)
            }
        } else if (type == PanelType.ColorSelectionPanel) {
            val editorFragment = fragmentRef.get()
            if (editorFragment != null && !maskViews.containsKey(PanelType.ColorSelectionPanel)) {
                val context = editorFragment.context
                val contentLayout = editorFragment.binding.coordinatorLayout
                val clickListener = EditorClickListener(editorFragment, 3) // color mask
                val mask = View(context)
                mask.setId(R.id.color_selection_panel_mask)
                mask.setOnClickListener(clickListener)
                val lp = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    0
                )
                lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                // Covers from the parent top to the bottom edge of color_selector_container. No
                // container click listener is set for this type, and hide does not clear one.
                lp.bottomToBottom = R.id.color_selector_container
                contentLayout.addView(mask, lp)
                maskViews.put(PanelType.ColorSelectionPanel, mask)
            }
        } else if (type == PanelType.TextPanel) {
            val editorFragment = fragmentRef.get()
            if (editorFragment != null && !maskViews.containsKey(PanelType.TextPanel)) {
                val context = editorFragment.context
                val contentLayout = editorFragment.binding.coordinatorLayout
                val clickListener = EditorPanelClickListener(editorFragment,this, 1) // text panel mask
                val mask = View(context)
                mask.setId(R.id.text_panel_mask)
                mask.setOnClickListener(clickListener)
                val lp = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    0
                )
                // The bottom edge depends on the monitor's visibility at the moment the mask is
                // created; it is not recomputed if that visibility changes while the mask is
                // shown.
                alignMaskBottom(contentLayout, lp)
                contentLayout.addView(mask, lp)
                contentLayout.setOnClickListener(clickListener)
                maskViews.put(PanelType.TextPanel, mask)
            }
        } else if (type == PanelType.ShapePanel) {
            val editorFragment = fragmentRef.get()
            if (editorFragment != null && !maskViews.containsKey(PanelType.ShapePanel)) {
                val context = editorFragment.context
                val contentLayout = editorFragment.binding.coordinatorLayout
                // Same layout and container listener handling as the text mask; only the id and
                // the listener argument differ.
                val clickListener = EditorPanelClickListener(editorFragment, this,0)// shape panel mask
                val mask = View(context)
                mask.setId(R.id.shape_panel_mask)
                mask.setOnClickListener(clickListener)
                val lp = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    0
                )
                alignMaskBottom(contentLayout, lp)
                contentLayout.addView(mask, lp)
                contentLayout.setOnClickListener(clickListener)
                maskViews.put(PanelType.ShapePanel, mask)
            }
        } else if (type == PanelType.ObserverCameraTransformPanel) {
            val editorFragment = fragmentRef.get()
            if (editorFragment != null && !maskViews.containsKey(PanelType.ObserverCameraTransformPanel)) {
                val context = editorFragment.context
                val contentLayout = editorFragment.binding.coordinatorLayout
                val clickListener = EditorClickListener(editorFragment,6)// camera panel mask
                val mask = View(context)
                mask.setId(R.id.camera_transform_panel_mask)
                mask.setOnClickListener(clickListener)
                val lp = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    0
                )

                // Same extent as the shared mask: from the parent top down to playOperationView.
                lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                lp.bottomToTop = R.id.playOperationView

                contentLayout.addView(mask, lp)
                contentLayout.setOnClickListener(clickListener)
                maskViews.put(PanelType.ObserverCameraTransformPanel, mask)
            }
        } else if (type == PanelType.PresetPanel) {
            val editorFragment = fragmentRef.get()
            if (editorFragment != null && !maskViews.containsKey(PanelType.PresetPanel)) {
                val context = editorFragment.context
                val contentLayout = editorFragment.binding.coordinatorLayout
                // This listener is built from a number alone, with no fragment or manager. The
                // container listener is left untouched, which matches hidePanelMask not clearing
                // it for this type.
                val clickListener = SimpleClickListener(15)// preset panel mask
                val mask = View(context)
                mask.setId(R.id.draggable_panel_mask)
                mask.setOnClickListener(clickListener)
                val lp = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    0
                )
                lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                lp.bottomToTop = R.id.playOperationView
                contentLayout.addView(mask, lp)
                maskViews.put(PanelType.PresetPanel, mask)
            }
        } else if (type == PanelType.CameraList) {
            val editorFragment = fragmentRef.get()
            if (editorFragment != null && !maskViews.containsKey(PanelType.CameraList)) {
                val context = editorFragment.context
                val container = editorFragment.binding.coordinatorLayout
                val clickListener = EditorClickListener(editorFragment,5) // camera List panel
                val mask = View(context)
                mask.setId(R.id.camera_list_mask)
                mask.setOnClickListener(clickListener)
                val cameraListContainer: View = editorFragment.binding.cameraListContainer
                // Inserted before cameraListContainer in child order, so the list draws over the
                // mask.
                val index = container.indexOfChild(cameraListContainer)
                // Both dimensions are MATCH_PARENT and no constraints are set, so the mask sits at
                // the container's origin and covers all of it.
                val lp = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                container.addView(mask, index, lp)
                maskViews.put(PanelType.CameraList, mask)
            }
        }
    }

    /**
     * Undoes showPanelMask for one type. Calling it for a type with no open mask does nothing. If
     * the fragment is gone it also does nothing, and the map entry then stays in place.
     */
    public fun hidePanelMask(type: PanelType) {
        type.toString()
        val editorFragment = fragmentRef.get()
        if (editorFragment != null) {
            val mask = maskViews[type]
            if (mask != null) {
                val containerLayout: View = editorFragment.binding.coordinatorLayout
                // Removes the mask from whatever parent it actually has rather than assuming
                // coordinatorLayout. If the mask is already detached, the removal is skipped but
                // the entry is still dropped below.
                val parent = mask.getParent()
                var parentContainer: ViewGroup? = null
                if (parent is ViewGroup) {
                    parentContainer = parent
                }
                parentContainer?.removeView(mask)
                // These are exactly the types whose show branch set a container click listener, so
                // the other types leave the container's listener alone.
                if (maskPanelTypes.contains(type) || type == PanelType.TextPanel ||
                    type == PanelType.ShapePanel || type == PanelType.ObserverCameraTransformPanel) {
                    containerLayout.setOnClickListener(null)
                }
                // Dropping the entry lets showPanelMask create a new mask for this type.
                maskViews.remove(type)
            }
        }
    }
}
