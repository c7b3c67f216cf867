/*
 * Returns a coroutine block that resolves video info for name inside owner.cacheDirPath.
 */
package app.player2

import kotlinx.coroutines.CoroutineScope
import java.io.File

internal fun resolveCachedVideoInfo(owner: UnityEffectBridge, name: String): suspend CoroutineScope.() -> Any? = {
    owner.resolveVideoInfo(File(owner.cacheDirPath, name))

}
