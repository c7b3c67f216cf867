package app.effect

// Look up a single effect by group and name
suspend fun lookupEffect(
    impl: EffectRepositoryImpl,
    groupId: String,
    effectId: String
): String? {
    val pkg = impl.opsEffectPackageDao.getOpsEffectPackageByIdAndVersion(groupId, effectId)
        ?: return null

    // Check the effect key with the repository
    if (!impl.getEffectPath(pkg.effectKey)) return null

    // Null both when no package matches and when getEffectPath rejects its key.
    return pkg.effectKey
}
