package effect

/**
 * The effect importer under the name the ruler helper and the activity graph's rulerHelperOf take
 * it by.
 */
typealias EffectLookup = app.effect.curve.EffectImporter
