/*
 * Declares one flow of untyped values that callers observe for built-in resource initialization.
 */
package us.cyvevia.video.builtin

import kotlinx.coroutines.flow.Flow

interface BuiltinResourceManager {
    fun observeInitialization(): Flow<*>
}
