package mediatools

/**
 * The handler the graph wraps in a TaggedHandler (kind 27) for the media preparer; kind 1 is the
 * only one made. The preparer calls its listeners from its own coroutine, so nothing is read from
 * it yet.
 */
class HandlerDelegate(val kind: Int)
