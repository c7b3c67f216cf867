/*
 * Collects two flows for ShareProjectResultActivity, and the index picks the flow. Index 0
 * receives ShareContent and pops up popupView with a scale animation that starts an IndexedTask.
 * Any other index receives a Boolean, and when it is true the collector shows a single-button
 * dialog built from the lut-missing strings. Both branches return UnitValue.INSTANCE straight
 * away.
 */
package ai.cyvevia.video.shareresults;

import app.cyvevia.action.UiActionRunnable;
import anim.ScaleEndAction;
import app.common.UnitValue;
import app.share.result.ShareContent;
import tasks.IndexedTask;
import app.cyvevia.util.CommonUtils;

import ai.cyvevia.video.R;
import ai.cyvevia.video.editor.utils.DialogFragmentPresenter;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.core.os.BundleKt;

import com.renbenix.cyvevia.uiwidgetModule.SingleOperationDialogFragment;
import com.renbenix.cyvevia.uiwidgetModule.dialog.DialogInfo2;
import com.renbenix.cyvevia.util.extensions.ContextUtils;

import kotlin.Pair;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowCollector;

public final class ShareResultEventCollector implements FlowCollector {
    public final int index;
    public final ShareProjectResultActivity activity;
    public final CoroutineScope scope;

    public ShareResultEventCollector(CoroutineScope coroutineScope, ShareProjectResultActivity shareProjectResultActivity, int i) {
        this.index = i;
        this.activity = shareProjectResultActivity;
        this.scope = coroutineScope;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        int index = this.index;
        ShareProjectResultActivity activity = this.activity;

        switch (index) {
            case 0:
                ShareContent shareContent = (ShareContent) obj;
                // A null ShareContent leaves the popup as it is.
                if (shareContent != null) {
                    View view = activity.getBinding().popupView;
                    IndexedTask task = new IndexedTask(4, activity, shareContent, false);

                    // The view is shown at 40% scale and grows to 100% over 200 ms; the decelerate
                    // interpolator makes the growth slow down towards full size.
                    view.setVisibility(View.VISIBLE);
                    view.setScaleX(0.4f);
                    view.setScaleY(0.4f);

                    view.animate()
                            .scaleX(1.0f)
                            .scaleY(1.0f)
                            .setDuration(200L)
                            .setInterpolator(new DecelerateInterpolator())
                            .withStartAction(new UiActionRunnable(task, 22))
                            .withEndAction(new ScaleEndAction(2)).start();
                }

                return UnitValue.INSTANCE;
            default:
                // Only true shows the dialog; false leaves the screen unchanged.
                if ((Boolean) obj) {
                    Pair[] pairArr = new Pair[1];
                    String title = ContextUtils.getStringRes(R.string.str_lut_missing, CommonUtils.getAppInstance());
                    String content = ContextUtils.getStringRes(R.string.str_lut_missing_desc, CommonUtils.getAppInstance());
                    String confirmText = ContextUtils.getStringRes(R.string.str_confirm, CommonUtils.getAppInstance());
                    DialogInfo2 dialogInfo = new DialogInfo2(title, content, 0, false, confirmText, null, 44, null);
                    SingleOperationDialogFragment singleOperationDialogFragment = new SingleOperationDialogFragment();
                    // SingleOperationDialogFragment receives the DialogInfo2 under the
                    // "p_dialog_info" argument key.
                    pairArr[0] = new Pair<>("p_dialog_info", dialogInfo);
                    singleOperationDialogFragment.setArguments(BundleKt.bundleOf(pairArr));
                    DialogFragmentPresenter dialogFragmentPresenter = new DialogFragmentPresenter(activity);
                    // The presenter is added as a lifecycle observer of the activity before it is
                    // asked to show the dialog.
                    activity.getLifecycle().addObserver(dialogFragmentPresenter);
                    dialogFragmentPresenter.showDialog(singleOperationDialogFragment, null);
                }

                return UnitValue.INSTANCE;
        }
    }
}
