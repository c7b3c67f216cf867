/*
 * Drives the editor fragment's overlays from flows, choosing the job by flag: 0 shows or closes
 * the create-preset overlay and a loading dialog, 1 opens the share-result screen, 2 adds or
 * removes a speed panel, and any other flag treats values as a preset-panel command. Views and
 * child fragments it creates are stored on, or found through, the fragment, so later emissions can
 * reuse or tear them down. Every fragment change here is committed with commitAllowingStateLoss.
 * The extensions below carry the track scale across the linear speed panel's life.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.App
import ai.cyvevia.video.R
import ai.cyvevia.video.editor.PanelUiState
import ai.cyvevia.video.editor.TabViewFactory
import ai.cyvevia.video.editor.effect.view.PanelMaskManager
import ai.cyvevia.video.editor.preset.PresetPanelFragment
import ai.cyvevia.video.editor.preset.model.PresetPanelHeightInfo
import ai.cyvevia.video.editor.speed.fragment.CurveSpeedPanelFragment
import ai.cyvevia.video.editor.speed.fragment.LinearSpeedPanelFragment
import ai.cyvevia.video.shareresults.ShareProjectResultActivity
import ai.cyvevia.video.shareresults.model.ShareProjectInfo
import app.cyvevia.action.LoadingDialog
import app.overlay.PresetOverlay
import com.renbenix.cyvevia.util.extensions.ContextUtils.dp
import com.renbenix.cyvevia.util.extensions.ContextUtils.screenSizeValue
import component.ComponentContextWrapper
import android.content.Intent
import android.os.Bundle
import androidx.core.app.ActivityOptionsCompat
import androidx.core.os.bundleOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * One collector serves one flow; flag is fixed for its life and is read again on every emission.
 */
