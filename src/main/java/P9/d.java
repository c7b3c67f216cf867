package P9;

import android.content.Context;

import dagger.hilt.android.flags.FragmentGetContextFix;

/** Hilt's fragment getContext() flag, as imported under this name. */
public final class d {
    private d() {
    }

    /** True when the fragment getContext() fix is disabled for this application. */
    public static boolean k(Context context) {
        return FragmentGetContextFix.isFragmentGetContextFixDisabled(context);
    }
}
