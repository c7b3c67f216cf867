/*
 * Carries two strings into a Kotlin Function0. Kind 0 registers a parameter observer with them,
 * and any other kind generates a LUT file, passing first and second in that order.
 */
package us.renbenix.unityae;

import kotlin.jvm.functions.Function0;

public final class ParameterLutTask implements Function0 {
    public final int kind;
    public final String first;
    public final String second;

    public ParameterLutTask(String first, String second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return UnityAeEngine$addParameterObserver$1.runAddParameterObserver(this.first, this.second);
            }
        }
        return UnityAeEngine$generateLutFile$1.runGenerateLutFile(this.first, this.second);
    }
}