class EditorPanelCollector(
    val scope: CoroutineScope,
    val fragment: EditorFragment,
    val flag: Int) :
    FlowCollector<Any?> {
    /**
     * Each branch casts value to the type its flag expects, so a value of another type throws a
     * ClassCastException.
     */
    override suspend fun emit(value: Any?) {

            when (flag) {
                0 -> {
                    // A null state falls to the last branch and closes both the dialog and the
                    // overlay.
                    val state = value as EditorBase?

                    if (state is Shown) {
                        val info = state.info
                        // While an overlay is stored, further Shown states are ignored, so its
                        // info is not refreshed; nothing is shown if the fragment has no context.
                        if (fragment.createPresetOverlay == null) {
                            val context = fragment.context
                            if (context != null) {
                                // The context must be a ComponentContextWrapper or this cast
                                // throws.
                                val overlay = PresetOverlay(context as ComponentContextWrapper)
                                overlay.onConfirm = EditorActionCallback(fragment, 16)
                                overlay.onDismiss = TabViewFactory(fragment, 11)
                                fragment.createPresetOverlay = overlay
                                overlay.show(info)
                                // The show time is stamped after show() has returned.
                                overlay.showTime = System.currentTimeMillis()
                            }
                        }
                    } else if (state is Loading) {
                        // Repeated Loading states keep the single dialog that is already open.
                        if (fragment.loadingDialog == null) {
                            val dialog = LoadingDialog(fragment.requireContext())
                            dialog.backPressedCallback = LoadingCancelListener.INSTANCE
                            dialog.show()
                            fragment.loadingDialog = dialog
                        }
                    } else {
                        // 其他状态时关闭加载框与创建预设弹窗
                        fragment.loadingDialog?.dismiss()
                        // Clearing the fields lets the next Loading or Shown state create fresh
                        // ones.
                        fragment.loadingDialog = null
                        fragment.createPresetOverlay?.dismiss()
                        fragment.createPresetOverlay = null
                    }
                }
                // Each ShareProjectInfo opens the share result screen with fade animations;
                // nothing happens if the fragment has no context.
                1 -> {
                    val info = value as ShareProjectInfo

                    val SHARE_PROJECT_RESULT_INFO = "share_project_result_info"

                    fragment.context?.let { context ->
                        val option =
                            ActivityOptionsCompat.makeCustomAnimation(
                                context,
                                R.anim.fade_in,
                                R.anim.fade_out)
                        val intent = Intent(context, ShareProjectResultActivity::class.java)
                        intent.putExtra(SHARE_PROJECT_RESULT_INFO, info)
                        // The result comes back to this fragment under request code 1003.
                        fragment.startActivityForResult(intent, 1003, option.toBundle())
                    }
                }
                2 -> {
                    value as PanelUiState

                    // The speed container holds at most one panel; this lookup decides whether to
                    // add or to remove.
                    val frame = fragment.childFragmentManager.findFragmentById(R.id.speed_change_container)

                    // Any other PanelUiState closes whichever speed panel is present.
                    if (value is SpeedPanelShownUiState) {

                        when (value.type) {
                        0 -> {
                            // An open panel blocks a new one, even of the other type, so switching
                            // needs a close state first.
                            if (frame != null) return

                            // 匀速变速面板
                            val scale = fragment.binding.speedPanel.scale

                            val speedFragment = LinearSpeedPanelFragment()

                            // The linear panel starts from the editor track's current zoom scale,
                            // passed as key_scale.
                            speedFragment.arguments = bundleOf("key_scale" to scale)

                            val transaction = fragment.childFragmentManager.beginTransaction()

                            transaction.add(R.id.speed_change_container, speedFragment)

                            // Allows the commit after the fragment's state is saved; the change
                            // can then be lost on restore instead of throwing.
                            transaction.commitAllowingStateLoss()
                        }
                        1 -> {
                            if (frame != null) return

                            // 曲线变速面板
                            val speedFragment = CurveSpeedPanelFragment()

                            val transaction = fragment.childFragmentManager.beginTransaction()

                            transaction.add(R.id.speed_change_container, speedFragment)

                            transaction.commitAllowingStateLoss()
                        }
                    }
                } else {
                        // With no panel open, closing does nothing.
                        if (null == frame) return

                        // 关闭匀速变速面板前同步缩放比例
                        if (frame is LinearSpeedPanelFragment) {

                            val scale = frame.binding.scaleView.scale

                            fragment.binding.speedPanel.scale = scale
                        }


                        val transaction = fragment.childFragmentManager.beginTransaction()

                        transaction.remove(frame)

                        transaction.commitAllowingStateLoss()

                    }

                }

                else -> {
                    // Here 0 shows or creates the preset panel, 1 hides it, 2 removes it and hides
                    // the preset mask; any other number does nothing.
                    val state = (value as Number).toInt()

                    fun getPresetFragment() =
                        fragment.childFragmentManager.findFragmentById(R.id.preset_container)

                    when (state) {
                        2 -> {

                            val presetFragment = getPresetFragment()

                            if (presetFragment != null) {
                                val transaction = fragment.childFragmentManager.beginTransaction()

                                transaction.remove(presetFragment)
                                transaction.commitAllowingStateLoss()
                            }

                            // The mask is hidden even when no preset panel was found.
                            fragment.panelMaskManager.hidePanelMask(PanelMaskManager.PanelType.PresetPanel)
                        }
                        1 -> {

                            val presetFragment = getPresetFragment()

                            if (presetFragment != null) {
                                val transaction = fragment.childFragmentManager.beginTransaction()

                                // Hiding keeps the fragment and its state, and leaves the mask as
                                // it is.
                                transaction.hide(presetFragment)
                                transaction.commitAllowingStateLoss()
                            }
                        }
                        0 -> {

                            val presetFragment = getPresetFragment()

                            if (presetFragment != null) {

                                val transaction = fragment.childFragmentManager.beginTransaction()

                                transaction.show(presetFragment)
                                transaction.commitAllowingStateLoss()
                                // Re-showing a hidden panel returns here, so no new panel or mask
                                // is added.
                                return
                            }

                            val locationOnScreen = IntArray(2)
                            // The panel's height runs from the anchor's top on screen down to the
                            // container's height.
                            fragment.binding.anchorView.getLocationOnScreen(locationOnScreen)
                            /*  面板容器高度为 0 时使用屏幕高度  */
                            val height = if (fragment.binding.panelContainer.height.equals(0)) {
                                App.instance.screenSizeValue.height
                            } else {
                                fragment.binding.panelContainer.height
                            }
                            // For example a 2000 px container with the anchor at y 1400 gives h =
                            // 600; if 120.dp is 360 px, presetTempHeight is 240.
                            val h = height - locationOnScreen[1]

                            val presetTempHeight = h - 120.dp

                            val heightInfo = PresetPanelHeightInfo(presetTempHeight,h)



                            // Despite its name this holds the editor view model, the source of fps
                            // and the current layer.
                            val projectEditingRepository=fragment.editorViewModel

                            val fps = projectEditingRepository.fps2

                            val currentLayer = projectEditingRepository.currentLayer

                            // Without a current layer no panel is added and the mask stays hidden.
                            if(currentLayer!=null) {
                                val maxFrameCount = currentLayer.frameCount

                                val bundle = Bundle()
                                // The panel gets the fps, the layer's frame count as its limit,
                                // and both heights.
                                bundle.putFloat("key_fps", fps.toFloat())
                                bundle.putInt("key_layer_frame_count", maxFrameCount)
                                bundle.putParcelable("key_panel_height", heightInfo)

                                val panelFragment = PresetPanelFragment()

                                panelFragment.arguments = bundle

                                val transaction = fragment.childFragmentManager.beginTransaction()

                                transaction.add(R.id.preset_container, panelFragment)

                                transaction.commitAllowingStateLoss()

                                // The mask is shown only when a panel was actually added.
                                fragment.panelMaskManager.showPanelMask(
                                    PanelMaskManager.PanelType.PresetPanel)
                            }
                        }}
                }
            }
        }


}

/** The track panel's scale (its getScale/setScale), which the linear speed panel starts from and gives back. */
var ai.cyvevia.video.editor.trackpanel2.TrackPanel.scale: Float
    get() = getScale()
    set(value) = setScale(value)

/** The linear speed panel's track (its timelineView), whose scale goes back to the editor's tracks when the panel closes. */
val ai.cyvevia.video.databinding.FragmentLinearSpeedLayoutBinding.scaleView: ai.cyvevia.video.editor.trackpanel2.speed.LinearSpeedTrackPanel
    get() = timelineView as ai.cyvevia.video.editor.trackpanel2.speed.LinearSpeedTrackPanel

/**
 * Read on the close path of flag 2 to copy the panel's scale back to the editor track.
 */
val ai.cyvevia.video.editor.trackpanel2.speed.LinearSpeedTrackPanel.scale: Float get() = getScale()
