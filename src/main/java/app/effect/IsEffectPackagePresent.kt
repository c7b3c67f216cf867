package app.effect

// Check whether a LUT filter exists for the id
suspend fun isEffectPackagePresent(
    impl: EffectRepositoryImpl,
    effectId: String
): Boolean {
    // Only the LUT filter table is checked; ops effect packages never count.
    return impl.lutFilterRepository.findFilter(effectId) != null
}
