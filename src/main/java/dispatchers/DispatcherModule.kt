package dispatchers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatcher binding of the dependency graph: every repository and data source that the
 * graph builds takes this dispatcher for its database and file work (withContext/flowOn).
 */
object DispatcherModule {
    @JvmStatic
    fun provideIoDispatcher(): CoroutineDispatcher = Dispatchers.IO
}
