/*
 * Routes many unrelated callback and helper interfaces through one class: each constructor stores
 * a numeric kind and a single target object, and every method casts target to the type it needs. A
 * method therefore works only on a delegate built with a matching target, and any other target
 * fails at the cast. Among the methods, only the player callbacks branch on kind; the rest choose
 * their behaviour by what target holds. Some targets pair up: the JSON constructor and
 * serializeToJson read and write the same key-value map, and awaitOrStart relies on the
 * AtomicReference that constructor(kind) creates. The companion holds stateless helpers for file
 * formats and SVG lookup, and a private helper computes the decode sample size for composeMosaic.
 */
package ai.cyvevia.video.editor.text.usecase

import ai.cyvevia.thirdauthclientbase.proxy.AuthProxyResultEventDispatcherFragment
import ai.cyvevia.video.R
import ai.cyvevia.video.album.view.VideoInterceptPopView
import ai.cyvevia.video.editor.preset.PresetHelper2
import ai.cyvevia.video.gifencoder.`GifGenerator2$StateCallback`
import ai.cyvevia.video.initialize.InitializeProjectFragment
import ai.cyvevia.video.login.view.DefaultLoginFragment
import ai.cyvevia.video.privacy.DeferInitManager
import ai.cyvevia.video.qrscan.view.AlbumLambda as AlbumCallback
import ai.cyvevia.video.qrscan.view.AlbumClickListener
import ai.cyvevia.video.qrscan.view.AlbumFragment
import ai.cyvevia.video.settings.ILinkClickCallback
import ai.cyvevia.video.template.dialog.detail.TemplateDetailDialog
import ai.cyvevia.video.vip.state.VipStateActivity
import ai.cyvevia.video.vip.state.VipStateUIStrategy

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.viewModelScope

import com.bumptech.glide.load.Option
import com.google.common.base.Function
import com.google.common.collect.ImmutableMap
import com.google.common.collect.Table
import com.google.firebase.crashlytics.internal.common.A
import com.huawei.hmf.tasks.OnCompleteListener
import com.huawei.hmf.tasks.OnFailureListener
import com.renbenix.cyvevia.devicepermissionmanagement.PermissionStatus
import com.renbenix.cyvevia.devicepermissionmanagement.listener.MediaPermissionResultListener
import com.renbenix.cyvevia.model.domain.Vector2
import com.renbenix.cyvevia.uiwidget.R as UiWidgetR
import com.renbenix.cyvevia.uiwidgetModule.player.Listener
import com.renbenix.cyvevia.util.extensions.ContextUtils as Dimensions
import com.renbenix.cyvevia.util.utils.LegacyKeyboardUtils

import log.AppLogger as CrashReporting


import com.huawei.hmf.tasks.Task as BaseTask
import hmftaskimpl.CompletableTask
import hmftaskimpl.TaskCompletionRelay

import convert.loadResourceInto

import java.io.File
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReentrantLock

import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaPackageFragmentProvider as PackageFragmentProvider

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClass
import kotlin.reflect.jvm.internal.impl.load.java.structure.LightClassOriginKind
import kotlin.reflect.jvm.internal.impl.storage.SimpleLock

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

import app.evnolia.EditorHelper as MediaConfig

import org.json.JSONArray
import org.w3c.dom.Element
import org.w3c.dom.Node
import org.w3c.dom.NodeList

import permissiondialog.PermissionDialogs

import us.cyvevia.video.devicelanguage.DefaultFontProvider
import us.cyvevia.video.mediaexplorer.MediaExplorer
import us.renbenix.cyvevia.repository.CloudProjectRepository
import us.renbenix.cyvevia.repository.font.FontRepository
import us.renbenix.cyvevia.repository.shape.ShapeRepository

/**
 * Shared callback implementation; [kind] selects the behaviour and [target] holds the object it works on.
 */
