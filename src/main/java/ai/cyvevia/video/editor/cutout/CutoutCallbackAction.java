/*
 * Wraps a callback as a no-argument function whose kind decides how a null callback is treated;
 * each call returns Unit.
 */
package ai.cyvevia.video.editor.cutout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

/**
 * Runs a callback for the cutout screen. Kind 0 always invokes it; other kinds skip a null callback.
 */
public final class CutoutCallbackAction implements Function0 {

    public final int kind;
    public final Function0 callback;

    public CutoutCallbackAction(Function0 function0, int i) {
        this.kind = i;
        this.callback = function0;
    }

    @Override
    public final Object invoke() {
        Unit unitValue = Unit.INSTANCE;
        Function0 function0 = this.callback;
        switch (this.kind) {
            // Kind 0 calls the callback without a null check, so this kind needs a non-null
            // callback.
            case 0:
                {
                    function0.invoke();
                    return unitValue;
                }
            default:
                {
                    // Any other kind, for example 1, does nothing when the callback is null.
                    if (function0 != null) {
                        function0.invoke();
                    }
                    return unitValue;
                }
        }
    }
}
