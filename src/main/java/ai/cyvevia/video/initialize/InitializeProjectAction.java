/*
 * A Function0 that runs one of three actions for InitializeProjectFragment, chosen by kind. Kind 0
 * opens the app settings, kind 1 refreshes the ViewModel, and any other kind returns a new
 * PermissionDeclareHelper instead of UnitValue.
 */
package ai.cyvevia.video.initialize;

import androidx.fragment.app.FragmentActivity;

import app.support.AppUtil;

import permission.popout.PermissionDeclareHelper;

import app.common.UnitValue;
import kotlin.jvm.functions.Function0;

public final class InitializeProjectAction implements Function0 {
    // Selects which of the merged actions this instance runs.
    public final int kind;
    public final InitializeProjectFragment fragment;

    public InitializeProjectAction(InitializeProjectFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        UnitValue unitValue = UnitValue.INSTANCE;
        InitializeProjectFragment initializeProjectFragment = this.fragment;
        switch (i) {
            case 0:
                FragmentActivity activity = initializeProjectFragment.getActivity();
                // Does nothing when the fragment has no activity, such as after it is detached,
                // but still returns UnitValue.
                if (activity != null) {
                    AppUtil.openAppSettingsFromFragment(activity, initializeProjectFragment);
                }
                return unitValue;
            case 1:
                initializeProjectFragment.getViewModel().refresh(false);
                return unitValue;
            default:
                // This branch returns the helper object itself, so callers get back a helper here
                // rather than UnitValue.
                return new PermissionDeclareHelper(initializeProjectFragment);
        }
    }
}
