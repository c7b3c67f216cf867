package ai.cyvevia.video.uploader;

import coroutine.CancellableContinuation2;

/**
 * Wraps a continuation so it can be passed wherever an IUpload.UploadCallback is expected.
 */
public final class UploadCallbackAdapter implements IUpload.UploadCallback {
    public final CancellableContinuation2 delegate;

    public UploadCallbackAdapter(CancellableContinuation2 delegate) {
        this.delegate = delegate;
    }
}
