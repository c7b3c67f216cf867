/*
 * Deferred action bound to ShareProjectResultActivity, where the index picks the work: index 0
 * builds a ShareOperateAdapter, and any other index copies the project's simple code to the
 * clipboard and returns UnitValue.INSTANCE.
 */
package ai.cyvevia.video.shareresults;

import app.common.UnitValue;

import kotlin.jvm.functions.Function0;

public final class ShareResultAction implements Function0 {
    public final int index;
    public final ShareProjectResultActivity activity;

    public ShareResultAction(ShareProjectResultActivity shareProjectResultActivity, int i) {
        this.index = i;
        this.activity = shareProjectResultActivity;
    }

    @Override
    public final Object invoke() {
        int index = this.index;
        ShareProjectResultActivity activity = this.activity;

        switch (index) {
            case 0:
                return new ShareOperateAdapter(activity);
            default:
                // The code is read from the view model each time the action runs, not when it is
                // created, so it reflects the current projectInfo.
                activity.copyToClipboard("SimpleCode", activity.getViewModel().projectInfo.getSimpleCode());
                return UnitValue.INSTANCE;

        }
    }
}
