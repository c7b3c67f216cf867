/*
 * Serves operation materials, keyed by MaterialPositionType codes, from the shared MaterialApi
 * object, and downloads effect files into app storage. Simple lists follow one path:
 * prefetchPosition, then fetchSuspend, with each material mapped into an app model. Resource lists
 * follow another: the locally loaded JSON and the online material flow go into OperatorFlow with a
 * transform. Errors pass to an OnlineStatusErrorHandler, and only the first emitted value is
 * returned, or null if there is none. MaterialFlowTransform joins two Result lists through
 * combineResults of the datasource that created it.
 */
package com.dormelia.cyvevia.datasource.remote

import ai.cyvevia.video.login.usecase.OnlineStatusErrorHandler
import ai.cyvevia.video.login.usecase.OperatorFlow
import android.content.Context
import com.dormelia.cyvevia.datasource.remote.downloader.RemoteDownloader
import com.dormelia.cyvevia.datasource.remote.ops.model.MaterialPositionType
import com.renbenix.cyvevia.model.resource.DetainmentChatModel
import com.renbenix.cyvevia.model.resource.EffectFileInfo
import com.renbenix.cyvevia.model.resource.EffectResourceType
import com.renbenix.cyvevia.model.resource.PurchaseDetainmentInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.File
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.flow.singleOrNull
import kotlinx.coroutines.flow.take
import app.model.OperationActivity
import app.model.OperationActivityWithLimit
import app.ops.material.MaterialApi
import app.datasource.fieldmap.OpsMaterialConverter
import app.material.FeedbackMaterial as DetainmentMaterial
import app.material.OperationActivity as OperationMaterial
import app.material.SubmissionResultMaterial as SubmissionMaterial
import transform.EffectResourceTransform

/**
 * Building an instance sets MaterialApi.customParser for every user of MaterialApi, so parsing
 * done before construction does not use this converter, and each new instance replaces the parser
 * set by the previous one.
 */
class RemoteCyveviaDatasource(val context: Context , val downloader: RemoteDownloader): CyveviaNetworkDatasource {

    /**
     * 对接ops的素材接口，列表/详情以及错误处理
     */
    init {
        context.assets
        //设置素材的解析转换器
        MaterialApi.customParser = OpsMaterialConverter(0)
    }

    /**
     * Prefetches the position before the suspending fetch; each submission becomes an activity
     * whose url is the submission URL, with an empty image URL and no text.
     */
    override suspend fun fetchSubmissionAddresses(): List<OperationActivity> {
        val position = MaterialPositionType.Tougaodizhi
        MaterialApi.prefetchPosition(position = position.code)
        return MaterialApi.fetchSuspend<SubmissionMaterial>(position = position.code).map {
            OperationActivity(id = it.id, name = it.name, url = it.submissionUrl, imageUrl= "", text = null)
        }
    }

    override suspend fun fetchOperationDialogs(): List<OperationActivityWithLimit> {
        val position = MaterialPositionType.PopupHomepage
        MaterialApi.prefetchPosition(position = position.code)
        return MaterialApi.fetchSuspend<OperationMaterial>(position = position.code).map {
            // Field names differ between the two models: level takes index, num takes priority and
            // dayNumShowLimit takes count.
            OperationActivityWithLimit(id = it.id, name = it.name, url = it.url, imageUrl = it.imageUrl, text = it.text, level = it.index, num = it.priority , dayNumShowLimit = it.count)
        }
    }

    /**
     * Same mapping as fetchSubmissionAddresses, applied to the user-centre submit position.
     */
    override suspend fun fetchUserCenterSubmissions(): List<OperationActivity> {
        val position = MaterialPositionType.UserCenterSubmit
        MaterialApi.prefetchPosition(position = position.code)
        return MaterialApi.fetchSuspend<SubmissionMaterial>(position = position.code).map {
            OperationActivity(id = it.id, name = it.name, url = it.submissionUrl , imageUrl= "", text = null)
        }
    }

    override suspend fun fetchPreinstallOperations(): List<OperationActivity> {
        val position = MaterialPositionType.PreinstallOperation
        MaterialApi.prefetchPosition(position = position.code)
        return MaterialApi.fetchSuspend<OperationMaterial>(position = position.code).map {
            OperationActivity(id = it.id, name = it.name, url = it.url , imageUrl= it.imageUrl ,text= it.text)
        }
    }

