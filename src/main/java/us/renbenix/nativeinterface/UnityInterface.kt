/*
 * Loads the native unity-interface library when the class is initialized and passes GL event ids
 * to an overridable hook.
 */
package us.renbenix.nativeinterface

import android.content.Context

open class UnityInterface {
    companion object {
        init {
            System.loadLibrary("unity-interface")
        }
    }

    @Suppress("unused")
    private fun glMethod(eventId: Int) {
        handleGlEvent(eventId)
    }

    /**
     * Does nothing here; subclasses override it to react to event ids.
     */
    open fun handleGlEvent(eventId: Int) {

    }

    external fun nativeInit(context: Context)
    external fun nativeRelease()
}
