/*
 * Routes a two-argument callback to one of 23 behaviours chosen by kind. Kinds 0 to 21 each have
 * their own branch, and any other value falls through to the HSL colour-list branch. The object
 * held in elementKey is cast to whatever that branch expects: a view, adapter, view model,
 * fragment, decoder, collector, callback or language string. p1 and p2 are cast the same way. The
 * instance keeps no state of its own; branches only read and mutate fields on the objects they
 * receive. It is built once with a key and kind and can then be invoked any number of times, for
 * example as a listener or a comparator.
 */
package app.editor.dispatch

import android.opengl.EGL14
import android.opengl.GLES20
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.renbenix.cyvevia.util.extensions.VibrationType
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import us.renbenix.cyvevia.repository.font.FontInfo
import ai.cyvevia.video.album.ui.EglErrorClearer as DecodeFbo
import ai.cyvevia.video.editor.BasePlayerViewModel
import ai.cyvevia.video.editor.EditorViewModel
import ai.cyvevia.video.editor.curve.CurveFunctionView
import ai.cyvevia.video.editor.curve.adapter.CurveAdapter
import ai.cyvevia.video.editor.curve.view.CurveListView
import ai.cyvevia.video.editor.effect.view.ChannelConfigAdapter
import ai.cyvevia.video.editor.effect.view.EffectParamColorListAdapter
import ai.cyvevia.video.editor.effect.view.hsl.widget.HSLParamColorListAdapter
import ai.cyvevia.video.editor.preset.PresetHelper
import ai.cyvevia.video.editor.text.adapter.FontListAdapter
import ai.cyvevia.video.editor.trackpanel.timeline.LayerOpDirection
import ai.cyvevia.video.editor.trackpanel2.common.Direction
import ai.cyvevia.video.editor.trackpanel2.common.LongPressMode
import ai.cyvevia.video.editor.transform.TransformFunctionView
import ai.cyvevia.video.home.HomeFragment
import ai.cyvevia.video.home.markProjectErrorDraft
import ai.cyvevia.video.initialize.InitializeProjectFragment
import ai.cyvevia.video.login.ThirdAuthLoginFragment
import ai.cyvevia.video.login.uistate.LoginResult
import ai.cyvevia.video.qrscan.view.AlbumFragment
import compat.SdkCompat
import curve.CurveModel
import app.decode.VideoFrameDecoder
import app.effects.ColorItem
import app.effects.EffectParamListIntValueModel
import egl.SurfaceRegistry
import app.cyvevia.action.IntentExtras
import app.font.ui.FontPackageUI
import album2.GalleryImageItem
import log.AppLogger
import labelcolor.FrameLabelColorPopup
import qrscan.job.AlbumQrDecoder
import app.ratio.RatioPresentData
import app.helper.AppHelper.vibrate
import hittest.HandleHitResult
import track.FrameHitResult
import reverse.video.VideoTransformer

