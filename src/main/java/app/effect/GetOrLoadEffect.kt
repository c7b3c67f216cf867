package app.effect

import app.mapper.RadixChecker
import app.model.EffectPackage
import com.dormelia.cyvevia.datasource.local.resource.effect.FileEffectUiParameter
import com.dormelia.cyvevia.datasource.local.resource.effect.HslParameterMapper
import com.renbenix.cyvevia.model.domain.EffectType
import kotlinx.coroutines.sync.withLock

// Get a loaded effect, loading from disk if necessary
suspend fun getOrLoadEffect(
    impl: EffectRepositoryImpl,
    effectKey: String
): EffectPackage? =
    impl.mutex.withLock {
        // Check if it's a LUT filter first
        val lutFilter = impl.lutFilterRepository.getLutFilter(effectKey)
        // This runs under impl.mutex, and LUT filters are checked before the cache, so they are
        // reloaded from disk on each call.
        if (lutFilter != null) {
            val fileBacked = impl.localDatasource.loadEffect(effectKey)
            // A LUT filter without files on disk falls through to the cache and the package table.
            if (fileBacked != null) {
                val params = fileBacked.params?.map { RadixChecker.toParam(it) }
                // Only HSL UI mappings are kept; other mapping kinds are dropped.
                val hslParams = fileBacked.uiParametersMappings
                    ?.filterIsInstance<FileEffectUiParameter.HSL>()
                    ?.map { HslParameterMapper.toUiParameter(it) }
                val pkg = EffectPackage(
                    effectKey = lutFilter.filterKey,
                    effectName = lutFilter.name,
                    typeId = lutFilter.categoryId,
                    coverImagePath = lutFilter.typeName,
                    effectType = EffectType.KR_EFFECT,
                    renderDataPath = fileBacked.renderDataFilePath,
                    params = params,
                    uiMapping = hslParams,
                    isAimEffect = false
                )
                impl.effectCache[effectKey] = pkg
                return@withLock pkg
            }
        }

        // Check cache
        val cached = impl.effectCache[effectKey]
        if (cached != null) return@withLock cached

        // Load from disk
        val dbPkg = impl.opsEffectPackageDao.getOpsEffectPackageByPath(effectKey)
            ?: return@withLock null
        // A package row and files on disk are both required; otherwise null is returned and
        // nothing is cached.
        val fileBacked = impl.localDatasource.loadEffect(effectKey) ?: return@withLock null
        val pkg = EffectRepositoryImpl.toDomainPackage(impl, fileBacked, dbPkg)
        impl.effectCache[effectKey] = pkg
        pkg
    }