open class ComponentDelegate : LegacyKeyboardUtils.LegacyKeyboardCallback,
    MediaPermissionResultListener, ILinkClickCallback, DeferInitManager.DeferInitResultCallback, Listener,
    VipStateUIStrategy, Option.CacheKeyUpdater<Any?>,
    Function<Any?, Any?>, OnFailureListener, OnCompleteListener<Any?>,
    SimpleLock, `GifGenerator2$StateCallback` {

    /**
     * Set once by each constructor. Only onPlayWhenReadyChanged, onPlayingChanged and
     * onPositionChanged read it, treating 9 as the template dialog and any other value as the
     * intercept pop view.
     */
    @JvmField
    val kind: Int

    /**
     * Mutable and untyped. Each method casts it to one type, so replacing it with an object of
     * another type makes that method fail at the cast.
     */
    @JvmField
    var target: Any? = null

    /** The default font provider that the font use case's delegate (kind 0) holds. */
    val fontProvider: Any? get() = target

    /**
     * Pairs an arbitrary target with an explicit kind, and does not check that they match. For
     * example, kind 9 must come with a TemplateDetailDialog for the player callbacks to work.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Reads a JSON array of two-element arrays into an ordered map, the reverse of
     * serializeToJson. For example, [["a","1"],["b","2"]] gives a→1 then b→2. A repeated key keeps
     * its first position but takes the later value.
     */
    constructor(json: String) {
        kind = 18
        target = LinkedHashMap<String, String>()
        try {
            val array = JSONArray(json)
            for (i in 0 until array.length()) {
                val entry = array.getJSONArray(i)
                (target as LinkedHashMap<String, String>)[entry.getString(0)] = entry.getString(1)
            }
        } catch (e: Throwable) {
            // Parsing stops at the first bad entry, and the entries read before it stay in the
            // map.
            CrashReporting.crashlytics().recordException(e)
        }
    }

    /**
     * The context is not stored; only the repository becomes target, which composeMosaic uses for
     * the upload.
     */
    constructor(context: Context, cloudProjectRepository: CloudProjectRepository) {
        kind = 27
        target = cloudProjectRepository
    }

    /**
     * Only the media explorer is kept; the other two arguments are not stored.
     */
    constructor(mediaExplorer: MediaExplorer, mediaConfig: MediaConfig, crashlyticsComponent: A) {
        kind = 21
        target = mediaExplorer
    }

    /**
     * Looks up the dispatcher fragment by tag first, so that building more delegates on the same
     * manager shares the fragment that is already attached.
     */
    constructor(supportFragmentManager: FragmentManager) {
        kind = 17
        var fragment = supportFragmentManager.findFragmentByTag("proxy_auth_result_event_dispatcher") as AuthProxyResultEventDispatcherFragment?
        if (fragment == null) {
            fragment = AuthProxyResultEventDispatcherFragment()
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state, but the add is then not part of the saved state.
            supportFragmentManager.beginTransaction().add(fragment, "proxy_auth_result_event_dispatcher").commitAllowingStateLoss()
        }
        target = fragment
    }

    constructor(defaultFontProvider: DefaultFontProvider) {
        kind = 0
        target = defaultFontProvider
    }

    /**
     * 13 holds the 4-byte buffer used by update, 16 an empty map (Guava's type-table role, which
     * the program never reaches) and 18 the map used by serializeToJson. 11 leaves target null.
     */
    constructor(kind: Int) {
        // The value chosen here fixes target's type for the lifetime of the delegate, because no
        // method of this class reassigns it.
        this.kind = kind
        when (kind) {
            11 -> {}
            // Four bytes are exactly one Int, which update writes at position 0 on every call.
            13 -> target = ByteBuffer.allocate(4)
            16 -> target = ImmutableMap.of<Any, Any>()
            18 -> target = LinkedHashMap<Any?, Any?>()
            else -> target = AtomicReference<Any?>(null)
        }
    }

    constructor(shapeRepository: ShapeRepository) {
        kind = 25
        target = shapeRepository
    }

    constructor(fontRepository: FontRepository) {
        kind = 1
        target = fontRepository
    }

    private fun setFlag(value: Boolean) {}

    private fun setIndex(value: Int) {}

    private fun setCount(value: Int) {}

    private fun setTimestamp(value: Long) {}

    private fun setEnabled(value: Boolean) {}

    /**
     * Returns the Deferred already stored in target and awaits it, so block runs only when none is
     * stored yet. The new Deferred is a child of this call's coroutineScope, and callers that come
     * while it runs await that same result; once it ends, the next call runs its own block. Needs
     * target to be an AtomicReference, which constructor(kind)
     * creates for any kind other than 11, 13, 16 and 18.
     */
    suspend fun awaitOrStart(block: suspend () -> Any?): Any? {
        // Fast path: a run is already in flight, so the caller joins it instead of starting block.
        val deferred = (target as AtomicReference<Deferred<Any?>?>).get()
        if (deferred != null) {
            return deferred.await()
        }
        return coroutineScope {
            // LAZY keeps block from running until this Deferred has won the slot below, so a
            // losing racer never starts any work.
            val started = async(start = CoroutineStart.LAZY) { block() }
            if (!(target as AtomicReference<Deferred<Any?>?>).compareAndSet(null, started)) {
                started.cancel()
                // Another caller stored its Deferred between the read and the swap. Recursing
                // reads that Deferred and awaits it.
                return@coroutineScope awaitOrStart(block)
            }
            // Runs on success, failure and cancellation alike, and clears the slot only if it
            // still holds this Deferred. A failed run is therefore not served to later callers.
            started.invokeOnCompletion { (target as AtomicReference<Deferred<Any?>?>).compareAndSet(started, null) }
            // This await also starts the lazy coroutine. An exception from block reaches this
            // caller and every joined caller.
            started.await()
        }
    }

    /**
     * Resolves a Java class recursively. A nested class is looked up in the inner-class scope of
     * its resolved outer class, and a top-level class in the first package fragment for its parent
     * package. For example, a.b.Outer.Inner resolves a.b.Outer in package a.b, then finds Inner
     * inside it.
     */
    fun resolveClassDescriptor(jc: JavaClass): ClassDescriptor? {
        val fqName = jc.fqName
        if (LightClassOriginKind.SOURCE != null) {
            val outer = jc.outerClass
            if (outer != null) {
                // If the outer class cannot be resolved, scope is null and the method falls
                // through to return null.
                val scope = resolveClassDescriptor(outer)?.unsubstitutedInnerClassesScope
                val result = scope?.getContributedClassifier(jc.name, NoLookupLocation.FROM_JAVA_LOADER)
                if (result is ClassDescriptor) {
                    return result
                }
            } else {
                // A class without a fully qualified name, or a package with no fragment, yields
                // null. target must be the package fragment provider.
                val fragment = (target as PackageFragmentProvider).getPackageFragments(fqName?.parent() ?: return null).firstOrNull()
                if (fragment != null) {
                    // The as? cast turns a classifier that is not a class descriptor into null.
                    return fragment.getMemberScope().getContributedClassifier(jc.name, NoLookupLocation.FROM_JAVA_LOADER) as? ClassDescriptor
                }
            }
        }
        return null
    }

    fun applyPreset(value: Any?): Any? {
        return (target as PresetHelper2).apply(value)
    }

    /**
     * target must be a ReentrantLock, passed through the generic constructor. Every lock call
     * needs a matching unlock on the same thread.
     */
    override fun lock() {
        (target as ReentrantLock).lock()
    }

    override fun unlock() {
        (target as ReentrantLock).unlock()
    }

    /**
     * Draws W×H images row by row into one bitmap, each fitted and centred inside a cellSpan-pixel
     * square, then uploads the result as the project's cover. sources needs at least W×H paths.
     * For gridSize (3, 2) and cellSpan 200, the bitmap is 600×400 and sources[5] lands at (400,
     * 200).
     */
    suspend fun composeMosaic(
        projectId: String,
        sources: List<String>,
        gridSize: Vector2,
        cellSpan: Int
    ): Any? {
        // The grid dimensions are truncated, so a coordinate of 2.9 gives two cells.
        val W = gridSize.x.toInt()
        val H = gridSize.y.toInt()

        val mosaic = android.graphics.Bitmap.createBitmap(
            W * cellSpan,
            H * cellSpan,
            android.graphics.Bitmap.Config.ARGB_8888
        )
        val canvas = android.graphics.Canvas(mosaic)

        var index = 0
        for (row in 0 until H) {
            for (col in 0 until W) {
                val startX = (col * cellSpan).toFloat()
                val startY = (row * cellSpan).toFloat()

                val filePath = sources[index]

                // 解码图片并保持宽高比
                val options = android.graphics.BitmapFactory.Options().apply {
                    inJustDecodeBounds = true
                }
                android.graphics.BitmapFactory.decodeFile(filePath, options)

                val imageWidth = options.outWidth
                val imageHeight = options.outHeight

                // 计算保持宽高比的缩放尺寸
                val scaledSize = java.lang.Math.max(imageWidth, imageHeight)
                // The longer side is scaled to cellSpan. For example, a 4000×3000 image with
                // cellSpan 200 gets a scale of 0.05 and a size of 200×150.
                val scale = cellSpan.toFloat() / scaledSize.toFloat()
                val scaledWidth = (imageWidth * scale).toInt()
                val scaledHeight = (imageHeight * scale).toInt()

                // 解码并缩放图片
                options.inJustDecodeBounds = false
                // options still holds the bounds from the first pass. The 4000×3000 example gives
                // max(4000/200, 3000/150) = 20.
                val inSampleSize = calculateInSampleSize(options, scaledWidth, scaledHeight)
                options.inSampleSize = inSampleSize

                val decodedBitmap = android.graphics.BitmapFactory.decodeFile(filePath, options)
                // The sampled decode only roughly matches the target size, so this rescale makes
                // it exactly scaledWidth×scaledHeight.
                val scaledBitmap = android.graphics.Bitmap.createScaledBitmap(decodedBitmap, scaledWidth, scaledHeight, true)

                // 创建一个正方形的背景，用于居中放置缩放后的图片
                val tempBitmap = android.graphics.Bitmap.createBitmap(cellSpan, cellSpan, android.graphics.Bitmap.Config.ARGB_8888)
                // Keeps the margins around a non-square image transparent in the final mosaic.
                tempBitmap.eraseColor(android.graphics.Color.TRANSPARENT)
                val tempCanvas = android.graphics.Canvas(tempBitmap)

                // 计算居中位置
                val offsetX = (cellSpan - scaledWidth) / 2
                // In the 200×150 example, offsetX is 0 and offsetY is 25, which centres the image
                // vertically.
                val offsetY = (cellSpan - scaledHeight) / 2

                // 绘制缩放后的图片到临时画布上，保持原始宽高比
                tempCanvas.drawBitmap(scaledBitmap, offsetX.toFloat(), offsetY.toFloat(), null)

                // 将临时图片绘制到马赛克画布上
                canvas.drawBitmap(
                    tempBitmap,
                    startX,
                    startY,
                    null
                )
                // Row-major order: cell (row, col) always takes sources[row * W + col].
                index++
            }
        }

        // A failed upload yields null
        return (target as CloudProjectRepository).uploadCover(projectId, mosaic).getOrNull()
    }

    /**
     * Inserts forText into the learn-about string resource, using the activity in target.
     */
    override fun formatLearnAbout(forText: String): String {
        return (target as VipStateActivity).getString(R.string.str_svip_learn_about_forever, forText)
    }

    /**
     * target must be the AlbumFragment. It shows the permission dialog, reveals the permission
     * layout with a button that asks again, and stops the running album collection.
     */
    override fun onDenied() {
        val fragment = target as AlbumFragment
        val activity: FragmentActivity = fragment.requireActivity()
        PermissionDialogs.showMediaPermissionDialog(
            activity,
            AlbumCallback(fragment, 3),
            null,
            AlbumCallback(fragment, 4),
            2
        )
        fragment.binding.permissionLayout.visibility = View.VISIBLE
        fragment.binding.permissionButton.setOnClickListener(AlbumClickListener(fragment, 2))
        fragment.updateScanButtonVisibility()
        // Cancelling the collection job stops album loading while access is denied; onGranted and
        // onStatusChanged restart it.
        fragment.collectJob?.cancel(null)
    }

    override fun onGranted() {
        val fragment = target as AlbumFragment
        // The permission layout is the album's only banner; hiding it clears the denied state.
        fragment.binding.permissionLayout.visibility = View.GONE
        fragment.updateScanButtonVisibility()
        // Collection starts only after the layout is hidden, which mirrors the order in
        // onStatusChanged.
        fragment.startCollectingAlbums()
    }

    /**
     * The UI strategy values are fixed for the SVIP state screen. Only secondaryColor, headerView,
     * stateText and formatLearnAbout read target, which must be the VipStateActivity.
     */
    override val backgroundRes get() = R.drawable.bg_12_radius_stroke_1dp_trans_10

    override val buttonTextColor get() = Dimensions.dpToPx(300)

    override val primaryColor get() = Color.WHITE

    override val secondaryColor get() = (target as VipStateActivity).getColor(UiWidgetR.color.white_trans_40)

    override val textColor get() = Color.parseColor("#10061A")

    override val gradientTopColor get() = Color.TRANSPARENT

    override val gradientBottomColor get() = Color.TRANSPARENT

    /**
     * Each read builds a new image view, so callers should add the result once rather than read it
     * repeatedly.
     */
    override val headerView: View get() {
        val activity = target as VipStateActivity
        return AppCompatImageView(activity).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            loadResourceInto(R.drawable.bg_subscribe_svip)
        }
    }

    override val iconRes get() = R.drawable.icon_svip_yearly

    override val stateText: String get() {
        val activity = target as VipStateActivity
        return activity.getString(R.string.str_svip_state)
    }

    override val titleImageRes get() = R.drawable.icon_svip_yearly_text

    override val isBadgeVisible: Boolean get() {
        return false
    }

    override val isCardVisible: Boolean get() {
        return false
    }

    override fun onKeyboardHeightChanged(height: Int) {
        // Any positive height means the keyboard is open; 0 (closed) clears the inputs' focus.
        val keyboardOpen = height > 0
        (target as InitializeProjectFragment).setFocusState(keyboardOpen)
    }

    /**
     * Writes each map entry as a two-element array in iteration order. For example, a→1 becomes
     * [["a","1"]]. Any error is recorded and turned into an empty array.
     */
    fun serializeToJson(): String {
        return try {
            JSONArray().apply {
                for ((key, value) in target as LinkedHashMap<*, *>) {
                    JSONArray().apply {
                        put(key).put(value)
                    }.also { put(it) }
                }
            }.toString()
        } catch (t: Throwable) {
            CrashReporting.crashlytics().recordException(t)
            JSONArray().toString()
        }
    }

    /**
     * Clears the pending login before launching the request in the view model's scope, so the
     * request is cancelled if that view model is cleared.
     */
    fun onLoginRequired() {
        val fragment = target as DefaultLoginFragment
        fragment.viewModel.setPendingLogin(null)
        val model = fragment.viewModel
        model.viewModelScope.launch {
            model.requestLogin()
        }
    }

    /**
     * Forwards the state to the view model in its own scope, so the fragment does not run it
     * itself.
     */
    fun onLoginStateChanged(state: Int) {
        val fragment = target as DefaultLoginFragment
        val model = fragment.viewModel
        model.viewModelScope.launch {
            model.handleLoginState(state)
        }
    }

    /**
     * For kinds other than 9, each switch to play-when-ready seeks back to the view's start time.
     * A failed seek is recorded and does not throw.
     */
    override fun onPlayWhenReadyChanged(playWhenReady: Boolean) {
        when (kind) {
            9 -> {}
            else -> {
                if (playWhenReady) {
                    val view = target as VideoInterceptPopView
                    val position = view.startTime
                    if (!view.player.seekTo(position)) {
                        CrashReporting.crashlytics()
                            .recordException(Exception("ExoPlayer seek failed, please refer to the log for details"))
                    }
                }
            }
        }
    }

    /**
     * Playback state changes are ignored for every kind.
     */
    override fun onPlaybackStateChanged(playbackState: Int) { }

    /**
     * Only kind 9 reacts: the play icon shows while the video is not playing and hides once it
     * plays.
     */
    override fun onPlayingChanged(show: Boolean) {
        when (kind) {
            9 -> {
                val dialog = target as TemplateDetailDialog
                val iconPlay: View = dialog.binding.iconPlay
                iconPlay.visibility = if (!show) View.VISIBLE else View.GONE
            }
            else -> {}
        }
    }

    override fun onPositionChanged(position: Long) {
        when (kind) {
            9 -> {}
            else -> {
                val view = target as VideoInterceptPopView
                val binding = view.binding
                // hasStarted makes the reveal happen only once. A position of 0 leaves the player
                // view hidden until playback advances. (The pop view has no cover view to fade.)
                if (position > 0L && !view.hasStarted) {
                    binding.vvVideo.visibility = View.VISIBLE
                    view.hasStarted = true
                }
            }
        }
    }

    /**
     * Feeds the key bytes, then the value as a 4-byte big-endian Int, into the digest. For
     * example, 256 adds 00 00 01 00. A null value returns before anything is added, not even the
     * key.
     */
    override fun update(keyBytes: ByteArray, value: Any, messageDigest: MessageDigest) {
        val size = value as Int? ?: return
        messageDigest.update(keyBytes)
        val buffer = target as ByteBuffer
        // The 4-byte buffer is shared by all callers of this delegate, so the reset and write must
        // not interleave across threads.
        synchronized(buffer) {
            (buffer as Buffer).position(0)
            messageDigest.update(buffer.putInt(size).array())
        }
    }

    /**
     * Same outcomes as onGranted and onDenied, but no dialog is shown, and on denial the scan
     * button visibility is left as it is.
     */
    override fun onStatusChanged(currentStatus: PermissionStatus) {
        val fragment = target as AlbumFragment
        if (currentStatus.canAccessMedia()) {
            fragment.binding.permissionLayout.visibility = View.GONE
            fragment.updateScanButtonVisibility()
            fragment.startCollectingAlbums()
        } else {
            fragment.binding.permissionLayout.visibility = View.VISIBLE
            fragment.binding.permissionButton.setOnClickListener(AlbumClickListener(fragment, 2))
            fragment.collectJob?.cancel(null)
        }
    }

    /**
     * Returns Guava's column view for the key: a map from row key to value, which is empty when
     * the column is absent.
     */
    override fun apply(input: Any?): Any? {
        return (target as Table<Any?, Any?, Any?>).column(input)
    }

    /**
     * Copies the outcome of a finished task onto the relay's task. Success is checked first, then
     * cancellation, and any other end passes on the exception. A task that has not succeeded must
     * be a CompletableTask for the cancel check.
     */
    override fun onComplete(task: BaseTask<Any?>) {
        val relay = target as TaskCompletionRelay
        if (task.isSuccessful) {
            relay.task.setResult(task.result)
            return
        }
        val canceled = (task as CompletableTask).canceled
        val pendingTask = relay.task
        if (canceled) {
            pendingTask.cancel()
            return
        }
        pendingTask.setException(task.exception)
    }

    /**
     * target must be the CompletableTask that receives the failure.
     */
    override fun onFailure(e: Exception) {
        (target as CompletableTask).setException(e)
    }

    companion object {
        /**
         * Chooses the format from target's file extension, ignoring case. For example, photo.JPG
         * gives JPEG, while png, any other extension or none gives PNG.
         */
        @JvmStatic
        fun getCompressFormat(delegate: ComponentDelegate): Bitmap.CompressFormat {
            return when ((delegate.target as File).extension.lowercase(Locale.ROOT)) {
                "jpg", "jpeg" -> Bitmap.CompressFormat.JPEG
                "png" -> Bitmap.CompressFormat.PNG
                else -> Bitmap.CompressFormat.PNG
            }
        }

        /**
         * Depth-first search in document order that returns the first element whose tag is exactly
         * svg, the given element included. For example, in <div><p/><g><svg/></g></div>, p has no
         * match and the search continues into g.
         */
        @JvmStatic
        fun findSvgElement(element: Element): Element {
            // 查找主SVG元素
            if (element.tagName == "svg") return element

            val childNodes: NodeList = element.childNodes
            for (i in 0 until childNodes.length) {
                val node: Node = childNodes.item(i)
                if (node is Element) {
                    // A child without an svg element must not stop the search of its siblings
                    val svgElement = try {
                        findSvgElement(node)
                    } catch (e: IllegalArgumentException) {
                        null
                    }
                    if (svgElement != null && svgElement.tagName == "svg") return svgElement
                }
            }
            // Reached only when neither the element nor any descendant matches. Nested calls catch
            // this exception so their siblings are still searched.
            throw IllegalArgumentException("SVG element not found")
        }
    }
}

// 计算图片采样大小的辅助函数
private fun calculateInSampleSize(options: android.graphics.BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
    // Both requested sizes act as divisors when the image is larger, so they must be positive
    // then. An image already within both limits keeps 1, and integer division truncates, so
    // 450/200 gives 2.
    val height = options.outHeight
    val width = options.outWidth
    var inSampleSize = 1

    if (width > reqWidth || height > reqHeight) {
        inSampleSize = java.lang.Math.max(width / reqWidth, height / reqHeight)
    }

    return inSampleSize
}
