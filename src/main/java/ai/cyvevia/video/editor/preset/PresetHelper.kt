/*
 * Groups several unrelated editor helpers in one class. There are Glide hooks that write a GIF's
 * raw bytes to a file and create pooled objects, and suspending calls that read account or export
 * data through the ApiHolder APIs. A phone-binding call merges the server profile with the stored
 * session, and timeline functions split layers, shift key frames and check overlaps. The only
 * instance state is kind, which picks the branch in runSuspendTask; the companion functions keep
 * no state and take everything as arguments. getSplitResult chains mapSpeedTime and
 * remapCurveSpeed, so changing either one moves where splits land.
 */
package ai.cyvevia.video.editor.preset

import account.AccountError
import account.SuccessState
import app.network.device.PgNetwork
import ai.cyvevia.video.R
import ai.cyvevia.video.template.dialog.detail.TemplateDetailDialog
import ai.cyvevia.video.template.dialog.detail.model.TemplateDetail
import ai.video.cyvevia.api.user.data.UserInfoResponse
import ai.video.cyvevia.api.user.data.VerifyCodeLoginRequestParam
import android.content.Context
import android.os.Bundle
import android.util.Log
import com.bumptech.glide.util.ByteBufferUtil
import com.bumptech.glide.load.EncodeStrategy
import com.bumptech.glide.load.Option
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceEncoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.util.pool.FactoryPools
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.renbenix.cyvevia.model.domain.Content
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.model.domain.TrackType
import com.renbenix.cyvevia.model.domain.speedcontrol.CurveSpeed
import range.FloatRange
import com.renbenix.cyvevia.model.resource.DetainmentChatModel
import com.renbenix.cyvevia.model.resource.PurchaseDetainmentInfo
import com.renbenix.cyvevia.util.extensions.ContextUtils
import com.renbenix.cyvevia.model.domain.KeyFrame
import app.timeline2.BlendProperties
import app.timeline2.Layer2
import app.timeline2.Track
import app.timeline2.VideoContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import network.ApiHolder
import app.account.AccountInfo
import app.media.speed.SpeedControl
import app.media.speed.ClipTrack
import app.timeline2.AnimatedProperty
import app.blend.BlendModeProperty
import app.blend.EffectMode
import app.editor.model.LayerUI
import app.editor.model.TrackUI
import app.user.AccountSession
import java.io.File
import java.io.IOException
import java.security.MessageDigest

