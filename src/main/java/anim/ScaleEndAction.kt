package anim

/**
 * The end action of a scale animation, picked by [kind]. 2: the share result's popup has grown to
 * its full size; 5: Home's creation button has reached its new scale. Each stays shown as it is,
 * so nothing is left to do.
 */
class ScaleEndAction(private val kind: Int) : Runnable {
    override fun run() = Unit
}
