package input;

import app.input.NumberInputDialog;

import kotlin.jvm.functions.Function2;

/**
 * The number input under the name the fade dialog's value buttons use; [callback] is its confirm
 * check.
 */
public class FadeValueInputDialog extends NumberInputDialog {
    public Function2 callback;

    public FadeValueInputDialog(int maxLength, boolean flag) {
        super(maxLength, flag);
    }

    @Override
    public Function2 getOnConfirm() {
        return callback;
    }
}
