/*
 * Acts as a three-argument callback that either stores a pending prerender directly in the
 * replaced-compositions map or hands it to a VideoBriefLoader launched through CoroutineLauncher.
 * The four fields are set once at construction and passed on as they are, so both maps are shared
 * with the caller and the loader.
 */
package app.replace2;

import java.util.Map;

import app.common.UnitValue;
import app.replace3.ReplacePrerender;
import coroutine.CoroutineLauncher;
import kotlin.Pair;
import kotlin.jvm.functions.Function3;

public final class ResourceUpdateHandler implements Function3 {
    public final Map $cache;
    public final Pair $pendingPair;
    public final ReplaceDependencies $repository;
    public final Map $replacedCompositions;

    public ResourceUpdateHandler(Map replacedCompositions, Pair pendingPair, ReplaceDependencies repository, Map cache) {
        this.$replacedCompositions = replacedCompositions;
        this.$pendingPair = pendingPair;
        this.$repository = repository;
        this.$cache = cache;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object first, Object second, Object third) {
        String source = (String) first;
        boolean skip = (Boolean) second;
        String target = (String) third;
        // Keep the pending entry unless both strings are set and the flag is off
        if (source == null || source.length() == 0 || skip || target == null || target.length() == 0) {
            this.$replacedCompositions.put(((ReplacePrerender) this.$pendingPair.getSecond()).compositionId, this.$pendingPair.getSecond());
        } else {
            // The loader receives target before source, the reverse of the order invoke gets them
            // in.
            CoroutineLauncher.launch(new VideoBriefLoader(this.$repository, target, source, this.$replacedCompositions, this.$pendingPair, this.$cache, null));
        }
        return UnitValue.INSTANCE;
    }
}
