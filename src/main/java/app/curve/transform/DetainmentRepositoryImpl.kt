/*
 * Holds five untyped fields that each constructor fills with a different set of collaborators, and
 * runs unrelated operations that cast those fields to the types they need: reading an open ID over
 * a Binder transaction, building Crashlytics events and stack frames, adding key frames to a
 * layer, restyling text layers, saving purchase detainment info and driving the system media
 * picker. Each method works only on an instance built or filled for its role, because a field
 * holding another type makes its cast throw ClassCastException. The key-frame and text methods
 * read the current composition, build a changed copy of a layer or property, and write it back,
 * returning false at the first missing piece.
 */
package app.curve.transform

import ai.cyvevia.video.editor.TransformUiType
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Parcel
import android.os.RemoteException
import android.text.TextUtils
import com.renbenix.cyvevia.model.domain.BlendType
import com.renbenix.cyvevia.model.domain.KeyFrame
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import app.cyvevia.convert.CommonUtils.Companion.extractEmojis
import app.cyvevia.convert.CommonUtils.Companion.mapCharsToString
import app.textproperty.TextFontValue
import app.textproperty.TextStyleValue
import camera.CameraHolder as KeyFrameResolver
import kotlin.reflect.jvm.internal.impl.load.java.lazy.TypeParameterResolver
import android.os.IInterface as OpenIdProxy
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport.Session.Event as SessionEvent
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport.Session.Event.Application as EventApplication
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport.Session.Event.Application.Execution.Thread.Frame as StackFrame
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport.Session.Event.Device as EventDevice
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport.Session.Event.Log as EventLog
import kotlin.reflect.jvm.internal.impl.load.java.JavaTypeQualifiersByElementType
import kotlin.reflect.jvm.internal.impl.load.java.lazy.JavaResolverComponents as ResolverComponents
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext
import app.timeline2.TextContent
import us.renbenix.cyvevia.repository.IPurchaseDetainmentRepository
import us.renbenix.cyvevia.repository.PurchaseDetainmentLambda
import us.renbenix.cyvevia.repository.SavePurchaseDetainmentLambda
import com.renbenix.cyvevia.model.resource.PurchaseDetainmentInfo
import kotlinx.coroutines.CoroutineDispatcher
import transform.AudioPathResolver
import us.renbenix.cyvevia.repository.curve.CurveRepository
import us.renbenix.cyvevia.repository.emoji.EmojiRepository
import us.renbenix.cyvevia.repository.font.FontRepository
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository
import us.renbenix.cyvevia.repository.project.ProjectManageRepository
import app.curve.transform.LayerEditUseCase as LayerEditor
import app.curve.transform.TrackEditor as TransformKeyFrameEditor

class DetainmentRepositoryImpl() : IPurchaseDetainmentRepository {

    // 各字段随构造方式与使用场景存放不同类型的对象
    @JvmField
    var projectManageRepository: Any? = null

    /**
     * Holds the type parameter resolver, a LayerEditUseCase, a CameraHolder or the detainment data
     * source depending on the constructor; getOuid caches the package name here and buildHeader
     * and buildSymbolEntry read a String.
     */
    @JvmField
    var fillColor: Any? = null

    /**
     * Holds the lazy delegate, a CameraHolder, the key-frame editor or the dispatcher; getOuid
     * caches the signing-certificate hash here, and dispatcher and frameProvider read it.
     */
    @JvmField
    var keyframeResolver: Any? = null

    /**
     * Holds a ProjectEditingRepository in the editing constructors, which every key-frame and text
     * method uses for reading and writing compositions.
     */
    @JvmField
    var editingRepository: Any? = null

    /**
     * The third constructor stores a ProjectManageRepository here, matching the cast in
     * applyTextAnimation, while the second stores a FontRepository, matching applyFontToText.
     */
    @JvmField
    var curveRepository: Any? = null

    constructor(
            components: ResolverComponents?,
            typeParameterResolver: TypeParameterResolver,
            lazyDelegate: Lazy<*>?
    ) : this() {
        // The same lazyDelegate goes into both keyframeResolver and editingRepository.
        projectManageRepository = components
        fillColor = typeParameterResolver
        keyframeResolver = lazyDelegate
        editingRepository = lazyDelegate
        @Suppress("UNCHECKED_CAST")
        curveRepository = LazyJavaResolverContext(components!!, typeParameterResolver, lazyDelegate as Lazy<JavaTypeQualifiersByElementType?>).typeResolver
    }

