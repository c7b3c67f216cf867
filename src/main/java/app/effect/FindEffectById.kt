package app.effect

import app.data.entity.EffectPackageEntity

// Find an effect package by its id
suspend fun findEffectById(
    impl: EffectRepositoryImpl,
    effectId: String
): EffectPackageEntity? {
    // Null when no package row matches; the effect cache is not consulted.
    return impl.opsEffectPackageDao.getOpsEffectPackageByKey(effectId)
}
