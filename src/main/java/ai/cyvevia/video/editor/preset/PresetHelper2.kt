/*
 * Supplies small single-method objects whose behaviour is fixed, plus static and suspend helpers
 * for the video editor's preset and account code. The objects are a Glide request-options factory,
 * a pool factory of SHA-256 digests, a transition factory that never animates, a Guava function
 * that reads an AtomicLong, and a Tasks continuation that always yields true. The companion maps
 * fonts to list items, maps a time through a clip's speed control, moves keyframes by a frame
 * offset, and builds placeholder tracks. The integer kind is read only by invokeSuspend, where it
 * picks which network call runs and what its result means.
 */
package ai.cyvevia.video.editor.preset

import account.AccountError
import account.SuccessState
import ai.cyvevia.video.R
import ai.video.cyvevia.api.export.data.ExportCountConsumeRequestParam
import ai.video.cyvevia.api.user.data.SendBindCodeRequestParam
import android.os.Bundle
import app.network.device.PgNetwork
import uidata.PresetSource
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.transition.NoTransition
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.request.transition.TransitionFactory
import com.bumptech.glide.util.pool.FactoryPools
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.common.base.Function
import com.renbenix.cyvevia.model.domain.KeyFrame
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.model.domain.TrackType
import com.renbenix.cyvevia.model.domain.speedcontrol.CurveSpeed
import com.renbenix.cyvevia.model.domain.speedcontrol.CurveSpeedPoint
import com.renbenix.cyvevia.util.extensions.ContextUtils
import app.font.ui.FontPackageUI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import network.ApiHolder
import app.user.AccountSession
import app.media.speed.SpeedControl
import app.timeline2.Effect
import app.timeline2.EffectProperty
import app.timeline2.Transform
import app.timeline2.AnimatedProperty
import app.editor.model.LayerUI
import app.editor.model.TrackUI
import app.transform3.AnchorProperty
import app.transform3.RotationProperty
import app.transform3.ScaleProperty
import app.transform3.SizeProperty
import app.transform3.SkewAxisProperty
import app.transform3.SkewProperty
import app.transform3.TranslateProperty
import us.renbenix.cyvevia.repository.font.FontInfo
import us.renbenix.cyvevia.repository.model.ResourceInstallationStatus
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.time.Instant
import java.util.concurrent.atomic.AtomicLong
import kotlin.jvm.internal.Ref

/**
 * kind is read only by invokeSuspend; no interface override looks at it.
 */
