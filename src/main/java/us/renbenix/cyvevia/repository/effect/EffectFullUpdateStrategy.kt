/*
 * Four full-update choices: effects only, filters only, both, or neither.
 */
package us.renbenix.cyvevia.repository.effect

/** 全量更新策略 */
enum class EffectFullUpdateStrategy {
    EFFECT_ONLY,
    FILTER_ONLY,
    EFFECT_AND_FILTER,
    NONE,
}
