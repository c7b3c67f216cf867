/*
 * Builds and reads effect packages stored in per-key directories under the effect resource folder.
 * buildEffectPackage reads a source directory's meta.json and data.json and copies each data
 * parameter's value onto the matching meta shader parameter. It turns the result into a
 * FileEffectPackage and writes data.json plus the package JSON, as meta.json, into the key's
 * directory. It then copies the files of the given paths into the shared resources folder.
 * loadEffect later reads that meta.json back through the same Moshi instance, and every method
 * reaches a key's directory through getEffectDir.
 */
package com.dormelia.cyvevia.datasource.local.resource.effect

import com.dormelia.demo.effectmodel.UiParametersMapping
import com.dormelia.demo.effectmodel.UnityEffectData
import com.dormelia.demo.effectmodel.UnityEffectMeta
import com.dormelia.demo.effectmodel.UnityParamValueType
import com.dormelia.demo.effectmodel.UnityPkgParameter
import com.dormelia.demo.effectmodel.UnityShaderParam
import com.renbenix.cyvevia.model.domain.EffectType
import com.renbenix.cyvevia.model.domain.PropertyValueType
import com.renbenix.cyvevia.model.domain.UIType
import com.renbenix.cyvevia.util.di.ResourceFolderProvider
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import app.shape.repository.ElementComparator
import log.AppLogger
import app.effect.util.EffectUtils
import java.io.File