class PresetHelper2(val kind: Int) : Glide.RequestOptionsFactory, FactoryPools.Factory<MessageDigest>, TransitionFactory<Any?>,
    Function<Any?, Any?>, SuccessContinuation<Void?, Boolean> {

    /**
     * flag is ignored and kind is fixed at 13, which invokeSuspend handles in its else branch
     * (free exports granted on sign-up).
     */
    constructor(flag: Boolean) : this(13)

    /**
     * All three arguments are ignored and kind is fixed at 6, which also falls into
     * invokeSuspend's else branch.
     */
    constructor(first: PresetSource, other: PresetHelper2, second: PresetSource) : this(6)

    companion object {
        // Copies the font's fields into a list item one to one, with the font's resourceId used as
        // the item key; the selection state and install status come from the caller.
        @JvmStatic
        fun createFontItem(font: FontInfo, isSelected: Boolean, status: ResourceInstallationStatus): FontPackageUI {
            return FontPackageUI(
                icon = font.icon,
                name = font.name,
                key = font.resourceId,
                status = status,
                type = font.type,
                isVip = font.isVip,
                isSelected = isSelected
            )
        }

        // Maps a time through the speed control, taking timeOffset as originValue minus
        // originTime. With linear speed the result is endValue plus timeOffset times the speed:
        // originTime 10, originValue 14, endValue 20 and speed 2 give 20 + 4 * 2 = 28. With
        // neither linear nor curve speed the offset is added unscaled, so the same inputs give 24.
        @JvmStatic
        fun remapTime(speedControl: SpeedControl, endTime: Float, endValue: Float, originTime: Int, originValue: Int): Float {
            val timeOffset = originValue - originTime
            if (speedControl.linearSpeed != null) {
                return endValue + (timeOffset * speedControl.linearSpeed!!.floatValue)
            }

            if (speedControl.curveSpeed != null) {
                var maxValue: Float = 1f
                // Only a positive offset skips the curve lookup; an offset of zero or below goes
                // through the time mapping first.
                if (timeOffset > 0) {
                    // A curve with fewer than two points scales by 1. Otherwise the value of its
                    // last point is the scale.
                    maxValue = if (speedControl.curveSpeed!!.points.size > 1) (speedControl.curveSpeed!!.points.last() as CurveSpeedPoint).value else 1f
                } else {
                    // The mapping update is applied to a new CurveSpeed built from the points, not
                    // to the curve held by speedControl.
                    val curveSpeed = CurveSpeed(speedControl.curveSpeed!!.points)
                    CurveSpeed.updateTimeMapping(curveSpeed, endValue - endTime, 1f)
                    val timeMapping = curveSpeed.findTimeMapping(originValue.toFloat(), false)
                    val findValue = timeMapping?.originTime
                    // When the mapping finds originValue, the result is endTime plus that
                    // mapping's originTime, and endValue is not used at all.
                    if (findValue != null) {
                        return endTime + (findValue)
                    }
                    // With no mapping found, this falls back to the same last-point scale as a
                    // positive offset.
                    maxValue = if (speedControl.curveSpeed!!.points.size > 1) (speedControl.curveSpeed!!.points.last() as CurveSpeedPoint).value else 1f
                }

                return endValue + (timeOffset * maxValue)
            }

            return endValue + timeOffset
        }

        // Returns new copies of the effects in which every keyframe's frameIndex is moved by
        // frameOffset. An offset of 5 moves a keyframe at 10 to 15, and a negative offset moves
        // keyframes earlier without any clamp at 0. Null property or keyframe lists become empty
        // lists in the copies, and the input list is not changed.
        @JvmStatic
        fun shiftEffectKeyFrames(frameOffset: Int, effects: List<Effect>): ArrayList<Effect> {
            val resultList = ArrayList<Effect>()

            for (effect in effects) {
                val shiftedProperties = ArrayList<EffectProperty>()

                for (property in effect.properties ?: emptyList()) {
                    val updatedKeyFrames = property.keyFrames ?: emptyList()
                    val shiftedKeyFrames = ArrayList<KeyFrame>(updatedKeyFrames.size)

                    for (keyFrame in updatedKeyFrames) {
                        val newKeyFrame = keyFrame.copy(frameIndex = keyFrame.frameIndex + frameOffset)
                        shiftedKeyFrames.add(newKeyFrame)
                    }

                    shiftedProperties.add(property.copy(keyFrames = shiftedKeyFrames))
                }

                val shiftedEffect = effect.copy(properties = shiftedProperties)
                resultList.add(shiftedEffect)
            }

            return resultList
        }

        // Applies the same frameIndex shift to all seven animated parts of the transform. Each
        // copyWith result is cast back to its concrete property type so that it fits the Transform
        // constructor.
        @JvmStatic
        fun shiftTransformKeyFrames(transform: Transform, frameOffset: Int): Transform {
            // Translate keyframes
            val updatedTranslate = AnimatedProperty.copyWith(transform.translate,
                keyFrames = transform.translate.keyFrames.map { keyFrame ->
                    keyFrame.copy(frameIndex = keyFrame.frameIndex + frameOffset)
                }
            ) as TranslateProperty

            // Scale keyframes
            val updatedScale = AnimatedProperty.copyWith(transform.scale,
                keyFrames = transform.scale.keyFrames.map { keyFrame ->
                    keyFrame.copy(frameIndex = keyFrame.frameIndex + frameOffset)
                }
            ) as ScaleProperty

            // Rotation keyframes
            val updatedRotation = AnimatedProperty.copyWith(transform.rotation,
                keyFrames = transform.rotation.keyFrames.map { keyFrame ->
                    keyFrame.copy(frameIndex = keyFrame.frameIndex + frameOffset)
                }
            ) as RotationProperty

            // Anchor keyframes
            val updatedAnchor = AnimatedProperty.copyWith(transform.anchor,
                keyFrames = transform.anchor.keyFrames.map { keyFrame ->
                    keyFrame.copy(frameIndex = keyFrame.frameIndex + frameOffset)
                }
            ) as AnchorProperty

            // Skew keyframes
            val updatedSkew = AnimatedProperty.copyWith(transform.skew,
                keyFrames = transform.skew.keyFrames.map { keyFrame ->
                    keyFrame.copy(frameIndex = keyFrame.frameIndex + frameOffset)
                }
            ) as SkewProperty

            // Skew-axis keyframes
            val updatedSkewAxis = AnimatedProperty.copyWith(transform.skewAxis,
                keyFrames = transform.skewAxis.keyFrames.map { keyFrame ->
                    keyFrame.copy(frameIndex = keyFrame.frameIndex + frameOffset)
                }
            ) as SkewAxisProperty

            // Size keyframes
            val updatedSize = AnimatedProperty.copyWith(transform.size,
                keyFrames = transform.size.keyFrames.map { keyFrame ->
                    keyFrame.copy(frameIndex = keyFrame.frameIndex + frameOffset)
                }
            ) as SizeProperty

            // Return a new Transform object with updated keyframes
            return Transform(
                translate = updatedTranslate,
                scale = updatedScale,
                rotation = updatedRotation,
                anchor = updatedAnchor,
                skew = updatedSkew,
                skewAxis = updatedSkewAxis,
                size = updatedSize
            )
        }

        // Builds the placeholder video track ("add photo/video"), in the same shape as
        // createEmptyAudioTrack. PgNetwork.context must already be set, because the !! throws if
        // it is null.
        @JvmStatic
        fun createEmptyVideoTrack(endFrameIndex: Int): TrackUI {
            val emptyLayer = LayerUI(
                "empty_video",
                ContextUtils.getStringRes(R.string.add_photo_video, PgNetwork.context!!),
                null,
                null,
                null,
                LayerType.EMPTY_VIDEO,
                0,
                endFrameIndex,
                null,
                false,
                null
            )
            // The track and its only layer share the id "empty_video".
            return TrackUI(
                "empty_video",
                TrackType.EMPTY_VIDEO,
                true,
                listOf(emptyLayer),
                null
            )
        }

        /** The placeholder audio track shown under the others, its "add music" layer spanning frames 0 to [endFrameIndex]. */
        fun createEmptyAudioTrack(endFrameIndex: Int): TrackUI {
            val emptyLayer = LayerUI(
                "empty_audio",
                ContextUtils.getStringRes(R.string.add_music, PgNetwork.context!!),
                null,
                null,
                null,
                LayerType.EMPTY_AUDIO,
                0,
                endFrameIndex,
                null,
                false,
                null
            )
            // The track and its only layer share the id "empty_audio".
            return TrackUI(
                "empty_audio",
                TrackType.EMPTY_AUDIO,
                true,
                listOf(emptyLayer),
                null
            )
        }
    }

    /**
     * Ignores its input and returns a Task that is already complete with true.
     */
    override fun then(v: Void?): Task<Boolean> {
        return com.google.android.gms.tasks.Tasks.forResult(true)
    }

    /**
     * The input must be an AtomicLong, since any other type throws ClassCastException; its current
     * value is returned.
     */
    override fun apply(f: Any?): Any? {
        return (f as AtomicLong).get()
    }

    /**
     * Creates one new SHA-256 digest for the pool each time. If the platform lacks the algorithm,
     * the checked exception is rethrown as an unchecked RuntimeException.
     */
    override fun create() = try {
        MessageDigest.getInstance("SHA-256")
    } catch (e: NoSuchAlgorithmException) {
        throw RuntimeException(e)
    }

    /**
     * Default RequestOptions, with nothing set on them.
     */
    override fun build(): com.bumptech.glide.request.RequestOptions {
        return com.bumptech.glide.request.RequestOptions()
    }

    /**
     * Always returns no transition, whatever the data source is or whether this is the first
     * resource.
     */
    override fun build(dataSource: DataSource, isFirstResource: Boolean): Transition<Any?> {
        return NoTransition.get()
    }

    // 12: check or refresh the login token, 14: consume one free export, otherwise: free exports granted on sign-up
    suspend fun invokeSuspend(): Any? {
        when (kind) {
            12 -> {
                // A missing account or tokenEnd counts as 0, so timeLeft comes out negative and
                // the logout branch runs. Both values are in epoch seconds.
                val therr = AccountSession.getAccount()?.data?.tokenEnd ?: 0L
                val timeLeft = therr - Instant.now().epochSecond
                // Token expires within three days: refresh it
                if (timeLeft in 0L..<259201L) {
                    // Starts as an error with an empty message, so a flow that ends without
                    // emitting anything is reported as a failure.
                    val errorRef = Ref.ObjectRef<Any>()
                    errorRef.element = AccountError("", null)
                    // The first catch rethrows upstream errors, and flowOn runs the request on IO.
                    // The second catch turns any failure into an AccountError carrying its
                    // message, and each token received is saved before success is recorded.
                    ApiHolder.userApi.refreshToken()
                        .catch { throw it }
                        .flowOn(Dispatchers.IO)
                        .catch { errorRef.element = AccountError(it.message ?: "", null) }
                        .collectLatest { AccountSession.saveToken(it); errorRef.element = SuccessState(true) }

                    return errorRef.element
                }

                // This is reached only when no refresh was needed or the token has expired. With
                // tokenEnd 300000 seconds ahead it returns success with no network call. With
                // tokenEnd 1 second in the past it logs out and returns the login_expired error.
                return if (timeLeft >= 0) {
                    SuccessState(true)
                } else {
                    AccountSession.logout()
                    AccountError(PgNetwork.context!!.getString(R.string.login_expired), null)
                }
            }
            14 -> {
                val consumed = Ref.BooleanRef()
                consumed.element = false
                val requestId = com.huawei.hms.activity.ActivityUtils.generateUuid("toString(...)")
                // Each consume request carries a fresh request id together with the "export_card"
                // type.
                val params = ExportCountConsumeRequestParam(requestId, "export_card", null, false)
                // The empty catch swallows failures, so firstOrNull yields null and the result
                // stays false.
                ApiHolder.exportCountApi.consumeExportCount(params)
                    .flowOn(Dispatchers.IO)
                    .catch { }
                    .firstOrNull()?.let { result ->
                        if (result.account == "export") {
                            // The stored free count is lowered only when the server answers with
                            // account "export" and that count is above zero, for example 3 becomes
                            // 2. A count of 0 or null leaves consumed false.
                            AccountSession.getAccount()?.let { account ->
                                account.exportCountForFree?.let { remainCount ->
                                    if (remainCount > 0) {
                                        AccountSession.saveAccount(account.copy(exportCountForFree = remainCount - 1))
                                        consumed.element = true
                                    }
                                }
                            }
                        }
                    }

                return consumed.element
            }
            else -> {
                val result = Ref.IntRef()
                result.element = 0;
                // Returns the amount from the first response. A failure, an empty flow or a null
                // amount all give 0.
                ApiHolder.exportCountApi.requestExportCountWhenRegister()
                    .flowOn(Dispatchers.IO)
                    .catch { }
                    .firstOrNull()?.let { resultVal ->
                        result.element = resultVal.amount ?: 0
                    }

                return result.element
            }
        }
    }

    /**
     * Binds the phone number to the signed-in account: the account use cases' helper does both
     * steps of the binding sheet, the code (sendBindCode) and the binding (PresetHelper's, which
     * holds nothing of its kind).
     */
    suspend fun bindPhoneNumber(phoneNum: String, verifyCode: String): Any = PresetHelper(kind).bindPhoneNumber(phoneNum, verifyCode)

    /**
     * Sends the bind code for the phone number and area code. It returns SuccessState(true) if
     * anything is emitted, or an AccountError with the failure's message otherwise; a flow that
     * emits nothing leaves the initial empty-message error.
     */
    suspend fun sendBindCode(phoneNumber: String, areaCode: String): Any? {
        val resultRef = Ref.ObjectRef<Any?>()
        resultRef.element = AccountError("", null)

        ApiHolder.userApi.sendBindCode(SendBindCodeRequestParam(areaCode, phoneNumber))
            .catch { throw it }
            .flowOn(Dispatchers.IO)
            .catch { resultRef.element = AccountError(it.message ?: "", null) }
            .collectLatest { resultRef.element = SuccessState(true) }

        return resultRef.element
    }

}
