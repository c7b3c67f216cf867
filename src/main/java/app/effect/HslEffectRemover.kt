package app.effect

// Remove the HSL effect from the local datasource and the cache
suspend fun removeHslEffect(
    impl: EffectRepositoryImpl
) {
    // Only the single key "ET_C360_HSL_All" is queried, then evicted from the cache.
    impl.localDatasource.isAvailable(
        listOf("ET_C360_HSL_All")
    )
    // Remove from effect cache
    impl.effectCache.remove("ET_C360_HSL_All")
}
