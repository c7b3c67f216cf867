/*
 * Handles a tap on one of the speed dialog's three options, chosen by kind: 0 is linear speed, 1
 * is curve speed and any other value is time remapping. Each branch reports the click, then reads
 * the selected clip's speed setting. If the clip is video and its speed info is null, disabled or
 * already of the tapped type, the matching panel is opened directly. Otherwise, including when no
 * clip is selected or the clip isn't video, a job is launched on the fragment's view lifecycle
 * scope. The dialog is dismissed on every path, and a null callback skips everything else.
 */
package ai.cyvevia.video.editor.speed;

import ai.cyvevia.video.collect.gen.editpanelaction.GenSpeedChangeAction;
import ai.cyvevia.video.editor.EditorSpeedCallback;
import ai.cyvevia.video.editor.EditorFragment;
import ai.cyvevia.video.editor.FragmentInitJob;
import ai.cyvevia.video.editor.FragmentInitLambda;
import ai.cyvevia.video.editor.FragmentReadyAction;

import android.view.View;

import app.media.speed.ClipTrack;
import app.media.speed.LinearSpeedInfo;
import app.media.speed.SpeedControl;

import app.timeline2.Layer2;
import app.timeline2.VideoContent;

import com.renbenix.cyvevia.model.domain.Content;
import com.renbenix.cyvevia.model.domain.speedcontrol.CurveSpeed;
import com.renbenix.cyvevia.model.domain.speedcontrol.SpeedInfo;

import coroutine.CoroutineLauncher;

public final class SpeedOptionClickListener implements View.OnClickListener {
    /**
     * Which option this listener serves; set once in the constructor and read by the switch in
     * onClick.
     */
    public final int kind;
    public final SpeedFunctionsDialog dialog;

    /**
     * Note the argument order: the dialog comes first, then the kind.
     */
    public SpeedOptionClickListener(SpeedFunctionsDialog speedFunctionsDialog, int i) {
        this.kind = i;
        this.dialog = speedFunctionsDialog;
    }

    @Override
    public final void onClick(View view) {
        EditorFragment fragment;
        Content content;
        Content content2;
        switch (this.kind) {
            case 0:
                SpeedFunctionsDialog speedDialog = this.dialog;
                // The callback carries the editor fragment; without it the only action is to
                // dismiss the dialog.
                EditorSpeedCallback editorSpeedCallback = speedDialog.callback;
                if (editorSpeedCallback != null) {
                    fragment = editorSpeedCallback.fragment;
                    // Reported before the clip is examined, so each click that has a callback is
                    // reported whichever path follows.
                    EditorFragment.reportSpeedChangeClick(fragment, GenSpeedChangeAction.SubElementId.LINEAR_SPEED);
                    Layer2 layer = fragment.getEditorViewModel().selectedClip();
                    if (layer != null) {
                        content = layer.content;
                        // Non-video content is treated as null, so it skips the direct-open check
                        // and reaches the launch below.
                        VideoContent videoContent = content instanceof VideoContent ? (VideoContent) content : null;
                        if (videoContent != null) {
                            SpeedControl speedControl = videoContent.speedControl;
                            SpeedInfo speedInfo = speedControl.speedInfo;
                            // Opens the linear panel directly when no speed is set, the speed is
                            // disabled, or the current speed is already linear; an enabled speed
                            // of another type goes on to the launch instead.
                            if (speedInfo == null || !speedInfo.isEnabled() || speedControl.speedInfo instanceof LinearSpeedInfo) {
                                fragment.getEditorViewModel().openSpeedPanel(0, false);
                                speedDialog.dismiss();
                                return;
                            }
                        }
                    }
                    // Reached with no selected clip, non-video content, or an enabled non-linear
                    // speed; FragmentInitLambda runs in the fragment's view lifecycle scope and
                    // the dialog is dismissed without waiting for it.
                    CoroutineLauncher.launch(fragment.getViewLifecycleScope(), null, null, new FragmentInitLambda(fragment, null), 3);
                    speedDialog.dismiss();
                    return;
                } else {
                    speedDialog.dismiss();
                    return;
                }

            case 1:
                SpeedFunctionsDialog speedDialog2 = this.dialog;
                EditorSpeedCallback editorSpeedCallback2 = speedDialog2.callback;
                if (editorSpeedCallback2 != null) {
                    fragment = editorSpeedCallback2.fragment;
                    EditorFragment.reportSpeedChangeClick(fragment, GenSpeedChangeAction.SubElementId.CURVE_SPEED);
                    Layer2 layer2 = fragment.getEditorViewModel().selectedClip();
                    if (layer2 != null) {
                        content2 = layer2.content;
                        VideoContent videoContent2 = content2 instanceof VideoContent ? (VideoContent) content2 : null;
                        if (videoContent2 != null) {
                            SpeedControl speedControl2 = videoContent2.speedControl;
                            SpeedInfo speedInfo2 = speedControl2.speedInfo;
                            // Same rule as the linear branch, but the matching type is CurveSpeed
                            // and panel index 1 is opened.
                            if (speedInfo2 == null || !speedInfo2.isEnabled() || speedControl2.speedInfo instanceof CurveSpeed) {
                                fragment.getEditorViewModel().openSpeedPanel(1, false);
                                speedDialog2.dismiss();
                                return;
                            }
                        }
                    }
                    // Curve counterpart of the linear launch, handing the work to FragmentInitJob.
                    CoroutineLauncher.launch(fragment.getViewLifecycleScope(), null, null, new FragmentInitJob(fragment, null), 3);
                    speedDialog2.dismiss();
                    return;
                } else {
                    speedDialog2.dismiss();
                    return;
                }

            // Every kind other than 0 and 1 lands here, so an unexpected value behaves as time
            // remapping.
            default:
                SpeedFunctionsDialog speedDialog3 = this.dialog;
                EditorSpeedCallback editorSpeedCallback3 = speedDialog3.callback;
                if (editorSpeedCallback3 != null) {
                    fragment = editorSpeedCallback3.fragment;
                    EditorFragment.reportSpeedChangeClick(fragment, GenSpeedChangeAction.SubElementId.TIME_REMAPPING);
                    Layer2 layer3 = fragment.getEditorViewModel().selectedClip();
                    if (layer3 != null) {
                        content = layer3.content;
                        VideoContent videoContent3 = content instanceof VideoContent ? (VideoContent) content : null;
                        if (videoContent3 != null) {
                            SpeedControl speedControl3 = videoContent3.speedControl;
                            SpeedInfo speedInfo3 = speedControl3.speedInfo;
                            // Here a ClipTrack speed counts as the matching type, and the time
                            // remapping panel is opened instead of a speed panel index.
                            if (speedInfo3 == null || !speedInfo3.isEnabled() || speedControl3.speedInfo instanceof ClipTrack) {
                                fragment.getEditorViewModel().openTimeRemappingPanel(false);
                                speedDialog3.dismiss();
                                return;
                            }
                        }
                    }
                    // Time remapping counterpart of the launches above, using FragmentReadyAction.
                    CoroutineLauncher.launch(fragment.getViewLifecycleScope(), null, null, new FragmentReadyAction(fragment, null), 3);
                    speedDialog3.dismiss();
                    return;
                } else {
                    speedDialog3.dismiss();
                    return;
                }
        }
    }
}
