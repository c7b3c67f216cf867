package app.effect

// Import a single effect package by group and name
suspend fun importEffectByKey(
    impl: EffectRepositoryImpl,
    groupId: String,
    effectId: String?
): String? {
    // Try to find the effect package
    val pkg = when {
        // A null or empty effectId falls back to the first package in the group; an empty group
        // yields null.
        !effectId.isNullOrEmpty() -> impl.opsEffectPackageDao.getOpsEffectPackageByIdAndVersion(groupId, effectId)
        else -> impl.opsEffectPackageDao.getOpsEffectPackagesById(groupId).firstOrNull()
    } ?: return null

    // Load the effect
    val loaded = impl.localDatasource.loadEffect(pkg.effectKey) ?: return null
    val domainPkg = EffectRepositoryImpl.toDomainPackage(impl, loaded, pkg)
    impl.effectCache[pkg.effectKey] = domainPkg

    return pkg.effectKey
}
