package app.effect.curve

import java.util.concurrent.CopyOnWriteArraySet

/**
 * The effect keys whose effects show the auxiliary point (the UI dot) on the preview, by prefix: an
 * effect whose key starts with a registered prefix keeps its point when the property editor shows
 * it (LayerEditUseCase). The graph hands one to the layer edit use case that takes this path
 * (SwitchingProvider's ShapeSource()).
 */
class EffectKeyRegistry {

    companion object {
        /** Prefixes of effect keys that show the auxiliary point. */
        @JvmStatic
        val auxiliaryPointEffectKeys: MutableSet<String> = CopyOnWriteArraySet()

        /** Registers [prefix] of the keys of effects that declare the point (IsShowUIDot). */
        @JvmStatic
        fun register(prefix: String) {
            auxiliaryPointEffectKeys.add(prefix)
        }
    }
}