    /**
     * Delegates directly without fetching; fetchWhatsNewNotices uses it to warm its position.
     */
    override fun prefetchPosition(positionCode: String) {
        MaterialApi.prefetchPosition(positionCode)
    }

    /**
     * Delegates to fetchFontV2, which reads only the online flow.
     */
    override suspend fun fetchFontV2Materials() = fetchFontV2()

    override suspend fun fetchSoundMaterials(): Any? {
        val position = MaterialPositionType.Sound
        val json = MaterialApi.loadMaterials(position.code)
        val online = MaterialApi.materialFlow(position.code)
        // take(1) stops the combined flow after its first value, and singleOrNull then gives that
        // value, or null when the flow ends without emitting.
        return OperatorFlow(json, online, MaterialFlowTransform(this, null, 3)).catch(OnlineStatusErrorHandler(7)).take(1).singleOrNull()
    }

    override suspend fun fetchPresetMaterials(): Any? {
        val position = MaterialPositionType.Preset
        val json = MaterialApi.loadMaterials(position.code)
        val online = MaterialApi.materialFlow(position.code)
        return OperatorFlow(json, online, MaterialFlowTransform(this, null, 2)).catch(OnlineStatusErrorHandler(4)).take(1).singleOrNull()
    }

    /**
     * Meta and data files go into filesDir/temporary/effects as meta.json and data.json, and each
     * asset listed in assetsJson goes into the resource subfolder under its own name. The returned
     * path is that resource folder, or null when any step fails.
     */
    override suspend fun downloadEffectFiles(metaUrl: String, dataUrl: String, assetsJson: String?): String? {
        val cacheDir = File(context.getFilesDir(), "temporary/effects")
        val targetDir = File(cacheDir , "resource")
        val downloadList = mutableListOf(Triple(metaUrl, cacheDir, "meta.json"), Triple(dataUrl, cacheDir, "data.json"))
        if (!assetsJson.isNullOrEmpty()) {
            // The JSON must be an array of EffectFileInfo objects; if parsing yields null, no
            // assets are added and only meta and data are downloaded.
            val adapter: JsonAdapter<List<EffectFileInfo>> = Moshi.Builder().build().adapter(Types.newParameterizedType(MutableList::class.java, EffectFileInfo::class.java))
            adapter.fromJson(assetsJson)?.forEach {
                val url = it.url
                // Names are checked before anything is downloaded, so a single name resolving
                // outside the resource folder, such as "../meta.json", ends the whole call with
                // null.
                if (!isWithinDir(targetDir, it.name)) {
                    return null
                }
                downloadList.add(Triple(url, targetDir, it.name))
            }
        }
        // Downloads run one at a time in list order: meta, then data, then the assets as listed.
        downloadList.forEach {
            // A null from the downloader, an empty result, or a failed Result each end the call
            // with null.
            val download = downloader.downloadResourceInto(it.second, it.first, it.third) ?: return null
            //任一资源下载失败则整体失败
            val result = download.singleOrNull()
            if (result == null || result.isFailure) {
                return null
            }
        }
        return targetDir.absolutePath
    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. With base
     * /f/temporary/effects/resource, "img/a.png" passes. An empty name (the base itself) and
     * "../resource2/a" both fail, because the target must begin with the base path plus a
     * separator.
     */
    private fun isWithinDir(dir: File, name: String): Boolean {
        val base = dir.canonicalFile
        val target = File(base, name).canonicalFile
        return target.path.startsWith(base.path + File.separator)
    }

    override suspend fun fetchOverlayMaterials() : Any?{
        val position = MaterialPositionType.Overlay
        val json = MaterialApi.loadMaterials(position.code)
        val flow = MaterialApi.materialFlow(position.code)
        return OperatorFlow(json, flow, MaterialFlowTransform(this, null, 0)).catch(OnlineStatusErrorHandler(2)).take(1).singleOrNull()
    }

    /**
     * Only the position code differs between the two types, and both go through
     * EffectResourceTransform instead of MaterialFlowTransform.
     */
    override suspend fun fetchEffectResources(type: EffectResourceType): Any? {
        val categoryId = when (type) {
            EffectResourceType.Effect -> MaterialPositionType.Effect.code
            EffectResourceType.Filter -> MaterialPositionType.Filter.code
        }
        val json = MaterialApi.loadMaterials(categoryId)
        val flow = MaterialApi.materialFlow(categoryId)
        return OperatorFlow(json, flow, EffectResourceTransform(3, null, 12)).catch(OnlineStatusErrorHandler(5)).take(1).singleOrNull()
    }

    /**
     * Generic form of the resource fetches for any position, using MaterialFlowTransform with kind
     * 1.
     */
    override suspend fun getMaterialsByPosition(position: MaterialPositionType): Any? {
        val json = MaterialApi.loadMaterials(position.code)
        val flow = MaterialApi.materialFlow(position.code)
        return OperatorFlow(json, flow, MaterialFlowTransform(this, null, 1)).catch(OnlineStatusErrorHandler(3)).take(1).singleOrNull()
    }

    override suspend fun fetchPurchaseDetainments(): List<PurchaseDetainmentInfo> {
        val position = MaterialPositionType.VipWelfare
        MaterialApi.prefetchPosition(position = position.code)
        // Always builds four chat models, chat1 to chat4 in order, each paired with its bold text;
        // a missing footer becomes an empty code image URL.
        return MaterialApi.fetchSuspend<DetainmentMaterial>(position = position.code).map { mResponse ->
            PurchaseDetainmentInfo(
                action = mResponse.type,
                qqType = mResponse.level,
                qq = mResponse.qq,
                codeImageUrl = mResponse.footer ?: "",
                title = mResponse.title,
                subtitle = mResponse.subtitle,
                submitTitle = mResponse.submitTitle,
                submitSubtitle = mResponse.submitSubtitle,
                chats = listOf(
                    DetainmentChatModel(mResponse.chat1, mResponse.chat1Bold),
                    DetainmentChatModel(mResponse.chat2, mResponse.chat2Bold),
                    DetainmentChatModel(mResponse.chat3, mResponse.chat3Bold),
                    DetainmentChatModel(mResponse.chat4, mResponse.chat4Bold)
                )
            )
        }
    }

    /**
     * Unlike the other resource fetches, no local JSON is loaded and no error handler is attached;
     * online.take(1) is only wrapped in MappedMaterialFlow and is not collected here.
     */
    override suspend fun fetchWhatsNewNotices(): Any {
        val position = MaterialPositionType.HomeWhtasNew
        prefetchPosition(position.code)
        val online = MaterialApi.materialFlow(position.code)
        return MappedMaterialFlow(online.take(1), 0)
    }

    /**
     * Reads only the online flow; single() throws when the flow, after the error handler, ends
     * without a value, whereas the other fetches return null in that case.
     */
    suspend fun fetchFontV2(): Any? {
        val position = MaterialPositionType.FontV2
        val online = MaterialApi.materialFlow(position.code)
        return online.catch(OnlineStatusErrorHandler(6)).take(1).single()
    }

    /**
     * 合并两个资源结果，两者都失败时返回失败
     */
    fun combineResults(res1: Result<List<Any?>>, res2: Result<List<Any?>>): Result<Pair<List<Any?>, List<Any?>>> {
        // A failed side counts as an empty list. Example: res1 success [a, b] and res2 failure
        // give success([a, b] to []). Only when both fail is the first one's exception kept, and
        // the second's is dropped.
        val result1 = res1.getOrNull() ?: listOf()
        val result2 = res2.getOrNull() ?: listOf()
        return if (res1.isFailure && res2.isFailure){
            Result.failure(res1.exceptionOrNull() ?: Exception("getRemoteResource failed"))
        } else {
            Result.success(result1 to result2)
        }
    }
}

/**
 * Joins a material position's two flows for [RemoteCyveviaDatasource]: the categories of the
 * position and its materials, each a Result of a list, become one Result of the pair
 * (combineResults). Kinds 0 to 3 are the effects, the materials by position, the notes and the
 * templates; they join alike. The second argument is the unused coroutine slot of the callers.
 */
class MaterialFlowTransform(
    private val datasource: RemoteCyveviaDatasource,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
    private val kind: Int,
) : suspend (Any?, Any?) -> Any? {
    /**
     * The casts assume each argument is a Result; anything else throws ClassCastException, while
     * the types of the list elements are not checked.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(categories: Any?, materials: Any?): Any? =
        datasource.combineResults(categories as Result<List<Any?>>, materials as Result<List<Any?>>)
}
