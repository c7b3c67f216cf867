package effect

import app.effect.curve.EffectKeyRegistry

/**
 * The effect key registry as the activity graph asks for it: the layer edits of ids 9 and 66 are
 * made with `LayerEditUseCase(repository, ShapeSource())`, which is the registry of the keys whose
 * effects show the auxiliary point.
 */
fun ShapeSource(): EffectKeyRegistry = EffectKeyRegistry
