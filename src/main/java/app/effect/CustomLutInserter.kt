package app.effect

import app.data.entity.LutFilterEntity

// Insert a custom LUT filter entry
suspend fun insertCustomLut(
    lutId: String,
    lutName: String,
    lutPath: String,
    lutGroup: String,
    impl: EffectRepositoryImpl
): Boolean {
    // Custom LUTs all share the category "_CustomLut"; englishDesc reuses lutId and the cover path
    // stays empty.
    val entity = LutFilterEntity(
        filterKey = lutId,
        categoryId = "_CustomLut",
        name = lutName,
        coverPicPath = "",
        effectPkgPath = lutPath,
        dbUpdateTime = System.currentTimeMillis(),
        englishDesc = lutId,
        typeName = lutGroup
    )
    impl.lutFilterRepository.insert(entity)
    return true
}
