package app.keyframe

/**
 * The parent id under which a key frame is stored: its owner's id (a layer, or an effect followed
 * by its package effect id) with the property key after it, as ProjectCopier takes it apart.
 */
object KeyframeIdHelper {
    @JvmStatic
    fun getKeyframeIdentification(parentId: String, packageEffectId: String, propertyKey: String): String =
        parentId + packageEffectId + propertyKey
}
