/*
 * Four-argument completion callback whose work depends on branch. In branch 0 it finishes an
 * export through the view model. It publishes a SuccessStatus for the returned string, or
 * OutputStatusSaved when that string is null or empty. On success it also posts a preset preview
 * built from that string and the adjust layer's frame count. It then resumes the waiting coroutine
 * if it is still active. Every other branch logs the encoder finish, releases the EncodingSession
 * and resumes.
 */
package ai.cyvevia.video.editor;

import ai.cyvevia.video.editor.preset.model.CreatePresetInfo;

import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;
import kotlin.jvm.functions.Function4;
import kotlinx.coroutines.flow.MutableStateFlow;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.timeline2.Layer2;
import app.gl.EncodingSession;

public final class EditorCompletionCallback implements Function4 {
    // 0: target is an EditorViewModel; otherwise the EncodingSession of a VideoTransformer.
    public final int branch;
    public final Object target;
    public final CancellableContinuation continuation;

    public EditorCompletionCallback(Object target, CancellableContinuation continuation, int branch) {
        this.branch = branch;
        this.target = target;
        this.continuation = continuation;
    }

    @Override
    public final Object invoke(Object o, Object o2, Object o3, Object o4) {
        switch (branch) {
            case 0: {
                String path = (String) o;
                boolean canceled = (Boolean) o2;
                String outputWidth = (String) o3;
                EditorViewModel viewModel = (EditorViewModel) target;
                // Stays 0 when findAdjustLayer returns null.
                int frameCount = 0;
                String firstFrame = viewModel.onExportFinished(path, canceled, outputWidth, false);
                MutableStateFlow<OutputStatus> outputStatus = viewModel.outputStatus;
                // An empty string takes the same path as null, so it ends in OutputStatusSaved
                // rather than a SuccessStatus.
                if (firstFrame != null && firstFrame.length() != 0) {
                    // Re-reads the current value on every pass and exits only once compareAndSet returns true
                    // for it.
                    for (; ; ) {
                        OutputStatus value = outputStatus.getValue();
                        if (outputStatus.compareAndSet(value, new SuccessStatus(firstFrame))) {
                            break;
                        }
                    }
                    // The status is replaced before the preview is built, so observers of
                    // outputStatus see success before savePreviewState changes.
                    Layer2 layer = viewModel.findAdjustLayer();
                    if (layer != null) {
                        frameCount = layer.frameCount;
                    }
                    CreatePresetInfo createPresetInfo = new CreatePresetInfo(firstFrame, frameCount, null, null, null, 0, false, false);
                    Shown shownState = new Shown(createPresetInfo);
                    viewModel.savePreviewState.setValue(shownState);
                } else {
                    for (; ; ) {
                        OutputStatus value = outputStatus.getValue();
                        if (outputStatus.compareAndSet(value, OutputStatusSaved.INSTANCE)) {
                            break;
                        }
                    }
                }
                // Resuming happens only while the continuation is still active, for example not
                // after cancellation.
                if (continuation.isActive()) {
                    // A successful Result is the value itself on the JVM.
                    continuation.resumeWith(Unit.INSTANCE);
                }
                return Unit.INSTANCE;
            }
            default: {
                String path = (String) o;
                boolean canceled = (Boolean) o2;
                // Logs and releases the session before resuming, so its GL thread is let go
                // before the awaiting coroutine continues.
                FirebaseCrashlytics.getInstance().log("VideoTransformer.videoEncoder.finish path = " + path + ", canceled = " + canceled);
                ((EncodingSession) target).release();
                continuation.resumeWith(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
        }
    }
}
