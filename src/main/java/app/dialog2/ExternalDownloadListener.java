/*
 * WebView download listener that hands each download URL to any activity able to handle
 * ACTION_VIEW for it.
 */
package app.dialog2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

public final class ExternalDownloadListener implements DownloadListener {
    public final Context context;

    public ExternalDownloadListener(Context context) {
        this.context = context;
    }

    // Hands the download URL to an external viewer.
    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            Uri parse = Uri.parse(url);
            Intent intent = new Intent("android.intent.action.VIEW", parse);
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which starting an activity from a
            // non-activity context requires.
            intent.setFlags(268435456);
            // Any failure here, such as no activity able to handle the URL, is ignored, so the
            // download then does nothing.
            this.context.startActivity(intent);
        } catch (Throwable ignored) {
        }
    }
}
