package app.effect.curve

/**
 * Effect keys (or key prefixes) whose effects show an auxiliary point, the on-canvas picker dot, in
 * the preview. A key is registered when an effect whose template carries the "IsShowUIDot" property
 * is seen; LayerEditUseCase.replaceEffect keeps the dot only for registered keys.
 */
object EffectKeyRegistry {
    val auxiliaryPointEffectKeys: MutableSet<String> = LinkedHashSet()

    fun register(effectKey: String) {
        auxiliaryPointEffectKeys.add(effectKey)
    }
}
