package configdefaults

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * The in-app defaults of Firebase Remote Config, set before the first fetch so that every key
 * reads its default until a fetched value is activated.
 */
object ConfigDefaults {

    /** Key to default value. No code of the program reads a Remote Config key, so there is none. */
    val defaults: Map<String, Any> = emptyMap()

    fun load() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(defaults)
    }
}