// Two-argument callback that dispatches on kind to the handler bound to elementKey.
class SwitchFunction2(
    val elementKey: Any?,
    val kind: Int
) : Function2<Any?, Any?, Any?> {

    // Font comparator for the given language (kind 8).
    constructor(presetHelper: PresetHelper, language: String) : this(language, 8)

    /**
     * Each branch casts elementKey, p1 and p2 with as, so a value of the wrong type throws
     * ClassCastException. Most branches return Unit. Kind 8 returns an Int ordering for sorting,
     * and kind 18 returns the running count.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                // Long press: pick the mode from the hit target and vibrate
                val handler = elementKey as TrackGestureHandler
                val x = p1 as Float
                val y = p2 as Float
                // The mode is chosen only while it is still NONE, so one press sets it once and
                // later calls in the same press change nothing. A null hit or an unlisted hit type
                // leaves it NONE without vibrating.
                if (handler.longPressMode == LongPressMode.NONE) {
                    val hit = handler.listener?.hitTest(x, y)
                    when {
                        hit is HandleHitResult -> {
                            handler.longPressMode = LongPressMode.TRACK
                            handler.view.vibrate(VibrationType.LONG_PRESS)
                        }
                        hit is LayerHitResult -> {
                            handler.longPressMode = LongPressMode.LAYER
                            handler.view.vibrate(VibrationType.LONG_PRESS)
                        }
                        hit is KnobHitResult -> {
                            // Only Direction.START maps to KNOB_START; every other direction
                            // becomes KNOB_END.
                            handler.longPressMode = if (hit.direction == Direction.START) {
                                LongPressMode.KNOB_START
                            } else {
                                LongPressMode.KNOB_END
                            }
                            handler.view.vibrate(VibrationType.LONG_PRESS)
                        }
                        hit is FrameHitResult -> {
                            handler.longPressMode = LongPressMode.KEYFRAME
                            handler.view.vibrate(VibrationType.LONG_PRESS)
                        }
                    }
                }
                return Unit
            }
            1 -> {
                val view = elementKey as TransformFunctionView
                val toValue = p1 as Int
                val fromValue = p2 as Int
                // The arguments are passed in the order they arrive, p1 first as toValue and p2
                // second as fromValue.
                view.notifyKeyFrameRangeChanged(toValue, fromValue)
                return Unit
            }
            2 -> {
                // CurveFunctionView — curve item selected
                val view = elementKey as CurveFunctionView
                val position = p1 as Int
                val curve = p2 as CurveModel
                // The listener is told before the category changes, so it still sees the category
                // that was current when the item was clicked.
                view.listener?.onCurveItemClicked(view.currentCurveCategory, position, curve)
                val curveCategory = view.currentCurveCategory
                // A negative position, such as -1, still notifies the listener and refreshes the
                // Bezier button, but leaves category unchanged.
                if (position >= 0) {
                    view.category = curveCategory
                }
                view.updateBezierButton()
                return Unit
            }
            3 -> {
                // CurveAdapter — item click dispatch
                val adapter = elementKey as CurveAdapter
                // The position comes from p2, and p1 is ignored. It must index currentList, or the
                // lookup throws.
                val position = p2 as Int
                // Clicking the item that is already selected is a no-op, so the listener fires
                // only when the selection actually moves.
                if (position != adapter.selectedPosition) {
                    adapter.listener?.invoke(position, adapter.currentList[position])
                }
                return Unit
            }
            4 -> {
                // BasePlayerViewModel — GL cleanup of the renderer and texture
                val vm = elementKey as BasePlayerViewModel
                val track = vm.track
                if (track != null) {
                    // The program is deleted while the renderer's context is presumably still in
                    // use, before the surfaces are unbound below.
                    GLES20.glDeleteProgram(track.program)
                    val mEglDisplay = track.eglDisplay
                    // Binding EGL_NO_SURFACE for both draw and read keeps the context current
                    // while releasing the window surface, so it is no longer bound when
                    // eglDestroySurface runs next.
                    EGL14.eglMakeCurrent(mEglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, track.eglContext)
                    val surface = track.surface
                    // The handle is captured before destruction so the log line can still name it
                    // afterwards.
                    val nativeHandle = surface.nativeHandle
                    val result = EGL14.eglDestroySurface(mEglDisplay, surface)
                    // The registry entry is removed and the count reported only when EGL confirms
                    // destruction. On failure the entry stays in windowSurfaces.
                    if (result) {
                        SurfaceRegistry.windowSurfaces.remove(surface.nativeHandle.toString())
                        FirebaseCrashlytics.getInstance().log("Texture2DSurfaceRenderer destroy WindowSurface: $nativeHandle")
                        FirebaseCrashlytics.getInstance().setCustomKey("WindowSurfaceCount", SurfaceRegistry.windowSurfaces.size)
                    }
                }
                // track is cleared whether or not it was set, so a second call skips the EGL work
                // entirely.
                vm.track = null
                // Unbinding unit 0's 2D texture first means the texture is not bound when it is
                // deleted.
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
                val texId = vm.selectedTrack
                GLES20.glDeleteTextures(1, intArrayOf(texId), 0)
                // -1 marks that no texture id is held. A repeat call then passes -1 to
                // glDeleteTextures rather than an id that may have been reused.
                vm.selectedTrack = -1
                return Unit
            }
            5 -> {
                // Forwards the position with the inverted flag
                @Suppress("UNCHECKED_CAST")
                val callback = elementKey as Function2<Int, Boolean, Any?>?
                val key = p1 as Int
                val newValue = p2 as Boolean
                // Example: receiving (3, true) calls the callback with (3, false). A null callback
                // is skipped.
                callback?.invoke(key, !newValue)
                return Unit
            }
            6 -> {
                val vm = elementKey as EditorViewModel
                val entityId = p1 as String
                val direction = p2 as LayerOpDirection
                // Only START refreshes the entity from its layer; any other direction updates its
                // time with false as the second argument.
                if (direction == LayerOpDirection.START) {
                    vm.updateEntityFromLayer(entityId)
                } else {
                    vm.updateEntityTime(entityId, false)
                }
                return Unit
            }
            7 -> {
                // The player's encoder makes its EGL context current (as MultiActionFunction kind 2).
                val delegate = elementKey as BasePlayerViewModel
                // If exporter is null, nothing happens and Unit is still returned.
                delegate.exporter?.createEglContext()
                return Unit
            }
            8 -> {
                // Font comparator: fonts supporting the language come first
                val lang = elementKey as String
                val font1 = p1 as FontInfo
                val font2 = p2 as FontInfo
                val langs1 = PresetHelper.detectLanguages(font1.name)
                val langs2 = PresetHelper.detectLanguages(font2.name)
                val contains1 = langs1.contains(lang)
                val contains2 = langs2.contains(lang)
                // The result is negative when only font1 supports the language, positive when only
                // font2 does, and zero when both or neither do. Example: lang in langs1 but not
                // langs2 gives -1, so font1 sorts first. Ties keep their relative order only if
                // the sort is stable.
                return when {
                    (contains1 && contains2) || (!contains1 && !contains2) -> 0
                    !contains1 -> if (contains2) 1 else font1.name.compareTo(font2.name)
                    else -> -1
                }
            }
            9 -> {
                val fragment = elementKey as HomeFragment
                val projectId = p1 as String
                val updataId = p2 as String
                val viewModel = fragment.viewModel
                // The work is launched on Dispatchers.IO in the view model's scope, so this
                // returns at once and the job is cancelled if the view model is cleared.
                viewModel.viewModelScope.launch(
                    Dispatchers.IO,
                    block = { markProjectErrorDraft(viewModel, projectId, updataId) }
                )
                return Unit
            }
            10 -> {
                val fragment = elementKey as InitializeProjectFragment
                val projectItem = p1 as RatioPresentData
                val ratioId = p2 as Int
                fragment.selectRatio(projectItem, ratioId)
                return Unit
            }
            11 -> {
                // Login result: close the dialog when completed
                val fragment = elementKey as ThirdAuthLoginFragment
                val bundle = p2 as Bundle
                // The bundle is read through IntentExtras on Android 13 or later and through the
                // "login_result" key otherwise. The safe cast on the older path yields null for a
                // value of another type. p1 is unused.
                val loginResult = if (SdkCompat.isAndroid13OrLater(bundle)) {
                    IntentExtras.getLoginResult(bundle) as LoginResult?
                } else {
                    bundle.getParcelable<Parcelable>("login_result") as? LoginResult
                }
                // A null result counts as not completed, so the dialog stays open.
                if (loginResult?.isCompleted ?: false) {
                    fragment.dismiss()
                }
                return Unit
            }
            12 -> {
                // Login result: report completion to the callback
                @Suppress("UNCHECKED_CAST")
                val callback = elementKey as Function1<Boolean, Any?>
                val bundle = p2 as Bundle
                val loginResult = if (SdkCompat.isAndroid13OrLater(bundle)) {
                    IntentExtras.getLoginResult(bundle) as LoginResult?
                } else {
                    bundle.getParcelable<Parcelable>("login_result") as? LoginResult
                }
                // A missing or wrong-typed result reports false, so the callback is always invoked
                // exactly once.
                val isCompleted = loginResult?.isCompleted ?: false
                callback.invoke(isCompleted)
                return Unit
            }
            13 -> {
                // AlbumFragment — decode the picked image
                val fragment = elementKey as AlbumFragment
                val galleryItem = p2 as GalleryImageItem
                val albumViewModel = fragment.viewModel
                val uri = galleryItem.uri
                // viewModelScope launches on the main dispatcher by default, and the decode is
                // cancelled with the album view model.
                albumViewModel.viewModelScope.launch { AlbumQrDecoder(albumViewModel, uri).decode() }
                return Unit
            }
            14 -> {
                val transformer = elementKey as VideoTransformer
                // The texture is unbound before deletion, as in kind 4. Unlike kind 4, textureId
                // is not reset here, so a second call deletes the same id again.
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
                val texIds = intArrayOf(transformer.textureId)
                GLES20.glDeleteTextures(1, texIds, 0)
                return Unit
            }
            15 -> {
                val view = elementKey as CurveListView
                val position = p1 as Int
                val curve = p2 as CurveModel
                // p1 and p2 are forwarded unchanged. A null listener makes this a no-op.
                view.onCurveClickListener?.invoke(position, curve)
                return Unit
            }
            16 -> {
                val state = elementKey as FrameLabelColorPopup
                val popupLeft = p1 as Int
                val finalBottom = p2 as Int
                state.onItemClick?.invoke(popupLeft, finalBottom)
                // isShown is cleared before dismissal, so it already reads false by the time
                // dismiss runs.
                state.isShown = false
                // The callback runs before the popup is dismissed. Reading popupWindowLazy.value
                // creates the popup if it was never built.
                state.popupWindowLazy.value.dismiss()
                return Unit
            }
            17 -> {
                // VideoFrameDecoder — release the FBO and the EGL window surface
                val decoder = elementKey as VideoFrameDecoder
                val mEglCore = decoder.frameBuffer
                // The framebuffer is deleted only if one exists. Its id is read from errorCode and
                // logged first, and then DecodeFbo.clearErrors runs.
                if (mEglCore != null) {
                    val crashlytics = AppLogger.crashlytics()
                    crashlytics.log("DecodeFBO.release glDeleteFramebuffers mFrameBuffer = ${mEglCore.errorCode}")
                    val fbo = intArrayOf(mEglCore.errorCode)
                    GLES20.glDeleteFramebuffers(1, fbo, 0)
                    DecodeFbo.clearErrors()
                }
                // Nulling frameBuffer makes a repeat call skip the deletion above.
                decoder.frameBuffer = null
                val eglWindowSurface = decoder.outputSurface
                // The window surface's context stays current with no surfaces bound before its
                // display and context fields are cleared.
                EGL14.eglMakeCurrent(eglWindowSurface.eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, eglWindowSurface.eglContext)
                eglWindowSurface.eglDisplay = null
                eglWindowSurface.eglContext = null
                // Each resource is released and its field nulled in turn, so a repeat call finds
                // null and skips the release.
                eglWindowSurface.surfaceTexture?.let { it.release(); eglWindowSurface.surfaceTexture = null }
                eglWindowSurface.textureState?.let { it.release(); eglWindowSurface.textureState = null }
                eglWindowSurface.surface?.let { it.release(); eglWindowSurface.surface = null }
                return Unit
            }
            18 -> {
                // SafeCollector context check: counts matching context elements
                // SafeCollector and ScopeCoroutine are internal to kotlinx.coroutines.
                @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
                @OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
                fun countMatching(): Int {
                    // countMatching is a fold step over the emitting coroutine context. p1 is the
                    // count so far, and p2 is the next element, compared against the element with
                    // the same key in collectContext.
                    val collector = elementKey as kotlinx.coroutines.flow.internal.SafeCollector<*>
                    var count = p1 as Int
                    val element = p2 as CoroutineContext.Element
                    val key = element.key
                    val collectElement = collector.collectContext[key]
                    // The Job key is checked by identity against the Job companion, which is also
                    // the key of every Job element.
                    if (key === Job) {
                        val collectorJob = collectElement as Job?
                        var curJob: Job? = element as Job
                        var result: Job? = null
                        // This climbs from the emitter's job through its parents, skipping
                        // ScopeCoroutine wrappers. It stops at the first job that is either the
                        // collector's job or not a ScopeCoroutine. Example: a ScopeCoroutine whose
                        // parent is the collector's job ends with result equal to collectorJob.
                        while (curJob != null) {
                            if (curJob === collectorJob || curJob !is kotlinx.coroutines.internal.ScopeCoroutine<*>) {
                                result = curJob
                                break
                            }
                            curJob = curJob.parentHandle?.parent
                        }
                        // If result differs from the collector's job, check throws
                        // IllegalStateException with this message. When the parent chain runs out,
                        // result stays null, and the check passes only if collectorJob is also
                        // null.
                        check(result === collectorJob) {
                            "Flow invariant is violated:\n" +
                                "\t\tEmission from another coroutine is detected.\n" +
                                "\t\tChild of $result, expected child of $collectorJob.\n" +
                                "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                                "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        }
                        // A Job counts toward the total only when the collector context has one
                        // too, so two contexts without jobs agree without adding to the count.
                        if (collectorJob != null) {
                            count++
                        }
                    } else if (element !== collectElement) {
                        // Any other element that is not the identical instance forces the count to
                        // Int.MIN_VALUE. Later increments of one per element keep it negative for
                        // any realistic context size.
                        count = Int.MIN_VALUE
                    } else {
                        count++
                    }
                    return count
                }
                return countMatching()
            }
            19 -> {
                // ChannelConfigAdapter — single selection on click
                val adapter = elementKey as ChannelConfigAdapter
                val model = p1 as EffectParamListIntValueModel
                val position = p2 as Int
                val items = adapter.items
                // This finds the first item flagged as selected, or -1 if none is.
                var selectedIdx = -1
                var i = 0
                while (i < items.size) {
                    if (items[i].selected) {
                        selectedIdx = i
                        break
                    }
                    i++
                }
                // The previous item is cleared and redrawn only when it differs from the clicked
                // position. Example: with item 2 selected, a click on 5 clears 2 and notifies 2
                // and then 5. A click on 2 again only renotifies 2.
                if (selectedIdx != -1 && selectedIdx != position) {
                    val prevItem = if (selectedIdx >= 0 && selectedIdx < items.size) {
                        items[selectedIdx]
                    } else {
                        null
                    }
                    prevItem?.selected = false
                    adapter.notifyItemChanged(selectedIdx)
                }
                // The flag is set on model from p1, not on items[position]. The listener still
                // fires even when the clicked item was already selected.
                model.selected = true
                adapter.notifyItemChanged(position)
                adapter.onItemClick?.invoke(model)
                return Unit
            }
            20 -> {
                // EffectParamColorListAdapter — single selection on click
                val adapter = elementKey as EffectParamColorListAdapter
                val color = p1 as ColorItem
                val position = p2 as Int
                val items = adapter.currentList
                var selectedIdx = -1
                var i = 0
                while (i < items.size) {
                    if (items[i].selected) {
                        selectedIdx = i
                        break
                    }
                    i++
                }
                // This is the same single-selection rule as kind 19, applied to currentList. With
                // nothing selected, only the clicked row is redrawn.
                if (selectedIdx != -1 && selectedIdx != position) {
                    val prevItem = adapter.currentList[selectedIdx]
                    prevItem?.selected = false
                    adapter.notifyItemChanged(selectedIdx)
                }
                color.selected = true
                adapter.notifyItemChanged(position)
                // clickListener receives the ColorItem from p1 after both rows have been notified.
                adapter.clickListener?.invoke(color)
                return Unit
            }
            21 -> {
                // FontListAdapter — item click
                val adapter = elementKey as FontListAdapter
                val callback = p1 as FontPackageUI
                // Only p1 is forwarded; p2 is ignored. A null listener makes this a no-op.
                adapter.itemListener?.invoke(callback)
                return Unit
            }
            else -> {
                // HSLParamColorListAdapter — single selection on click
                val adapter = elementKey as HSLParamColorListAdapter
                // Every kind without its own branch, negatives included, reaches here and is cast
                // to HSLParamColorListAdapter.
                val color = p1 as ColorItem
                val position = p2 as Int
                val items = adapter.currentList
                var selectedIdx = -1
                var i = 0
                while (i < items.size) {
                    if (items[i].selected) {
                        selectedIdx = i
                        break
                    }
                    i++
                }
                // This uses the same single-selection rule as kinds 19 and 20. The selected index
                // is found by scanning, not read from stored state.
                if (selectedIdx != -1 && selectedIdx != position) {
                    val prevItem = adapter.currentList[selectedIdx]
                    prevItem?.selected = false
                    adapter.notifyItemChanged(selectedIdx)
                }
                color.selected = true
                adapter.notifyItemChanged(position)
                // onColorPicked is called last, so it sees the new selection already in place.
                adapter.onColorPicked?.invoke(color)
                return Unit
            }
        }
    }
}
