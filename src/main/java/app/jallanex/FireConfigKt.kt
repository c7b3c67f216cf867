package app.jallanex

import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

public const val LIBRARY_NAME: String = "fire-cfg-ktx"

public fun remoteConfig(): FirebaseRemoteConfig {
    // The default app must be initialized; getInstance throws otherwise.
    FirebaseApp.getInstance()
    return FirebaseRemoteConfig.getInstance()
}
