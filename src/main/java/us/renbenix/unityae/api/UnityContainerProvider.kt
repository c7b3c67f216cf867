/*
 * Supplies an optional ViewGroup container, and may return null.
 */
package us.renbenix.unityae.api

import android.view.ViewGroup

interface UnityContainerProvider {
    fun getUnityContainer(): ViewGroup?
}
