/*
 * Settles a WebView's pending SslErrorHandler when a dialog button is clicked, using the action
 * code fixed at construction.
 */
package ai.cyvevia.video.settings;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

import kotlin.reflect.KProperty;

public final class SslErrorClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final SslErrorHandler handler;

    public SslErrorClickListener(SslErrorHandler sslErrorHandler, int action) {
        this.action = action;
        this.handler = sslErrorHandler;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int action = this.action;
        SslErrorHandler sslErrorHandler = this.handler;
        // Only code 0 proceeds with the request; every other code cancels it. The clicked button
        // index in which is never read.
        switch (action) {
            case 0:
                sslErrorHandler.proceed();
                return;
            default:
                sslErrorHandler.cancel();
                return;
        }
    }
}
