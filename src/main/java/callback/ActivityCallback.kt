package callback

/**
 * A callback bound to an owner (an application, activity or context holder) and picked by [kind].
 * Users that need the owner's context read [owner] and cast it to the holder they were given.
 */
open class ActivityCallback(@JvmField val owner: Any?, @JvmField val kind: Int)
