/*
 * Bundles nine collaborators into public final fields that callers read directly; they are handed
 * in once through the constructor, and the class has no behavior of its own.
 */
package ai.cyvevia.video.editor.text.usecase;

import Y0.MultiTypeHandler;

import ai.cyvevia.video.editor.TaggedHandler;
import ai.cyvevia.video.editor.preset.PresetHelper2;

import app.curve.transform.DetainmentRepositoryImpl;

public final class ClassIdSets {
    public final CollectContinuation collectContinuation;
    public final FlagEditG flagEditG;
    public final font.FontLoader fontLoader;
    public final DetainmentRepositoryImpl detainmentRepositoryB;
    public final MultiTypeHandler multiTypeHandler;
    public final DetainmentRepositoryImpl detainmentRepository;
    public final FlagEditB flagEditB;
    public final TextSource source;
    public final TaggedHandler taggedHandler;

    /**
     * Arguments are stored without checks, so a null argument stays null in its field. The third
     * and fifth parameters are both DetainmentRepositoryImpl, so swapping them at a call site
     * still compiles and silently swaps detainmentRepository with detainmentRepositoryB.
     */
    public ClassIdSets(TextSource source, FlagEditB flagEditB, DetainmentRepositoryImpl detainmentRepository, MultiTypeHandler multiTypeHandler, DetainmentRepositoryImpl detainmentRepositoryB, font.FontLoader fontLoader, FlagEditG flagEditG, CollectContinuation collectContinuation, PresetHelper2 presetHelper, TaggedHandler taggedHandler) {
        this.source = source;
        this.flagEditB = flagEditB;
        this.detainmentRepository = detainmentRepository;
        this.multiTypeHandler = multiTypeHandler;
        this.detainmentRepositoryB = detainmentRepositoryB;
        this.fontLoader = fontLoader;
        this.flagEditG = flagEditG;
        this.collectContinuation = collectContinuation;
        this.taggedHandler = taggedHandler;
    }
}
