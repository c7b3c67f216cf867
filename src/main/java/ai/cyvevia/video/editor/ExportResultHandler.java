/*
 * Handles the result of an export: it invokes the stored PathAction, then moves the view model's
 * output status to one of three states. A cancelled export ends at OutputStatusIdle whatever Uri
 * arrived, and a null Uri ends at OutputStatusSaved. A non-null Uri reports success and stores the
 * Uri on the view model. It may also run EditorInitialLoader before ending at a SuccessStatus for
 * the project.
 */
package ai.cyvevia.video.editor;

import ai.cyvevia.video.collect.gen.project_basic.project_status;

import android.net.Uri;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.o1_2;

import app.user.AccountSession;

import coroutine.CoroutineLauncher;

import app.common.UnitValue;

public final class ExportResultHandler implements Function1 {
    public final PathAction callback;
    public final boolean cancelled;
    public final EditorViewModel viewModel;

    public ExportResultHandler(PathAction pathAction, boolean z, EditorViewModel editorViewModel) {
        this.callback = pathAction;
        this.cancelled = z;
        this.viewModel = editorViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Uri uri = (Uri) obj;
        // The action runs first, on every path, before any status change.
        this.callback.invoke();
        boolean z = this.cancelled;
        EditorViewModel editorViewModel = this.viewModel;
        // Cancellation is checked before the Uri, so when cancelled a non-null Uri is neither
        // stored nor reported.
        if (z) {
            o1_2 statusFlow = editorViewModel.outputStatusFlow;
            do {
                // retry until the compare-and-set succeeds
            } while (!statusFlow.d(statusFlow.getValue(), OutputStatusIdle.INSTANCE));
        } else if (uri == null) {
            o1_2 statusFlow2 = editorViewModel.outputStatusFlow;
            do {
                // retry until the compare-and-set succeeds
            } while (!statusFlow2.d(statusFlow2.getValue(), OutputStatusSaved.INSTANCE));
        } else {
            editorViewModel.reportProjectStatus(project_status.project_status_export_success);
            editorViewModel.exportedUri = uri;
            // The loader runs only when VIP records exist, no VIP is active and hasPositiveCount
            // is true; otherwise it is skipped.
            if (!editorViewModel.vipRecordManager.records.isEmpty()) {
                AccountSession accountSession = AccountSession.INSTANCE;
                if (!AccountSession.isVipActive() && AccountSession.hasPositiveCount()) {
                    CoroutineLauncher.execute(new EditorInitialLoader(null, editorViewModel));
                }
            }
            // Because this comes last, exportedUri is already assigned by the time the status
            // becomes a success.
            o1_2 statusFlow3 = editorViewModel.outputStatusFlow;
            do {
                // retry until the compare-and-set succeeds
            } while (!statusFlow3.d(statusFlow3.getValue(), new SuccessStatus(editorViewModel.getProjectId())));
        }
        return UnitValue.INSTANCE;
    }
}