    constructor(
            editingProjectRepository: ProjectEditingRepository,
            projectManageRepository: ProjectManageRepository,
            layerEditor: LayerEditor?,
            keyFrameResolver: KeyFrameResolver?,
            fontRepository: FontRepository
    ) : this() {
        // This layout matches applyFontToText's casts: manage repository for the project config,
        // fillColor as the layer updater, keyframeResolver for measuring, curveRepository for font
        // names.
        this.editingRepository = editingProjectRepository
        this.projectManageRepository = projectManageRepository
        this.fillColor = layerEditor
        this.keyframeResolver = keyFrameResolver
        this.curveRepository = fontRepository
    }

    constructor(
            editingProjectRepository: ProjectEditingRepository,
            emojiRepository: EmojiRepository?,
            layerEditor: LayerEditor?,
            keyFrameResolver: KeyFrameResolver?,
            projectManageRepository: ProjectManageRepository
    ) : this() {
        // This layout matches applyTextAnimation's casts, where projectManageRepository is read as
        // the EmojiRepository and curveRepository as the ProjectManageRepository.
        this.editingRepository = editingProjectRepository
        this.projectManageRepository = emojiRepository
        this.fillColor = layerEditor
        this.keyframeResolver = keyFrameResolver
        this.curveRepository = projectManageRepository
    }

    /**
     * The key-frame action (updateOpacityKeyFrames with a LayerEditUseCase as [keyFrameEditor],
     * updateTransformKeyFrames with a TrackEditor).
     */
    constructor(
            editingProjectRepository: ProjectEditingRepository,
            layerEditor: LayerEditor,
            keyFrameResolver: KeyFrameResolver,
            keyFrameEditor: Any,
            curveRepository: CurveRepository
    ) : this() {
        // updateOpacityKeyFrames and updateTransformKeyFrames read projectManageRepository as the
        // source of existing keys, fillColor as the surrounding-key finder, and keyframeResolver
        // as the writer.
        this.editingRepository = editingProjectRepository
        this.projectManageRepository = layerEditor
        this.fillColor = keyFrameResolver
        this.keyframeResolver = keyFrameEditor
        this.curveRepository = curveRepository
    }

    /**
     * The purchase retention role (MainViewModel refreshes it, PurchaseDetainmentViewModel reads
     * it): projectManageRepository the server's datasource, editingRepository the JSON parser,
     * frameCalculator the retention store, frameProvider the dispatcher it is saved on, and
     * curveRepository the saved info as it changes (parsed by PurchaseDetainmentCollector).
     */
    constructor(
            networkDatasource: com.dormelia.cyvevia.datasource.remote.CyveviaNetworkDatasource,
            dataSource: ai.cyvevia.datastore.PurchaseDetainmentDataSource,
            moshi: com.squareup.moshi.Moshi,
            dispatcher: CoroutineDispatcher
    ) : this() {
        this.projectManageRepository = networkDatasource
        this.editingRepository = moshi
        this.fillColor = dataSource
        this.keyframeResolver = dispatcher
        this.curveRepository = ai.cyvevia.datastore.TaggedFlow(dataSource.detainmentFlow, this, 14)
    }

    @Throws(RemoteException::class)
    fun getOuid(context: Context): String {
        // The package name is resolved once and cached in fillColor, so a later call reuses it
        // even with another context.
        if (TextUtils.isEmpty(fillColor as String?)) {
            fillColor = context.packageName
        }
        // The signature hash is cached in keyframeResolver; when no signature is found it stays
        // null, so every call retries the lookup.
        if (TextUtils.isEmpty(keyframeResolver as String?)) {
            val packageName = fillColor as String
            var sign: String? = null
            val signArr = getSignArr(context, packageName)
            if (signArr != null && (signArr.count() > 0)) {
                val certBytes = signArr[0].toByteArray()
                try {
                    val sha1 = MessageDigest.getInstance("SHA1")
                    sha1?.let { digest ->
                        val sb = StringBuilder()
                        digest.digest(certBytes).forEach {
                            val i = it.toInt()
                            // OR-ing in 0x100 makes every byte print as three hex digits, and the
                            // substring keeps the last two, giving zero padding: byte 10 becomes
                            // "10a" and then "0a", byte -1 becomes "1ff" and then "ff".
                            val substring = Integer.toHexString(i and 0xFF or 0x100).substring(1, 3)
                            sb.append(substring)
                        }
                        sign = sb.toString()
                    }

                } catch (e: NoSuchAlgorithmException) {
                    e.printStackTrace()
                }
            }
            keyframeResolver = sign
        }

        val ouid = getOpenIdExpress(fillColor as String?, keyframeResolver as String?)
        // A null or empty reply from the service becomes "", so callers never receive null.
        return if (TextUtils.isEmpty(ouid)) "" else ouid!!
    }