class PresetHelper(@JvmField val kind: Int) : Option.CacheKeyUpdater<Any>,
    FactoryPools.Factory<Any>,
    ResourceEncoder<GifDrawable>, Continuation<Any, Any?> {
    /**
     * flag is ignored; only kind is stored.
     */
    constructor(flag: Boolean, kind: Int) : this(kind)
    /**
     * Both arguments are ignored and the instance always gets kind 6.
     */
    constructor(timelineHelper: PresetHelper, helper: PresetHelper) : this(6)
    /**
     * All seven arguments are ignored and the instance always gets kind 7.
     */
    constructor(
        firstHelper: PresetHelper,
        firstTimelineHelper: PresetHelper,
        secondTimelineHelper: PresetHelper,
        secondHelper: PresetHelper,
        thirdHelper: PresetHelper,
        fourthHelper: PresetHelper,
        fifthHelper: PresetHelper
    ) : this(7)

    // Kind 13 reads the online status, every other kind the free export count.
    suspend fun runSuspendTask(): Any? {
        when (kind) {
            13 -> {
                var status: Any? = null
                // The catch operators on both sides of flowOn swallow every error, so status keeps
                // the last emitted value, or null when the flow fails before emitting or emits
                // nothing.
                ApiHolder.userApi.checkOnlineStatus()
                    .catch { }
                    .flowOn(Dispatchers.IO)
                    .catch { }
                    .collectLatest { status = it }
                return status
            }
            else -> {
                // Stays 0 when the flow is empty, fails, or reports a null register count.
                var count = 0
                // firstOrNull cancels the flow after its first value; an error caught upstream
                // ends the flow empty, so firstOrNull returns null.
                val response = ApiHolder.exportApi.exportCountConfig()
                    .flowOn(Dispatchers.IO)
                    .catch { }
                    .firstOrNull()
                if (response != null) {
                    count = response.register ?: 0
                }
                return count
            }
        }
    }

    /**
     * Sends the number with the fixed country code "86" plus the verification code. The result is
     * SuccessState only when a response arrives and a signed-in account with data exists;
     * otherwise it stays an AccountError.
     */
    suspend fun bindPhoneNumber(phoneNum: String, verifyCode: String): Any {
        // This initial error is returned unchanged when the flow completes empty without throwing,
        // or when a response arrives but no stored account data exists.
        var result: Any = AccountError("", null)
        // Each catch stores the exception message, or an empty one, in result; after a caught
        // error firstOrNull sees no value and response is null.
        val response = ApiHolder.userApi.verifyBindMobile(VerifyCodeLoginRequestParam("86", phoneNum, verifyCode))
            .catch { cause -> result = AccountError(cause.message ?: "", null) }
            .flowOn(Dispatchers.IO)
            .catch { cause -> result = AccountError(cause.message ?: "", null) }
            .firstOrNull()
        val session = AccountSession.getAccount()
        val data = session?.data
        // Merge the bound profile with the token data of the signed-in account.
        if (response != null && data != null) {
            // firstLogin and the three token fields come from the stored account, and every other
            // field comes from the bind response, so the current token survives the merge.
            val user = UserInfoResponse(
                avatar = response.avatar,
                backgroundPic = response.backgroundPic,
                cc = response.cc,
                desc = response.desc,
                email = response.email,
                firstLogin = data.firstLogin,
                forgetPass = response.forgetPass,
                gender = response.gender,
                language = response.language,
                lastLoginTime = response.lastLoginTime,
                mobile = response.mobile,
                nickname = response.nickname,
                regDateTime = response.regDateTime,
                setPass = response.setPass,
                third = response.third,
                token = data.token,
                tokenEnd = data.tokenEnd,
                tokenExpire = data.tokenExpire,
                userId = response.userId
            )
            result = SuccessState(user)
            // Saves the merged user, so later AccountSession.getAccount calls see the bound mobile
            // together with the old token.
            AccountSession.saveAccount(AccountInfo(user))
        }
        return result
    }

    // Returns the part of the layer before the given time, or null when the time is not inside the layer.
    fun getSplitResult(targetLayer: Layer2, time: Int): Layer2? {
        val duration = targetLayer.frameCount
        val start = targetLayer.startFrame
        // Both bounds are strict. With startFrame 100 and frameCount 50, times 101 to 149 split,
        // while 100 and 150 return null because one part would be empty.
        if (time > start && time < start + duration) {
            // splitOffset becomes the kept part's length; for time 120 it is 20 frames.
            val splitOffset = time - start
            var content: Content? = targetLayer.content
            if (content is VideoContent) {
                val video = content
                // Converts the timeline offset into a source-media time through the clip's speed
                // control, so trimming happens in source units.
                val splitSourceTime = mapSpeedTime(
                    video.speedControl,
                    video.getStart(),
                    video.getEnd(),
                    splitOffset
                )
                var speedControl = video.speedControl
                val curveSpeed = speedControl.curveSpeed
                // A curve speed is refitted from the whole source range start..end to
                // start..splitSourceTime, so the kept part still follows its share of the curve.
                if (curveSpeed != null) {
                    val sourceStart = video.getStart()
                    val sourceEnd = video.getEnd()
                    val oldRange = sourceStart..sourceEnd
                    val newStart = video.getStart()
                    val remapped = remapCurveSpeed(curveSpeed, oldRange, newStart..splitSourceTime)
                    speedControl = SpeedControl(remapped)
                }
                // trimEnd cuts the source at splitSourceTime; without a curve, the original
                // speedControl is kept.
                content = video.copy(speedControl = speedControl).trimEnd(splitSourceTime)
            }
            // startFrame stays the same, and content that is not VideoContent is kept unchanged
            // while only the frame count shrinks.
            return targetLayer.copy(frameCount = splitOffset, content = content)
        }
        return null
    }

    /**
     * Writes the drawable's backing buffer bytes straight to file and reports false on an
     * IOException, so the GIF is stored exactly as it was decoded from.
     */
    override fun encode(data: Resource<GifDrawable>, file: File, options: Options): Boolean {
        val gifDrawable: GifDrawable = data.get()
        return try {
            ByteBufferUtil.toFile(gifDrawable.buffer, file)
            true
        } catch (e: IOException) {
            Log.isLoggable("GifEncoder", Log.WARN)
            false
        }
    }

    /**
     * SOURCE tells Glide that this encoder stores original source data rather than a transformed
     * resource, which matches writing the raw buffer.
     */
    override fun getEncodeStrategy(options: Options): EncodeStrategy {
        return EncodeStrategy.SOURCE
    }

    // Glide's LockedResource pool: its class is package-private, so it is made through reflection.
    override fun create(): Any {
        // Calls the no-argument constructor; isAccessible lifts the package-private restriction,
        // and any reflection failure propagates to the pool.
        return Class.forName("com.bumptech.glide.load.engine.LockedResource").getDeclaredConstructor()
            .apply { isAccessible = true }.newInstance()
    }

    /**
     * Ignores the task and always continues with null.
     */
    override fun then(task: Task<Any>): Any? {
        return null
    }

    /**
     * Adds no bytes to the digest, so this option's value never changes a cache key.
     */
    override fun update(keyBytes: ByteArray, value: Any, messageDigest: MessageDigest) {
    }

    companion object {
        /** Whether a key frame of [frames] (the panel's KeyframeUi list) sits at [frame]. */
        @JvmStatic
        fun containsFrame(frames: List<Any?>, frame: Int): Boolean = frames.any { (it as? keyframe.KeyframeUi)?.frameIndex == frame }

        /**
         * Results are added in the order zh, ko, ja and can contain several codes. For example,
         * "日本語です" yields [zh, ja], and text with none of these scripts yields [en].
         */
        @JvmStatic
        fun detectLanguages(text: String): ArrayList<String> {
            val languages = ArrayList<String>()
            for (ch in text) {
                // Covers U+4E00 to U+9FFF; break stops the scan so "zh" is added at most once.
                if ('\u4e00' <= ch && ch < '\ua000') {
                    languages.add("zh")
                    break
                }
            }
            // Matches Hangul syllables and Hangul Jamo anywhere in the text; containsMatchIn
            // already searches the whole string.
            if (Regex(".*[\\uAC00-\\uD7AF\\u1100-\\u11FF]+.*").containsMatchIn(text)) {
                languages.add("ko")
            }
            if (Regex(".*[\\u3040-\\u309F\\u30A0-\\u30FF]+.*").containsMatchIn(text)) {
                languages.add("ja")
            }
            // Empty text, digits or Latin-only text all fall back to "en".
            if (languages.isEmpty()) {
                languages.add("en")
            }
            return languages
        }

        // Maps an offset on the timeline to a time in the source media (LayerSplitTime's rule).
        @JvmStatic
        fun mapSpeedTime(speedControl: SpeedControl, start: Float, end: Float, offset: Int): Float =
            ai.cyvevia.video.editor.preset.mapSpeedTime(speedControl, start, end, offset)

        /**
         * Converts both Kotlin ranges into FloatRange and delegates to withSpeedRange;
         * getSplitResult uses it to fit a curve to a trimmed source range.
         */
        @JvmStatic
        fun remapCurveSpeed(
            speed: CurveSpeed,
            oldRange: ClosedFloatingPointRange<Float>,
            newRange: ClosedFloatingPointRange<Float>
        ): CurveSpeed = withSpeedRange(
            speed,
            FloatRange(oldRange.start, oldRange.endInclusive),
            FloatRange(newRange.start, newRange.endInclusive)
        )

        /**
         * Builds four chat entries from paired full and highlight strings, three of them with an
         * extra dp offset converted to pixels.
         */
        @JvmStatic
        fun buildPurchaseDetainmentInfo(context: Context): PurchaseDetainmentInfo {
            val chats = listOf(
                DetainmentChatModel(
                    ContextUtils.getString(R.string.str_question_1_full, context),
                    ContextUtils.getString(R.string.str_question_1_highlight, context),
                    1
                ),
                DetainmentChatModel(
                    ContextUtils.getString(R.string.str_question_2_full, context),
                    ContextUtils.getString(R.string.str_question_2_highlight, context),
                    8388613,
                    ContextUtils.dpToPx(29)
                ),
                DetainmentChatModel(
                    ContextUtils.getString(R.string.str_question_3_full, context),
                    ContextUtils.getString(R.string.str_question_3_highlight, context),
                    8388611,
                    ContextUtils.dpToPx(22)
                ),
                DetainmentChatModel(
                    ContextUtils.getString(R.string.str_question_4_full, context),
                    ContextUtils.getString(R.string.str_question_4_highlight, context),
                    8388611,
                    ContextUtils.dpToPx(42)
                )
            )
            val troubleshooting = ContextUtils.getString(R.string.str_subscribe_troubleshooting, context)
            val joinGroup = ContextUtils.getString(R.string.str_join_group, context)
            val joinNow = ContextUtils.getString(R.string.str_join_now, context)
            val memberWelfare = ContextUtils.getString(R.string.str_member_welfare, context)
            // Every string is resolved through the given context at call time; the other leading
            // arguments are fixed values.
            return PurchaseDetainmentInfo(0, 0, "", "", troubleshooting, joinGroup, joinNow, memberWelfare, chats)
        }

        /**
         * Adds offset to the frame index of each mode and opacity key frame, leaving the other
         * fields as they are. Results are not clamped, so frame 10 shifted by -20 becomes -10.
         */
        @JvmStatic
        fun shiftBlendKeyFrames(blend: BlendProperties, offset: Int): BlendProperties {
            val mode = blend.mode.keyFrames.map { it.copy(frameIndex = it.frameIndex + offset) }
            val opacity = blend.opacity.keyFrames.map { it.copy(frameIndex = it.frameIndex + offset) }
            // copyWith's result is cast back to the concrete property types; a different returned
            // type would throw ClassCastException.
            return blend.copy(
                mode = AnimatedProperty.copyWith(blend.mode, keyFrames = mode) as BlendModeProperty,
                opacity = AnimatedProperty.copyWith(blend.opacity, keyFrames = opacity) as EffectMode
            )
        }

        /**
         * Delegates to the VideoContent extension with the same offset.
         */
        @JvmStatic
        fun shiftSpeedKeyFrames(video: VideoContent, offset: Int): SpeedControl = video.shiftVideoKeyFrames(offset)

        /**
         * Builds a placeholder track holding one empty-audio layer that starts at frame 0, lasts
         * duration frames and is labelled with the add_music string.
         */
        @JvmStatic
        fun createEmptyAudioTrack(duration: Int): TrackUI {
            val type = TrackType.EMPTY_AUDIO
            // Throws NullPointerException if PgNetwork.context has not been set.
            val name = ContextUtils.getString(R.string.add_music, PgNetwork.context!!)
            val layerType = LayerType.EMPTY_AUDIO
            val layers = listOf(
                LayerUI("empty_audio", name, null, null, null, layerType, 0, duration, null, false, null)
            )
            return TrackUI("empty_audio", type, true, layers, null)
        }

        // True when the time lies between the first point and, exclusively, the last point.
        @JvmStatic
        fun isBetweenPoints(points: List<KeyFrame>, time: Int): Boolean {
            // Only the first and last points are read. With points at frames 10 and 40, times 10
            // and 39 give true, while 9 and 40 give false, as does any list with fewer than two
            // points.
            if (points.size < 2 || time == points.last().frameIndex) {
                return false
            }
            return time in points.first().frameIndex..points.last().frameIndex
        }

        // True when the layer placed at start does not overlap any other layer of the track.
        @JvmStatic
        fun canPlaceInTrack(layer: Layer2, toTrack: Track, start: Int): Boolean {
            val layers = toTrack.layerList
            if (!layers.isEmpty()) {
                // The target occupies the half-open span from start up to start plus frameCount.
                val range = Pair(start, start + layer.frameCount)
                for (other in layers) {
                    // Skips the moving layer by guid, so it never collides with its own old
                    // position in the same track.
                    if (other.guid != layer.guid) {
                        val (otherStart, otherEnd) = Pair(other.startFrame, other.startFrame + other.frameCount)
                        val (targetStart, targetEnd) = range
                        // Touching edges are allowed: another layer at frames 0 to 50 and a target
                        // starting at 50 give 50 > 50 false, so there is no overlap.
                        if (otherStart < targetEnd && otherEnd > targetStart) {
                            return false
                        }
                    }
                }
            }
            return true
        }

        /**
         * Passes detail through the fragment arguments under the key "detail", which the framework
         * keeps when the dialog is recreated.
         */
        @JvmStatic
        fun newTemplateDetailDialog(detail: TemplateDetail): TemplateDetailDialog {
            val dialog = TemplateDetailDialog()
            val bundle = Bundle()
            bundle.putParcelable("detail", detail)
            dialog.arguments = bundle
            return dialog
        }
    }
}
