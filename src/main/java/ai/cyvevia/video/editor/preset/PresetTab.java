/*
 * Base for preset tabs, holding a function that returns a String when invoked.
 */
package ai.cyvevia.video.editor.preset;

import kotlin.jvm.functions.Function0;

public abstract class PresetTab {
    public final Function0<String> function;

    public PresetTab(Function0 function) {
        this.function = function;
    }
}
