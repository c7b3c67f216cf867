package app.effect

// Make sure a single effect is loaded into cache
suspend fun ensureEffectLoaded(
    impl: EffectRepositoryImpl,
    effectId: String
): Boolean {
    // Check if it's a LUT filter
    if (impl.lutFilterRepository.findFilter(effectId) != null) return true

    // Otherwise load from datasource
    val loaded = impl.localDatasource.loadEffect(effectId)
    if (loaded != null) {
        // Files on disk without a matching package row report false and leave the cache untouched.
        val pkg = impl.opsEffectPackageDao.getOpsEffectPackageByKey(effectId) ?: return false
        val domainPkg = EffectRepositoryImpl.toDomainPackage(impl, loaded, pkg)
        impl.effectCache[effectId] = domainPkg
        return true
    }

    return false
}
