package us.renbenix.unityae.api

/**
 * Every member is abstract, so each implementer must supply all of them, including the GL
 * extension string.
 */
interface UnityAeCallbackApi {
    /** Engine error */
    fun onEngineError(errorMsg: String)

    /** Extension string：glGetString(GL_EXTENSIONS) */
    fun getGLExtensionString(): String

    /** Engine content update */
    fun onParameterObserverCallback(parameterInfo: String)

    /** GL texture render end */
    fun onTextureRenderEnd(textureId: Long)

    /** Get source layer source description */
    fun getVideoSourceDescription(effectID: String, param: String, fileValue: String): String

    /** Engine methods completed */
    fun onMethodCompleted(method: String, args: String, hasException: Boolean)

    /** Layer bounding change */
    fun onLayerBoundingObserverCallback(boundingInfo: String)
}
