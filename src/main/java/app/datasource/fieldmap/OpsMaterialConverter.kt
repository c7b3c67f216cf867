/*
 * Converts remote operations materials into app-side items. convertMaterial, the OpsCallback
 * override, checks the runtime type of an incoming OpsMaterial and builds the matching BaseItem,
 * with a plain BaseItem for any type it does not match. Most branches pass the versionId argument
 * through as categoryId. One Moshi instance, built once per converter, turns LUT file lists into
 * JSON text inside the two effect branches and backs the two JSON helpers at the end. The
 * constructor's variant argument is never read, and no field changes after construction, so every
 * converter behaves the same and calls may come in any order.
 */
package app.datasource.fieldmap

import app.material.EffectResultMaterial
import app.material.OperationActivity
import app.material.PackageFontMaterial
import app.material.PackageList
import app.material.FeedbackMaterial
import app.material.MaterialI18NInfo
import app.material.ResMaterialInfo
import app.material.ResourceListMaterial
import app.material.UnityMaterial
import app.material.PresetPackageMaterial
import app.material.SoundMaterial
import app.material.SubmissionResultMaterial
import com.dormelia.cyvevia.datasource.remote.model.OpsNoticeInfo
import com.dormelia.cyvevia.datasource.remote.ops.model.I18nMaterial
import com.dormelia.cyvevia.datasource.remote.ops.model.OpsEffectLutInfo
import com.dormelia.cyvevia.datasource.remote.ops.model.OpsEffectMaterial
import com.dormelia.cyvevia.datasource.remote.ops.model.OpsEffectMaterialDetail
import com.dormelia.cyvevia.datasource.remote.ops.model.OpsEffectMaterialInfo
import com.dormelia.cyvevia.datasource.remote.ops.model.OpsFilterInfo
import com.dormelia.cyvevia.datasource.remote.ops.model.OpsFontMaterial
import com.dormelia.cyvevia.datasource.remote.ops.model.OpsGeneralActivity
import com.dormelia.cyvevia.datasource.remote.ops.model.OpsParticleMaterial
import com.dormelia.cyvevia.datasource.remote.ops.model.OpsPresetMaterial
import com.dormelia.cyvevia.datasource.remote.ops.model.OpsSubmissionMaterial
import com.dormelia.cyvevia.datasource.remote.ops.model.OpsVipWelfareInfo
import com.dormelia.cyvevia.datasource.remote.ops.model.OverlayMaterialInfo
import com.dormelia.cyvevia.datasource.remote.ops.model.SoundMaterialInfo
import com.renbenix.cyvevia.model.domain.FrameLabelInfo
import com.renbenix.cyvevia.model.resource.EffectFileInfo
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import remote.template.RemoteTitledTemplate
import app.base.BaseItem
import us.renbenix.cyvevia.database.model.TransformEntity
import us.renbenix.pgops.interfaces.OpsCallback
import us.renbenix.pgops.model.OpsMaterial

// Every variant sets up the same Moshi instance.
class OpsMaterialConverter(@Suppress("UNUSED_PARAMETER") variant: Int): OpsCallback {

    @JvmField
    val moshi: Moshi = Moshi.Builder().build()


