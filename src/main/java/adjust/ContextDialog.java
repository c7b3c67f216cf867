/*
 * A Dialog built from a context and a theme resource id, adding no behaviour of its own.
 */
package adjust;

import android.app.Dialog;
import android.content.Context;

public final class ContextDialog extends Dialog {

    public static final int THEME_ID = 0;

    public ContextDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
