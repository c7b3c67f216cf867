/*
 * Wraps a sequence and a transformer; iterator() passes itself to ReuseTextureCache.
 */
package app.sequence

public class TransformingSequence<T, R> constructor(
    val sequence: Sequence<T>,
    val transformer: (T) -> R
) : Sequence<R> {

    override fun iterator(): Iterator<R> {
        return ReuseTextureCache(this)
    }
}
