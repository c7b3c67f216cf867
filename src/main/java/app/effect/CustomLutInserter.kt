package app.effect

import app.data.entity.LutFilterEntity

// Insert a custom LUT filter entry
suspend fun insertCustomLut(
    lutId: String,
    lutPath: String,
    coverPath: String,
    lutName: String,
    impl: EffectRepositoryImpl
): Boolean {
    // Custom LUTs all share the category "_CustomLut"; the etag reuses lutId, and the LUT file
    // stands as both its cube and its LUT path.
    val entity = LutFilterEntity(
        filterKey = lutId,
        categoryId = "_CustomLut",
        name = lutName,
        cubePath = lutPath,
        lutPath = lutPath,
        importTime = System.currentTimeMillis(),
        etag = lutId,
        coverPicPath = coverPath
    )
    impl.lutFilterRepository.addFilter(entity)
    return true
}
