/*
 * Defers a frame-rate change as a Kotlin Function0. Kind 0 sets the engine's target frame rate,
 * and any other kind sets the project frame rate, both with the same stored value.
 */
package us.renbenix.unityae;

import kotlin.jvm.functions.Function0;

public final class FrameRateUpdateTask implements Function0 {
    public final int kind;
    public final int frameRate;

    public FrameRateUpdateTask(int frameRate, int kind) {
        this.kind = kind;
        this.frameRate = frameRate;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return UnityAeEngine$updateEngineTargetFrameRate$1.invokeCommand(this.frameRate);
            }
        }
        return UnityAeEngine$updateProjectFrameRate$1.invokeCommand(this.frameRate);
    }
}