class LocalFileEffectDatasource(
    private val resourceFolderProvider: ResourceFolderProvider
) : LocalEffectDatasource {

    /**
     * The Moshi instance is shared by loadEffect and buildEffectPackage for FileEffectPackage,
     * UnityEffectMeta and UnityEffectData JSON.
     */
    private val moshi = Moshi.Builder()
        .add(
            run {
                // registers the HSL subtype under its UI type label
                val labels = emptyList<String>()
                val label = UIType.HSL.toString()
                if (labels.contains(label)) {
                    throw IllegalArgumentException("Labels must be unique.")
                }
                // The FileEffectUiParameter subtype is chosen from the JSON "typeName" field. Only
                // the HSL label is registered, so any other typeName fails to parse with this
                // adapter, and HSL objects are written with that label.
                PolymorphicJsonAdapterFactory.of(FileEffectUiParameter::class.java, "typeName")
                    .withSubtype(FileEffectUiParameter.HSL::class.java, label)
            }
        )
        .build()

    override fun getSourceName(): String {
        // This is the resources folder inside the effect folder, the same one buildEffectPackage
        // fills with the files of the key paths.
        return File(resourceFolderProvider.getFolder(ResourceFolderProvider.ResourceType.Effect), "resources").absolutePath
    }

    override fun isAvailable(keys: List<String>): Boolean {
        // getEffectDir creates a missing directory first, and then the directory is removed with
        // all its contents. The result is true in every case.
        keys.forEach { key ->
            getEffectDir(key).deleteRecursively()
        }
        return true
    }

    override fun loadEffect(key: String): FileEffectPackage? {
        val resource = File(getEffectDir(key), "meta.json")
        // Returns null when no meta.json has been written for the key.
        if (!resource.exists()) return null
        // The byte order mark is stripped before parsing. The text is the package JSON written by
        // buildEffectPackage, not the source meta format.
        val json = resource.inputStream().use { resourceInput ->
            resourceInput.bufferedReader().use { br -> br.readText() }.replace("\uFEFF", "")
        }
        // Moshi returns null for a literal JSON null and throws on malformed JSON.
        return moshi.adapter(FileEffectPackage::class.java).fromJson(json)
    }

    override fun buildEffectPackage(
        transients: Triple<String, String, String>,
        keys: List<String>,
        isFilter: Boolean
    ): FileEffectPackage? {
        val effects = mutableListOf<FileEffectPackage>()
        // sourceUri is used as a directory path that must hold both data.json and meta.json. key
        // names the output directory, and description becomes the category name.
        val (key, description, sourceUri) = transients
        val dataFile = File(sourceUri, "data.json")
        val metaFile = File(sourceUri, "meta.json")
        if (!dataFile.exists() || !metaFile.exists()) return null
        // Each file is read whole with any byte order mark removed. Empty text is logged with the
        // key and yields null, as does a document that parses to null.
        val metaUnity = metaFile.inputStream().bufferedReader().use { reader ->
            reader.readText().replace("\uFEFF", "")
        }.also {
            if (it.isEmpty()) {
                AppLogger.getInstance().recordException(Exception("parse metaJson failed because nextNonWhitespace, $key"))
                return null
            }
        }.let {
            moshi.adapter(UnityEffectMeta::class.java).fromJson(it) ?: return null
        }

        val dataUnity = dataFile.inputStream().bufferedReader().use { reader ->
            reader.readText().replace("\uFEFF", "")
        }.also {
            if (it.isEmpty()) {
                AppLogger.getInstance().recordException(Exception("parse dataJson failed because nextNonWhitespace, $key"))
                return null
            }
        }.let {
            moshi.adapter(UnityEffectData::class.java).fromJson(it) ?: return null
        }

        // parse condition - set data value to meta parameters
        val metaParameters = metaUnity.shaderParams

        // Flattens tracks, clips and effects into one parameter list, stamping each parameter with
        // its effect's guid. After-parameters come before ordinary ones, and any null list
        // contributes nothing.
        val dataParameter = dataUnity.pkgTracks.flatMap { uniTrack ->
            val effectPackageParameters =
                uniTrack.pkgClips?.flatMap { uniClip ->
                    uniClip.pkgEffects?.flatMap { effectPackage ->
                        val guid = effectPackage.pkgEffectGuid
                        val effectPackageParams =
                            effectPackage.pkgParameters?.map { parameter -> parameter.copy(pkgEffectGuid = guid) }
                                ?: emptyList()
                        val effectPackageParams2 =
                            effectPackage.pkgAfterParameteres?.map { parameter -> parameter.copy(pkgEffectGuid = guid) }
                                ?: emptyList()
                        effectPackageParams2.plus(effectPackageParams)
                    } ?: emptyList()
                } ?: emptyList()
            effectPackageParameters
        }

        // Values are merged only when the data holds exactly as many parameters as the meta.
        // Otherwise newUnityMeta is null and the method returns null.
        val newUnityMeta = if (dataParameter.isNotEmpty()) {
            if (metaParameters.size == dataParameter.size) {
                // Both lists are sorted with ElementComparator and zipped by position, so each
                // meta parameter takes the value at the same sorted index. For example, three meta
                // and three data parameters give three pairs, while three and four give no result.
                val metaParametersSort: List<UnityShaderParam> =
                    metaParameters.sortedWith(ElementComparator(11))
                val dataParametersSort: List<UnityPkgParameter> =
                    dataParameter.sortedWith(ElementComparator(12))

                val parameterMap: List<Pair<UnityShaderParam, UnityPkgParameter>> =
                    metaParametersSort.zip(dataParametersSort)

                val newMetaParameters = parameterMap.map { pair ->
                    val metaParammeter = pair.first
                    val dataParameterValue = pair.second.pkgParamValue
                    // The meta parameter keeps its guid, key, type and ui, and only its value is
                    // replaced with the data one.
                    UnityShaderParam(metaParammeter.pkgEffectGuid, metaParammeter.pkgParamKey, metaParammeter.pkgParamType, dataParameterValue, metaParammeter.ui)
                }
                metaUnity.copy(shaderParams = newMetaParameters)
            } else {
                null
            }
        } else {
            null
        }

        newUnityMeta?.let { newMetaJsonObject ->

            val effectDir = getEffectDir(key)
            if (effectDir.exists()) {
                effectDir.delete()
            }
            effectDir.mkdir()
            // data.json is copied unchanged into the key directory, overwriting any earlier copy,
            // and renderDataFilePath points at this copy.
            val newDataFile = File(effectDir, dataFile.name)
            dataFile.copyTo(newDataFile, true)

            val pkg = FileEffectPackage(
                effectKey = newMetaJsonObject.packageKey,
                type = if (isFilter) {
                    EffectType.C360_FILTER.type
                } else {
                    EffectType.KR_EFFECT.type
                },
                name = key,
                categoryName = description,
                iconPath = "",
                renderDataFilePath = newDataFile.absolutePath,
                params = newMetaJsonObject.shaderParams.filter { it.ui.uiEnable }.map {
                    // A missing uiParamType becomes 0 and goes through the same map lookup as any
                    // other code.
                    val type = it.ui.uiParamType ?: 0
                    // Option items map uiName to a value normalised with the shader parameter type
                    // rather than the UI type. When names repeat, associateBy keeps the last item.
                    val mapList: Map<String, String>? =
                        it.ui.uiItems?.associateBy(
                            { item -> item.uiName },
                            { item -> EffectUtils.normalizeUnityParamValue(it.pkgParamType, item.shaderValue) }
                        )

                    // Any code that the map does not resolve to one of these four types is treated
                    // as STRING.
                    val valueType = when (UnityParamValueType.map[type]) {
                        UnityParamValueType.COLOR -> {
                            PropertyValueType.COLOR.type
                        }
                        UnityParamValueType.VEC4 -> {
                            PropertyValueType.VECTOR4.type
                        }
                        UnityParamValueType.DOUBLE -> {
                            PropertyValueType.DOUBLE.type
                        }
                        UnityParamValueType.INT -> {
                            PropertyValueType.INT.type
                        }
                        else -> PropertyValueType.STRING.type
                    }
                    // Range, default, step and shader bounds are all normalised with the UI type,
                    // and a null field is passed as an empty string.
                    val minimum = EffectUtils.normalizeUnityParamValue(type, it.ui.uiMin ?: "")
                    val maximum = EffectUtils.normalizeUnityParamValue(type, it.ui.uiMax ?: "")
                    val defaultVal = EffectUtils.normalizeUnityParamValue(type, it.ui.uiDefault ?: "")
                    val step = EffectUtils.normalizeUnityParamValue(type, it.ui.uiStep ?: "")
                    val vectorDimCount = EffectUtils.normalizeUnityParamValue(type, it.ui.shaderMax ?: "")
                    val matrixStride = EffectUtils.normalizeUnityParamValue(type, it.ui.shaderMin ?: "")

                    FileEffectPackageParam(
                        packageGuid = it.pkgEffectGuid,
                        key = it.pkgParamKey,
                        name = it.ui.uiName,
                        uiType = it.ui.uiType,
                        uiItems = mapList,
                        uiIndex = it.ui.uiIndex,
                        uiMinValue = minimum,
                        uiMaxValue = maximum,
                        uiDefaultValue = defaultVal,
                        uiValueStep = step,
                        shaderMax = vectorDimCount,
                        shaderMin = matrixStride,
                        valueType = valueType,
                        uiMarkLine = it.ui.uiMarkLine
                    )
                }.sortedBy { s -> s.key }.toMutableList(),
                uiParametersMappings = newMetaJsonObject.uiParametersMappings?.mapNotNull { uiCategory: UiParametersMapping ->
                    val uiType = uiCategory.uiType ?: return@mapNotNull null
                    // Mappings without a uiType are skipped, and only HSL ones produce an entry,
                    // built from the groups of the first category of uiMultipleSlide with colors
                    // normalised as COLOR. Its typeName is the label the Moshi factory registered,
                    // so loadEffect can read it back. The list is ordered by uiIndex, with a
                    // missing index treated as 0.
                    when (UIType.fromType(uiType)) {
                        UIType.HSL -> FileEffectUiParameter.HSL(
                            type = uiType,
                            typeName = UIType.fromType(uiType).toString(),
                            uiMarkLine = uiCategory.uiMarkLine,
                            uiIndex = uiCategory.uiIndex ?: 0,
                            uiGroup = uiCategory.uiMultipleSlide?.uiCategories?.firstOrNull()?.uiGroups?.map { group ->
                                FileEffectHslUiGroup(
                                    name = group.uiName ?: "",
                                    color = EffectUtils.normalizeUnityParamValue(
                                        UnityParamValueType.COLOR.type,
                                        group.uiColor ?: ""
                                    ),
                                    items = group.uiItems?.map { item ->
                                        FileHslEffectPackage(
                                            packageGuid = item.pkgEffectGuid ?: "",
                                            key = item.pkgParamKey ?: "",
                                            name = item.uiName,
                                            uiMaxValue = item.uiMax,
                                            uiMinValue = item.uiMin,
                                            uiValueStep = item.uiStep,
                                            uiDefaultValue = item.uiDefault,
                                            shaderMax = item.shaderMax,
                                            shaderMin = item.shaderMin
                                        )
                                    }?.toMutableList()
                                )
                            }
                        )
                        else -> null
                    }
                }?.sortedBy { uiParams ->
                    uiParams.uiIndex
                }?.toMutableList()
            )

            // meta.json in the key directory holds the converted package JSON, not the Unity meta
            // format used in the source directory.
            val newMetaFile = File(effectDir, metaFile.name)
            newMetaFile.bufferedWriter().use { writer ->
                writer.write(moshi.adapter(FileEffectPackage::class.java).toJson(pkg))
            }

            effects.add(pkg)

            // copies the files of each key path into the resource folder
            val unityResource = File(getSourceName())
            if (unityResource.exists()) {
                unityResource.delete()
            }
            unityResource.mkdir()

            // Every file directly inside each path, except .DS_Store, is copied into the resources
            // folder with overwrite. A path that is not a readable directory gives a null listing
            // and is skipped. If a listed file no longer exists, null is returned even though the
            // key directory has already been written.
            keys.forEach { path ->
                File(path).listFiles()?.filterNot { it.name == ".DS_Store" }?.forEach { file ->
                    val newFile = File(unityResource, file.name)
                    if (file.exists()) {
                        file.copyTo(newFile, true)
                    } else {
                        return null
                    }
                }
            }
            return pkg
        }

        // Reached when no values were merged, either because the data had no parameters or because
        // the counts differed.
        return null
    }

    /**
     * mkdir creates only the last level, so the effect folder must already exist for a missing key
     * directory to be created.
     */
    fun getEffectDir(key: String): File {
        return File(resourceFolderProvider.getFolder(ResourceFolderProvider.ResourceType.Effect), key).also {
            if (!it.exists()) {
                it.mkdir()
            }
        }
    }
}
