package app.effect

// Find effect name by group and optional effect name
suspend fun findEffectName(
    impl: EffectRepositoryImpl,
    groupId: String,
    effectId: String?
): String? {
    // Look up the effect in the database
    val pkg = when {
        !effectId.isNullOrEmpty() ->
            impl.opsEffectPackageDao.getOpsEffectPackageByIdAndVersion(groupId, effectId)
        else -> {
            val candidates = impl.opsEffectPackageDao.getOpsEffectPackagesById(groupId)
            candidates.firstOrNull()
        }
    }

    // Returns the effect key, not a display name; null when nothing in the group matches.
    return pkg?.effectKey
}
