/*
 * Declares two callbacks: one returns a nullable string for a guid and layer type, the other
 * returns a Boolean.
 */
package us.renbenix.unityae.api

interface IUnityDataCallbackApi {
    fun updateUnityLayerData(guid: String, layerType: Int): String?
    fun updateUnityVideoFrame(
        composedLayerId: String,
        time: Double,
        tid: Int,
        width: Int,
        height: Int
    ): Boolean
}
