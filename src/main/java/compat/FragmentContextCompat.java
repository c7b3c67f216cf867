package compat;

import android.content.Context;

import dagger.hilt.android.flags.FragmentGetContextFix;

/** The Hilt fragments' check whether Hilt's getContext() fix is turned off for the app. */
public final class FragmentContextCompat {
    private FragmentContextCompat() {
    }

    public static boolean checkFlag(Context context) {
        return FragmentGetContextFix.isFragmentGetContextFixDisabled(context);
    }
}
