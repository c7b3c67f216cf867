/*
 * Kotlin one-argument callback that takes a Bitmap, hands it to the view model as the current
 * frame, then counts down a latch so a thread blocked on that latch can go on.
 */
package ai.cyvevia.video.editor;

import android.graphics.Bitmap;

import kotlin.Unit;
import java.util.concurrent.CountDownLatch;

import kotlin.jvm.functions.Function1;

public final class BitmapDoneCallback implements Function1 {
    // Both branches do the same work.
    public final int branch;
    public final EditorViewModel viewModel;
    public final CountDownLatch latch;

    public BitmapDoneCallback(EditorViewModel viewModel, CountDownLatch latch, int branch) {
        this.branch = branch;
        this.viewModel = viewModel;
        this.latch = latch;
    }

    @Override
    public final Object invoke(Object o) {
        Bitmap bitmap = (Bitmap) o;
        switch (branch) {
            case 0:
                // The bitmap is set before countDown, so a waiter released by the latch already
                // finds the frame in the view model.
                viewModel.setFrameBitmap(bitmap);
                latch.countDown();
                break;
            default:
                viewModel.setFrameBitmap(bitmap);
                latch.countDown();
                break;
        }
        return Unit.INSTANCE;
    }
}
