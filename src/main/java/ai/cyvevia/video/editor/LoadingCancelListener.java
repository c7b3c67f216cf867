package ai.cyvevia.video.editor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Back handling of the editor's loading dialog while a preset is being created: back presses are
 * swallowed, so the dialog stays until the work ends and the state closes it.
 */
public final class LoadingCancelListener implements Function0<Unit> {
    public static final LoadingCancelListener INSTANCE = new LoadingCancelListener();

    private LoadingCancelListener() {
    }

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
