/*
 * Defines the Import preset tab as a shared IMPORT instance; any two ImportTab objects compare
 * equal, share one constant hash and print as Import.
 */
package ai.cyvevia.video.editor.preset;

import kotlin.jvm.functions.Function0;

import app.ui.LazyInitializer;

public final class ImportTab extends PresetTab {
    public static final ImportTab IMPORT = new ImportTab(new LazyInitializer(25));

    public ImportTab(Function0 function) {
        super(function);
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality depends only on the class, consistent with the constant hashCode.
        return this == obj || obj instanceof ImportTab;
    }

    @Override
    public final int hashCode() {
        return -1924683372;
    }

    @Override
    public final String toString() {
        return "Import";
    }
}
