package app.permission

/**
 * What FragmentPermissionHolder tells its owner about a permission request; callers give only
 * onGranted (as a lambda).
 */
fun interface TaggedHandler {
    fun onGranted()

    /** A refusal is ignored unless the owner handles it. */
    fun onDenied() {}

    /** Whether a permission result belongs to this owner's request: every result does. */
    fun isFromActivityResultTagged(result: Map<String, Boolean>): Boolean = true
}
