package appdefaults

import ai.cyvevia.video.login.view.DefaultLoginViewModel
import dispatchers.DispatcherModule
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The unscoped bindings that the activity component creates inline: the IO dispatcher of the
 * template and cloud loaders, and the login view model (its account operations are injected after
 * construction, see ActivityCImpl.injectDefaultLoginViewModel).
 */
object AppDefaults {
    @JvmStatic
    fun ioDispatcher(): CoroutineDispatcher = DispatcherModule.provideIoDispatcher()

    @JvmStatic
    fun createDefaultLoginViewModel(): DefaultLoginViewModel = DefaultLoginViewModel()
}
