/*
 * Bare Dialog subclass carrying a public IOperationDialogCallback field that starts null and can
 * be assigned after construction.
 */
package app.cyvevia.action;

import android.app.Dialog;
import android.content.Context;

import com.renbenix.cyvevia.uiwidgetModule.dialog.IOperationDialogCallback;

public final class OperationDialog extends Dialog {
    public IOperationDialogCallback callback;

    public OperationDialog(Context context) {
        super(context);
    }

}
