package effect

import us.renbenix.cyvevia.repository.effect.EffectRepository

/**
 * Resolves effect types through the effect repository for the filter use case (SwitchingProvider
 * id 69, made with kind 0). Nothing outside the graph calls into it yet.
 */
class EffectTypeResolver(val effectRepository: EffectRepository, val kind: Int)
