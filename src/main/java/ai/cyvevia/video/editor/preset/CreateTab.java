/*
 * Defines the Create preset tab as a shared CREATE instance; any two CreateTab objects compare
 * equal, share one constant hash and print as Create.
 */
package ai.cyvevia.video.editor.preset;

import kotlin.jvm.functions.Function0;

import app.ui.LazyInitializer;

public final class CreateTab extends PresetTab {
    public static final CreateTab CREATE = new CreateTab(new LazyInitializer(24));

    public CreateTab(Function0 function) {
        super(function);
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality depends only on the class, which matches the constant hashCode.
        return this == obj || obj instanceof CreateTab;
    }

    @Override
    public final int hashCode() {
        return -2092181781;
    }

    @Override
    public final String toString() {
        return "Create";
    }
}
