/*
 * Clipboard listener that runs a Kotlin no-argument callback whenever the primary clip changes.
 */
package ai.cyvevia.video.template.dialog.query;

import android.content.ClipboardManager;

import kotlin.jvm.functions.Function0;

public final class ClipChangedCallback implements ClipboardManager.OnPrimaryClipChangedListener {
    public final Function0 callback;
    public final int kind;

    public ClipChangedCallback(Function0 function0, int i) {
        this.kind = i;
        this.callback = function0;
    }

    /** Lets Kotlin callers run the callback as `callback()`, as a clip change does. */
    public final void invoke() {
        onPrimaryClipChanged();
    }

    public final void onPrimaryClipChanged() {
        // Every kind value, 0 or any other, ends in the same callback call, so kind does not
        // change what runs.
        switch (this.kind) {
            case 0:
                this.callback.invoke();
                return;
            default:
                this.callback.invoke();
                return;
        }
    }
}
