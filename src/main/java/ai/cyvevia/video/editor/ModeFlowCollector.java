/*
 * Flow collector that either ignores emitted Unit values or shows each emitted string as a toast.
 * The mode fixed at construction chooses which.
 */
package ai.cyvevia.video.editor;

import ai.cyvevia.video.App;

import app.cyvevia.util.CommonUtils;

import com.renbenix.cyvevia.util.extensions.ToastUtils;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowCollector;

import kotlin.Unit;

/**
 * Collector whose behaviour depends on mode. Every branch returns Unit.INSTANCE, so emit
 * completes without suspending.
 */
public final class ModeFlowCollector implements FlowCollector {
    public final int mode;
    public final CoroutineScope scope;

    public ModeFlowCollector(CoroutineScope scope, int mode) {
        this.mode = mode;
        this.scope = scope;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        switch (mode) {
            case 0:
                // Modes 0 and 1 only cast the value, so a non-Unit value there throws
                // ClassCastException.
                Unit it = (Unit) value;
                return unit;
            case 1:
                Unit it2 = (Unit) value;
                return unit;
            default:
                // Any mode other than 0 or 1 lands here, so mode 2 or -1 both toast the value,
                // which must be a String.
                String message = (String) value;
                ToastUtils toastUtils = ToastUtils.INSTANCE;
                App app = App.instance;
                ToastUtils.showToast(CommonUtils.getAppInstance(), message);
                return unit;
        }
    }
}