    /**
     * 转换物料信息
     */
    override fun convertMaterial(material: OpsMaterial, versionId:String?): BaseItem {
        // The when is an expression, and its branch value is the return value, so each branch must
        // produce some BaseItem. The else branch means no material type is ever rejected.
        return when(material) {
            is OpsFilterInfo -> {
                // Only the first sub-material is looked at. If the list is null or empty, or its
                // first entry is not an OpsEffectMaterial, this is null and the result is an empty
                // PackageList.
                val subMaterial = material.subMaterial?.firstOrNull() as? OpsEffectMaterial
                // Each OpsEffectMaterialDetail becomes one EffectResultMaterial, and mapNotNull
                // drops details of any other type. For example, three details where one has
                // another type give two items. The items share the filter's id, name and cover but
                // take their version, key, URLs and hash from their own detail.
                val packageItemList = subMaterial?.subMaterial?.mapNotNull { detailMaterial ->
                    (detailMaterial as? OpsEffectMaterialDetail)?.let { effectMaterialDetail ->
                        EffectResultMaterial(id = material.id,
                            categoryId = versionId,
                            name = material.name,
                            cover = material.iconName.url,
                            isVip = material.isVip,
                            versionId = effectMaterialDetail.id,
                            version = effectMaterialDetail.version,
                            titleName = material.titleName,
                            packageKey = effectMaterialDetail.name,
                            metaDownloadUrl = effectMaterialDetail.packageMeta.url,
                            dataDownloadUrl = effectMaterialDetail.packageData.url,
                            thumbnailUrl = material.iconName.url,
                            i18nList = effectMaterialDetail.subMaterial?.mapNotNull { (it as? I18nMaterial)?.let { i18n -> MaterialI18NInfo(i18n.name, i18n.title) } } ?: emptyList(),
                            resourceUrl = effectMaterialDetail.subMaterial?.mapNotNull {
                                // resourceUrl is null when the detail has no sub-materials.
                                // When none of them are LUTs, it is the JSON text of an empty
                                // list.
                                it as? OpsEffectLutInfo
                            }?.map {
                                // Only the 480p URL of each LUT is kept.
                                EffectFileInfo(it.name, it.material480p.url)
                            }?.let {
                                // An adapter is looked up on each detail and writes the list as
                                // JSON array text. Two LUTs give an array of two objects.
                                moshi.adapter<List<EffectFileInfo>>(Types.newParameterizedType(List::class.java, EffectFileInfo::class.java)).toJson(it)
                            },
                            resourceHash = effectMaterialDetail.hash,
                            resourceTag = null
                        )
                    }
                }?.toList() ?: emptyList()
                // The list built above, possibly empty, is wrapped as the single returned item.
                PackageList(packageItemList)
            }
            is OpsEffectMaterialInfo -> {
                // This branch works like the filter branch above. The only difference is that
                // resourceTag carries the material's searchKeyWords instead of null.
                val subMaterial = material.subMaterial?.firstOrNull() as? OpsEffectMaterial
                val packageItemList = subMaterial?.subMaterial?.mapNotNull { detailMaterial ->
                    (detailMaterial as? OpsEffectMaterialDetail)?.let { effectMaterialDetail ->
                        EffectResultMaterial(id = material.id,
                            categoryId = versionId,
                            name = material.name,
                            cover = material.iconName.url,
                            isVip = material.isVip,
                            versionId = effectMaterialDetail.id,
                            version = effectMaterialDetail.version,
                            titleName = material.titleName,
                            packageKey = effectMaterialDetail.name,
                            metaDownloadUrl = effectMaterialDetail.packageMeta.url,
                            dataDownloadUrl = effectMaterialDetail.packageData.url,
                            thumbnailUrl = material.iconName.url,
                            i18nList = effectMaterialDetail.subMaterial?.mapNotNull { (it as? I18nMaterial)?.let { i18n -> MaterialI18NInfo(i18n.name, i18n.title) } } ?: emptyList(),
                            resourceUrl = effectMaterialDetail.subMaterial?.mapNotNull {
                                // The same sub-material list feeds both i18nList and this field.
                                // I18nMaterial entries are kept only there, and OpsEffectLutInfo
                                // entries only here.
                                it as? OpsEffectLutInfo
                            }?.map {
                                EffectFileInfo(it.name, it.material480p.url)
                            }?.let {
                                // The serialization is the same as in the filter branch, so a
                                // detail whose sub-materials hold no LUT still gets the text of an
                                // empty array rather than null.
                                moshi.adapter<List<EffectFileInfo>>(Types.newParameterizedType(List::class.java, EffectFileInfo::class.java)).toJson(it)
                            },
                            resourceHash = effectMaterialDetail.hash,
                            resourceTag = material.searchKeyWords
                        )
                    }
                }?.toList() ?: emptyList()
                PackageList(packageItemList)
            }
            is OpsFontMaterial -> {
                // Fonts have no sub-materials. Every field is copied directly, and packageFont is
                // passed as it stands.
                PackageFontMaterial(id = material.id,
                    categoryId = versionId,
                    name = material.name,
                    cover = material.iconName.url,
                    isVip = material.isVip,
                    packageFont = material.packageFont,
                    titleName = material.titleName
                )
            }
            is OverlayMaterialInfo -> {
                // Only the first sub-material counts. If it is a LUT, it yields exactly three
                // entries in the order 1080p, 720p, 480p. Otherwise the list is empty.
                val resUrlList = material.subMaterial?.firstOrNull()?.let {
                    it as? OpsEffectLutInfo
                }?.let { info->
                    listOf(info.material1080p, info.material720p, info.material480p).map { ResMaterialInfo(it.url, it.ext) }
                } ?: emptyList()
                // The cover comes from icon rather than iconName. hierarchyInfo falls back to "1"
                // when dynamicNewMaterialModeId is null.
                ResourceListMaterial(id = material.id,
                    categoryId = versionId,
                    name = material.name,
                    cover = material.icon.url,
                    isVip = material.isVip,
                    version = material.version,
                    hierarchy = material.hierarchy,
                    titleName = material.titleName,
                    hierarchyInfo = material.dynamicNewMaterialModeId ?: "1",
                    resUrlList = resUrlList
                )
            }
            is SoundMaterialInfo -> {
                // Sound items have no cover. The timer is taken from hierarchy, the remark from
                // dynamicNewMaterialModeId with an empty-string fallback, and soundPath starts out
                // null.
                SoundMaterial(id = material.id,
                    categoryId = versionId,
                    name = material.name,
                    isVip = material.isVip,
                    version = material.version,
                    titleName = material.titleName,
                    soundTimer = material.hierarchy,
                    remark = material.dynamicNewMaterialModeId ?: "",
                    soundUrl = material.fileInfo.url,
                    soundPath = null
                )
            }
            is OpsParticleMaterial -> {
                // The cover is the URL of thirdFile. primaryFile and secondaryFile are passed as
                // they are, not as their URLs.
                UnityMaterial(id = material.id,
                    categoryId = versionId,
                    name = material.name,
                    isVip = material.isVip,
                    cover = material.thirdFile.url,
                    materialName = material.label,
                    materialUrl = material.primaryFile,
                    unityTexture = material.secondaryFile,
                    width = material.width,
                    height = material.height
                )
            }
            is OpsNoticeInfo -> {
                // versionId is not used for notices. isDarkMode is filled from the material's
                // isVip flag.
                RemoteTitledTemplate(id = material.id,
                    name = material.name,
                    title = material.title,
                    text = material.text,
                    type = material.type,
                    isDarkMode = material.isVip
                )
            }
            is OpsPresetMaterial -> {
                // preinstallType falls back to the string "false" when absent. extra_para receives
                // isTest.
                PresetPackageMaterial(id = material.id,
                    categoryId = versionId,
                    name = material.name,
                    cover = material.fengmiantu.url,
                    isVip = material.isVip,
                    title = material.title,
                    author = material.author,
                    bestTime = material.bestTime,
                    durationTime = material.durationTime,
                    shortestTime = material.shortestTime,
                    preinstallType = material.preinstallType ?: "false",
                    extra_para = material.isTest,
                    presetPackage = material.yushebao,
                    version = material.version
                )
            }
            is OpsSubmissionMaterial -> {
                // Only the id, the name and the platform's jump URL are carried over.
                SubmissionResultMaterial(id = material.id,
                    name = material.name,
                    submissionUrl = material.platformInfo.jumpUrl)
            }
            is OpsGeneralActivity -> {
                // The link prefers pageDispense's jumpUrl whenever pageDispense is non-null and
                // only then falls back to the material's own url. level, num and dayNumShowLimit
                // become index, priority and count.
                OperationActivity(id = material.id,
                    name = material.name,
                    url = material.pageDispense.let { if (it != null) it.jumpUrl else material.url },
                    imageUrl = material.image.url,
                    text = material.text,
                    index = material.level,
                    priority = material.num,
                    count = material.dayNumShowLimit
                )
            }
            is OpsVipWelfareInfo -> {
                // The arguments are positional, so their order must follow FeedbackMaterial's
                // constructor. A reordering between parameters of the same type would compile and
                // silently swap values.
                FeedbackMaterial(material.id,
                    material.name,
                    material.action,
                    material.qqType,
                    material.qq,
                    material.downloadImage.url,
                    material.title,
                    material.subtitle,
                    material.submitTitle,
                    material.submitSubtitle,
                    material.chat1,
                    material.chat1Bold,
                    material.chat2,
                    material.chat2Bold,
                    material.chat3,
                    material.chat3Bold,
                    material.chat4,
                    material.chat4Bold
                )
            }
            else -> {
                // Unmatched types keep only the id, the versionId as category, the name and the
                // VIP flag. The fourth argument is null.
                BaseItem(material.id, versionId, material.name, null, material.isVip)
            }
        }
    }

    /**
     * This serializes a FrameLabelInfo to JSON text through the shared Moshi instance.
     */
    fun frameLabelToJson(value: FrameLabelInfo):String {
        return moshi.adapter(FrameLabelInfo::class.java).toJson(value)
    }

    /**
     * This works the same way for a TransformEntity.
     */
    fun transformToJson(transform: TransformEntity):String {
        return moshi.adapter(TransformEntity::class.java).toJson(transform)
    }



}
