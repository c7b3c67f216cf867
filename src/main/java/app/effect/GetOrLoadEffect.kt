package app.effect

import app.model.EffectPackage
import com.dormelia.cyvevia.datasource.local.resource.effect.FileEffectUiParameter
import com.dormelia.cyvevia.datasource.local.resource.effect.HslParameterMapper.toUiParameter
import com.renbenix.cyvevia.model.domain.EffectType
import com.renbenix.cyvevia.model.resource.EffectResourceType
import kotlinx.coroutines.sync.withLock

// Get a loaded effect, loading from disk if necessary
suspend fun getOrLoadEffect(
    impl: EffectRepositoryImpl,
    effectKey: String
): EffectPackage? =
    impl.mutex.withLock {
        // Check if it's a LUT filter first
        val lutFilter = impl.lutFilterRepository.findFilter(effectKey)
        // If the LUT filter exists but no file-backed effect loads, control falls through to the
        // cache and database path below.
        if (lutFilter != null) {
            val fileBacked = impl.localDatasource.loadEffect(effectKey)
            if (fileBacked != null) {
                val params = fileBacked.params?.map { EffectRepositoryImpl.toParam(it) }
                // Only HSL mappings become group parameters; filterIsInstance drops every other
                // mapping type.
                val hslParams = fileBacked.uiParametersMappings
                    ?.filterIsInstance<FileEffectUiParameter.HSL>()
                    ?.map { it.toUiParameter() }
                val pkg = EffectPackage(
                    effectKey = lutFilter.filterKey,
                    name = lutFilter.name,
                    categoryName = lutFilter.categoryId,
                    iconPath = lutFilter.coverPicPath,
                    type = EffectType.KR_EFFECT,
                    renderDataFilePath = fileBacked.renderDataFilePath,
                    params = params,
                    groupParams = hslParams,
                    effectType = EffectResourceType.Filter
                )
                impl.effectCache[effectKey] = pkg
                return@withLock pkg
            }
        }

        // Check cache
        val cached = impl.effectCache[effectKey]
        if (cached != null) return@withLock cached

        // Load from disk
        val dbPkg = impl.opsEffectPackageDao.getOpsEffectPackageByKey(effectKey)
            ?: return@withLock null
        // The database row and the file data are both required; if either is missing the result is
        // null and nothing is cached.
        val fileBacked = impl.localDatasource.loadEffect(effectKey) ?: return@withLock null
        val pkg = EffectRepositoryImpl.toDomainPackage(impl, fileBacked, dbPkg)
        impl.effectCache[effectKey] = pkg
        pkg
    }
