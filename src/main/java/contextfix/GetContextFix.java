package contextfix;

import android.content.Context;

import app.cyvevia.convert.ColorResolver;

/** Hilt's fragment getContext() fix, as imported here (see ColorResolver.isGetContextFixDisabled). */
public final class GetContextFix {
    private GetContextFix() {
    }

    /** True when the app disabled the fix, so a detached fragment still returns its context. */
    public static boolean isNeeded(Context context) {
        return ColorResolver.isGetContextFixDisabled(context);
    }
}
