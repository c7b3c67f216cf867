package L0

import dagger.Lazy
import us.renbenix.cyvevia.repository.ParticleRepository
import us.renbenix.cyvevia.repository.effect.EffectRepository
import us.renbenix.cyvevia.repository.font.FontRepository
import us.renbenix.cyvevia.repository.preset.PresetRepository

/** 存储各仓库实例的容器 */
class RepositoryBundle(
    val materialRepository: Lazy<*>,
    val effectRepository: EffectRepository,
    val fontRepository: FontRepository,
    val particleRepository: ParticleRepository,
    val presetRepository: PresetRepository,
)
