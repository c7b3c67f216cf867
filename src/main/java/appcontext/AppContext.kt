package appcontext

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context

/**
 * The application context for code that has no view or fragment at hand. It is the context that
 * the dependency wiring was built with (AppContextModule), or else the application of the
 * running process.
 */
object AppContext {
    @Volatile
    private var context: Context? = null

    @JvmStatic
    fun set(context: Context) {
        this.context = context.applicationContext ?: context
    }

    @JvmStatic
    fun get(): Context = context ?: currentApplication().also { context = it }

    @JvmStatic
    fun getContext(): Context = get()

    @JvmStatic
    fun getAppContext(): Context = get()

    @JvmStatic
    fun current(): Context = get()

    @JvmStatic
    fun getAppInstance(): Context = get()

    @SuppressLint("PrivateApi", "DiscouragedPrivateApi")
    private fun currentApplication(): Application {
        val app = Class.forName("android.app.ActivityThread")
            .getMethod("currentApplication")
            .invoke(null) as Application?
        return checkNotNull(app) { "No application is running" }
    }
}

typealias AppContextProvider = AppContext
typealias ContextHolder = AppContext
typealias AppContextHolder = AppContext

/** The application context module of the dependency wiring: it provides [context]. */
class AppContextModule(context: Context) {
    val context: Context = context.applicationContext ?: context

    init {
        AppContext.set(this.context)
    }

    fun provideContext(): Context = context
}

fun appContext(): Context = AppContext.get()

fun getAppInstance(): Context = AppContext.get()

/** This context with the configuration of the application, so strings follow the app locale. */
fun Context.localizedContext(): Context = createConfigurationContext(resources.configuration)
