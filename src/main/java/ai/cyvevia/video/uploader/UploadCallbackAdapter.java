package ai.cyvevia.video.uploader;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.IOException;

import kotlin.ResultKt;
import kotlinx.coroutines.CancellableContinuation;

/**
 * Wraps a continuation so it can be passed wherever an IUpload.UploadCallback is expected: a
 * finished upload resumes it with the file's key, a failed one with the storage error.
 */
public final class UploadCallbackAdapter implements IUpload.UploadCallback {
    public final CancellableContinuation<String> delegate;

    public UploadCallbackAdapter(CancellableContinuation<String> delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onComplete(String key, ResponseInfo info, JSONObject response) {
        // A cancelled wait has nothing left to resume.
        if (!delegate.isActive()) {
            return;
        }
        if (info != null && info.isOK()) {
            delegate.resumeWith(key);
        } else {
            String error = info == null ? "upload failed" : info.error;
            delegate.resumeWith(ResultKt.createFailure(new IOException(error)));
        }
    }

    @Override
    public void onProgress(String key, double percent) {
    }
}
