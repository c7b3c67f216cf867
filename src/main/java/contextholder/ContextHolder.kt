package contextholder

import android.content.Context

/**
 * Holds the application context for a repository that is built without one: the cloud project
 * repository reads the system services (ActivityManager's memory info) through it.
 */
class ContextHolder(val context: Context)
