/*
 * Wraps an effect repository so it can be passed as one value.
 */
package app.effect.curve

import us.renbenix.cyvevia.repository.effect.EffectRepository

class RepositoryHolder(val effectRepository: EffectRepository)