    /**
     * 获取签名
     */
    private fun getSignArr(context: Context, packageName: String): Array<Signature>? {
        var signatures: Array<Signature>? = null
        try {
            // An unknown package name is caught and yields null, which getOuid treats like an
            // empty signature list.
            signatures = context.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return signatures
    }

    // 通过 IOpenID 接口读取 OUID
    @Throws(RemoteException::class)
    private fun getOpenIdExpress(packageName: String?, sign: String?): String? {
        // projectManageRepository must hold the Binder proxy of the open ID service here, or the
        // cast throws ClassCastException.
        val openIDService = projectManageRepository as OpenIdProxy
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        val openid: String?
        try {
            // Parcel values are read positionally, so this token and the three strings must stay
            // in this order for the remote side to read them.
            data.writeInterfaceToken("com.heytap.openid.IOpenID")
            data.writeString(packageName)
            data.writeString(sign)
            data.writeString("OUID")
            // Transaction code 1 with flags 0 is a synchronous call, so reply is filled when
            // transact returns.
            openIDService.asBinder().transact(1, data, reply, 0)
            // Rethrows an exception that the remote side wrote into the reply before any result is
            // read.
            reply.readException()
            openid = reply.readString()
        } finally {
            // Both parcels go back to the pool in finally, even when transact or readException
            // throws.
            reply.recycle()
            data.recycle()
        }
        return openid
    }

    fun buildHeader(): SessionEvent {
        // Names of all missing required fields are collected before throwing, so one exception
        // reports them together; with only the timestamp null the message is "Missing required
        // properties: timestamp".
        var missing = if (projectManageRepository as Long? == null) " timestamp" else ""
        if (fillColor as String? == null) {
            missing = missing + " type"
        }
        if (keyframeResolver as EventApplication? == null) {
            missing = com.huawei.hms.activity.ActivityUtils.concat(missing, " app")
        }
        if (editingRepository as EventDevice? == null) {
            missing = com.huawei.hms.activity.ActivityUtils.concat(missing, " device")
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        return SessionEvent.builder()
                .setTimestamp(projectManageRepository as Long)
                .setType(fillColor as String)
                .setApp(keyframeResolver as EventApplication)
                .setDevice(editingRepository as EventDevice)
                .apply { (curveRepository as EventLog?)?.let { setLog(it) } }
                .build()
    }

    fun buildSymbolEntry(): StackFrame {
        // Requires pc, symbol, offset and importance in the same way as buildHeader; the file name
        // in keyframeResolver is optional and is set only when non-null.
        var missing = if (projectManageRepository as Long? == null) " pc" else ""
        if (fillColor as String? == null) {
            missing = missing + " symbol"
        }
        if (editingRepository as Long? == null) {
            missing = com.huawei.hms.activity.ActivityUtils.concat(missing, " offset")
        }
        if (curveRepository as Int? == null) {
            missing = com.huawei.hms.activity.ActivityUtils.concat(missing, " importance")
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        return StackFrame.builder()
                .setPc(projectManageRepository as Long)
                .setSymbol(fillColor as String)
                .apply { (keyframeResolver as String?)?.let { setFile(it) } }
                .setOffset(editingRepository as Long)
                .setImportance(curveRepository as Int)
                .build()
    }

    suspend fun updateOpacityKeyFrames(layerId: String, frameIndex: Int, midEaseKeys: List<KeyFrame>?): Boolean {
        // A missing composition or layer returns false before anything is written.
        val projectState = (editingRepository as ProjectEditingRepository).getCurrentComposition() ?: return false
        val layer = projectState.findLayer(layerId) ?: return false
        val oldBlend = layer.blend
        // Key frames are stored relative to the layer's start: frameIndex 120 on a layer starting
        // at frame 30 gives local frame 40.
        val localFrame = frameIndex - layer.startFrame

        // 获取一定需要添加的关键帧items：首尾两帧
        val easeKeys = midEaseKeys ?: (projectManageRepository as LayerEditor).getOpacityKeyFrames(layerId).orEmpty()
        val (first, last) = (fillColor as KeyFrameResolver).findSurroundingKeyFrames(localFrame, easeKeys)
        // The keys found on either side of localFrame are written back with their own curve type
        // and control points, so they stay present when the new key is inserted between them.
        first?.let {
            (keyframeResolver as LayerEditor).setOpacityKeyFrame(
                    layerId,
                    it.frameIndex,
                    curveDuration = it.type,
                    controlIn = it.inControl,
                    controlOut = it.outControl
            )
        }
        last?.let {
            (keyframeResolver as LayerEditor).setOpacityKeyFrame(
                    layerId,
                    it.frameIndex,
                    curveDuration = it.type,
                    controlIn = it.inControl,
                    controlOut = it.outControl
            )
        }

        // 获取一定需要添加的关键帧中间帧
        val curveSpec = (curveRepository as CurveRepository).getDefaultCurve()
        val controlPoint = curveSpec.toPair

        // oldBlend was taken from the layer read at the start, so the new key's value is sampled
        // from the opacity as it was before these writes.
        val oldProperty = oldBlend.getProperty(BlendType.OPACITY)
        val needAddKeyFrame = KeyFrame(
                curveSpec.type,
                localFrame,
                oldProperty.getValueAt(localFrame),
                controlPoint.second,
                controlPoint.first
        )

        // 添加关键帧的逻辑，除非新帧与已有帧重复
        val generateKeys = (projectManageRepository as LayerEditor).getOpacityKeyFrames(layerId)?.takeIf { it.isNotEmpty() }?.let { exists ->
            val exist = exists.map(KeyFrame::frameIndex).contains(needAddKeyFrame.frameIndex)
            if (!exist) {
                val mutables = exists.toMutableList()
                mutables.add(needAddKeyFrame)
                // sort() uses KeyFrame's natural ordering, so the new key is placed among the
                // existing ones rather than appended at the end.
                mutables.sort()
                mutables
            } else {
                exists
            }
        } ?: listOf(needAddKeyFrame)

        // With exactly one key, that key's value becomes the base value; otherwise the property's
        // current value is kept.
        val newProperty = oldProperty.copy(if (generateKeys.size == 1) generateKeys.first().value else oldProperty.value, generateKeys)

        // The result of this single write is the method's result.
        return (editingRepository as ProjectEditingRepository).updateLayerTransform(projectState.guid, layerId, newProperty)
    }

    suspend fun updateTransformKeyFrames(layerId: String, uiType: TransformUiType, frameIndex: Int, midKeys: List<KeyFrame>?): Boolean {
        // Each transform type for uiType is processed in turn; an empty type list reaches the
        // elvis branch and returns false, because forEach itself never yields null.
        AudioPathResolver.transformTypes(uiType).takeUnless { it.isEmpty() }?.forEach {
            // The composition is read again for every type, so each type sees the writes made for
            // the previous one.
            val projectState = (editingRepository as ProjectEditingRepository).getCurrentComposition() ?: return false
            // A return false inside forEach leaves the function at once; types already processed
            // keep their saved keys.
            val layer = projectState.findLayer(layerId) ?: return false
            val transform = layer.transform
            val localFrame = frameIndex - layer.startFrame

            // 获取一定需要添加的关键帧items：首尾两帧
            var easeKeys = midKeys ?: (projectManageRepository as LayerEditor).getTransformKeyFrames(layerId, it).orEmpty()
            val (first, last) = (fillColor as KeyFrameResolver).findSurroundingKeyFrames(localFrame, easeKeys)
            first?.let { key ->
                (keyframeResolver as TransformKeyFrameEditor).addKeyFrame(
                        layerId,
                        it,
                        key.frameIndex,
                        currentKeyFrameId = key.type,
                        closePointPosition = key.inControl,
                        openPointPosition = key.outControl
                )
            }
            last?.let { key ->
                (keyframeResolver as TransformKeyFrameEditor).addKeyFrame(
                        layerId,
                        it,
                        key.frameIndex,
                        currentKeyFrameId = key.type,
                        closePointPosition = key.inControl,
                        openPointPosition = key.outControl
                )
            }

            // 获取一定需要添加的关键帧中间帧
            val curveSpec = (curveRepository as CurveRepository).getDefaultCurve()
            val controlPoint = curveSpec.toPair

            // The new key's value is sampled from this type's property on the transform read in
            // this iteration.
            val oldProperty = transform.getProperty(it)
            val needAddKeyFrame = KeyFrame(
                    curveSpec.type,
                    localFrame,
                    oldProperty.getValueAt(localFrame),
                    controlPoint.second,
                    controlPoint.first
            )

            // 添加关键帧的逻辑，除非新帧与已有帧重复
            val generateKeys = (projectManageRepository as LayerEditor).getTransformKeyFrames(layerId, it)?.takeIf { it.isNotEmpty() }?.let { exists ->
                val exist = exists.map(KeyFrame::frameIndex).contains(needAddKeyFrame.frameIndex)
                if (!exist) {
                    val mutables = exists.toMutableList()
                    mutables.add(needAddKeyFrame)
                    mutables.sort()
                    mutables
                } else {
                    exists
                }
            } ?: listOf(needAddKeyFrame)

            val newProperty = oldProperty.copy(if (generateKeys.size == 1) generateKeys.first().value else oldProperty.value, generateKeys)

            // A failed write for one type stops the loop and returns false without undoing earlier
            // types.
            if (!(editingRepository as ProjectEditingRepository).updateLayerTransform(projectState.guid, layerId, newProperty)) {
                return false
            }
        } ?: return false

        return true
    }

    suspend fun applyFontToText(layerId: String, layerId2: String, ttfPath: String, ttfName: String?, textStyleBold: Boolean): Boolean {
        // The project config's current fps is read first and later passed to the size measurement.
        val videoConfig = (projectManageRepository as ProjectManageRepository).projectConfig().flow.value
        // ttfName must be non-empty and must pass the fileExists check, otherwise nothing is
        // changed.
        if (ttfName.isNullOrEmpty() || !com.huawei.hms.activity.ActivityUtils.fileExists(ttfName)) return false
        // layerId picks the composition and layerId2 the layer inside it; a layer whose content is
        // not TextContent returns false.
        val projectState = (editingRepository as ProjectEditingRepository).findComposition(layerId) ?: return false
        val layer = projectState.findLayer(layerId2) ?: return false
        val oldContent = layer.content as? TextContent ?: return false
        // The font's display name comes from the first listed font whose resourceId equals
        // ttfPath, or "" when none matches.
        val realFontName = (curveRepository as FontRepository).observeFonts().value.firstOrNull { it.resourceId == ttfPath }?.name ?: ""
        val styleTextLayer = layer.copy(
                content = oldContent.copy(
                        resourceId = ttfPath,
                        fontPath = TextFontValue(ttfName),
                        isVip = textStyleBold,
                        textName = realFontName
                )
        )

        // computeOffset returns the text's width and height for the new font, or null, which
        // returns false before the layer is written.
        val wxh = (keyframeResolver as KeyFrameResolver).computeOffset(styleTextLayer, videoConfig.fps.value) ?: return false
        val imageLayer = styleTextLayer.copy(
                transform = styleTextLayer.transform.withSize(wxh.first.toFloat(), wxh.second.toFloat())
        )
        // The layer is saved with both the new font and the size measured for it.
        return (fillColor as LayerEditor).updateLayer(projectState.guid, layerId2, imageLayer)
    }

    /**
     * Sets the text of the text layer [subTitleLayerId] to [animationName] (stored as unicode
     * escapes in the content), drawing its emoji first, and resizes the layer to the text's new
     * measured size.
     */
    suspend fun applyTextAnimation(
            videoLayerId: String,
            subTitleLayerId: String,
            animationName: String
    ): Boolean {
        // Requires the layout set by the third constructor, where curveRepository holds the
        // ProjectManageRepository.
        val videoConfig = (curveRepository as ProjectManageRepository).projectConfig().flow.value
        val projectState = (editingRepository as ProjectEditingRepository).findComposition(videoLayerId) ?: return false
        val layer = projectState.findLayer(subTitleLayerId) ?: return false
        val oldContent = layer.content as? TextContent ?: return false
        val animationFile = extractEmojis(animationName)
        // The text's emoji are drawn (each one not drawn yet) before the text is set.
        if (animationFile.isNotEmpty()) {
            val emojiRepository = projectManageRepository as EmojiRepository
            // Each emoji whose stored path is null or empty is loaded, with the emoji passed as
            // both arguments.
            animationFile.forEach { if (emojiRepository.getEmojiPath(it).isNullOrEmpty()) emojiRepository.loadEmoji(it, it) }
        }
        val animationSpec = TextStyleValue(animationName.mapCharsToString(), 1)
        val textStyleLayer = layer.copy(
                content = oldContent.copy(
                        content = animationSpec
                )
        )
        // The text is measured with the new content, and a null measurement returns false before
        // anything is saved.
        val wxh = (keyframeResolver as KeyFrameResolver).computeOffset(textStyleLayer, videoConfig.fps.value) ?: return false
        val imageLayer = textStyleLayer.copy(
                transform = textStyleLayer.transform.withSize(wxh.first.toFloat(), wxh.second.toFloat())
        )
        // videoLayerId serves as the project id here, as it did in findComposition above.
        return (fillColor as LayerEditor).updateLayer(videoLayerId, layer.guid, imageLayer)
    }

    /**
     * Fetches the purchase detainment info from the server and saves it
     * (PurchaseDetainmentLambda); a failed fetch leaves the saved info as it was.
     */
    suspend fun refresh() = PurchaseDetainmentLambda(this)()

    /** Field [fillColor] under the name that the detainment, import and resolver callers read. */
    var frameCalculator: Any?
        get() = fillColor
        set(value) { fillColor = value }

    /** Field [keyframeResolver] under the name that the detainment and import callers read. */
    var frameProvider: Any?
        get() = keyframeResolver
        set(value) { keyframeResolver = value }

    /** The dispatcher that the detainment info is saved on. */
    val dispatcher: CoroutineDispatcher
        get() = keyframeResolver as CoroutineDispatcher

    /** Saves [info] as JSON to the detainment data source (SavePurchaseDetainmentLambda). */
    suspend fun saveDetainmentInfo(info: PurchaseDetainmentInfo) = SavePurchaseDetainmentLambda(this, info)()

    // The resource picker page's role (ResourcePickerFragment): projectManageRepository is the
    // activity, editingRepository its MediaPermissionHandler, curveRepository the launcher of the
    // system picker (CustomMediaPickerContract).

    /** The kind of file the system picker offers. */
    var presetType: com.renbenix.cyvevia.mediapicker.MediaPicker.PresetType =
        com.renbenix.cyvevia.mediapicker.MediaPicker.PresetType.ImageAndAudio

    /** Told the picked file. */
    var onFilePathsReceived: ((android.net.Uri) -> Unit)? = null

    /** Opens the system picker when media access is given, else asks for access (a grant opens it). */
    fun pick() {
        // editingRepository must hold the MediaPermissionHandler, or the cast throws
        // ClassCastException.
        val handler = editingRepository as com.renbenix.cyvevia.devicepermissionmanagement.MediaPermissionHandler
        if (handler.hasAccess) launchPicker() else handler.requestPermission()
    }

    /** Opens the system picker for [presetType]. */
    @Suppress("UNCHECKED_CAST")
    fun launchPicker() {
        (curveRepository as androidx.activity.result.ActivityResultLauncher<com.renbenix.cyvevia.mediapicker.MediaPicker.PresetType>)
            .launch(presetType)
    }

    /** The system picker's answer: a picked file goes to [onFilePathsReceived]; a cancel does nothing. */
    fun onResult(result: android.net.Uri?) {
        // A null result from a cancelled pick, or a null callback, makes this a no-op.
        result?.let { onFilePathsReceived?.invoke(it) }
    }
}
