/*
 * When a bottom sheet dialog is shown, this finds the Material design_bottom_sheet view inside it
 * and stores a BottomSheetBehavior for that view on the fragment that owns the dialog. The mode
 * set at construction decides the cast: 0 treats the fragment as a DefaultLoginFragment, and any
 * other value treats it as a UserBindingDialogFragment.
 */
package ai.cyvevia.video.login.view;

import ai.cyvevia.video.editor.preset.PresetHelper;
import ai.cyvevia.video.editor.preset.PresetHelper2;

import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {

    /**
     * Selects the branch in onShow. It must match the real class of sheetFragment, or the cast
     * there throws ClassCastException.
     */
    public final int mode;
    public final BottomSheetDialog dialog;
    public final BottomSheetDialogFragment sheetFragment;

    public BottomSheetShowListener(BottomSheetDialog dialog, BottomSheetDialogFragment sheetFragment, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.sheetFragment = sheetFragment;
    }

    // Hands the sheet's behavior to the owning fragment once the dialog is shown.
    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (mode) {
            case 0: {
                DefaultLoginFragment loginFragment = (DefaultLoginFragment) sheetFragment;
                PresetHelper2 companion = DefaultLoginFragment.Companion;
                View view = dialog.findViewById(R.id.design_bottom_sheet);
                // If the dialog has no sheet container view, the fragment's behavior field is left
                // as it was rather than set to null.
                if (view != null) {
                    loginFragment.bottomSheetBehavior = BottomSheetBehavior.from(view);
                }
                break;
            }
            default: {
                UserBindingDialogFragment bindingFragment = (UserBindingDialogFragment) sheetFragment;
                PresetHelper companion = UserBindingDialogFragment.Companion;
                View view = dialog.findViewById(R.id.design_bottom_sheet);
                if (view != null) {
                    bindingFragment.bottomSheetBehavior = BottomSheetBehavior.from(view);
                }
                break;
            }
        }
    }
}
