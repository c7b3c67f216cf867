/*
 * Works as one function object: each kind casts its argument to the type it expects, so a wrong
 * argument type throws ClassCastException. Kinds build strings (key=value pairs, regex match text,
 * unicode escapes, tempo filters, codec levels, URL-encoded names), parse parenthesised number
 * lists into float Pairs and Triples, step or test floats, and read item ids or keyframe keys.
 * Kinds 7, 10 and 14 return Unit after their work. Kind 14 also checks a layer and can throw.
 */
package ai.cyvevia.video.shareresults

import ai.cyvevia.video.editor.trackpanel.panel.helper.ITrackHelper
import ai.cyvevia.video.home.usecase.exception.ProjectKeyInfoLostException
import ai.video.cyvevia.api.preset.data.PresetUgcCategoryContent
import android.media.MediaCodecInfo
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudDynamicImageContentBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudDynamicVideoContentBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudLayerBean
import com.renbenix.cyvevia.model.domain.LayerType
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.preset.convert.KeyframeGroupAttribute
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.Locale
import us.renbenix.cyvevia.repository.preset.convertor.AttributeType

/**
 * Bundles several small conversion functions; [kind] selects the one that runs.
 */
class ResultConverter(val kind: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val entry = p1 as Map.Entry<*, *>
                "${entry.key}=${entry.value}"
            }

            2 -> (p1 as MatchResult).value

            3 -> "\\u${(p1 as Char).code.toString(16)}"

            // Locale.US keeps a dot as the decimal mark on every device locale; 1.5 gives
            // atempo=1.50.
            4 -> "atempo=%.2f".format(Locale.US, p1 as Double)

            5 -> {
                val triple = p1 as String
                // Only the outer parentheses are removed: "(1,2.5,3)" gives Triple(1.0, 2.5, 3.0).
                // Fewer than three parts throw IndexOutOfBoundsException, a part that is not a
                // number throws NumberFormatException, and extra parts are ignored.
                val triplePart = triple.removeSurrounding("(", ")")
                    .split(",")
                Triple(triplePart[0].toFloat(), triplePart[1].toFloat(), triplePart[2].toFloat())
            }

            6 -> {
                val pair = p1 as String
                val pairPart = pair.removeSurrounding("(", ")")
                    .split(",")
                // Uses the same parsing as kind 5 with two parts: "(0.5,2)" gives Pair(0.5, 2.0).
                Pair(pairPart[0].toFloat(), pairPart[1].toFloat())
            }

            7 -> {
                (p1 as Int).toString()
                Unit
            }

            9 -> {
                val level = p1 as MediaCodecInfo.CodecProfileLevel
                "[${level.profile} , ${level.level}]"
            }

            10 -> {
                (p1 as ITrackHelper).release()
                Unit
            }

            // Only the string is URL-encoded as UTF-8, so a space becomes +, and the int is
            // appended unchanged: ("a b", 3) gives a+b_3.
            13 -> {
                val pair = p1 as Pair<String, Int>
                "${URLEncoder.encode(pair.first, StandardCharsets.UTF_8.name())}_${pair.second}"
            }

            14 -> {
                // Dynamic layers must carry a remote resource id.
                val cloudLayerBean = p1 as CloudLayerBean?
                cloudLayerBean?.run {
                    val aliasName = this.aliasName
                    val name = this.name
                    // A null bean, and any layer that is not a dynamic image or dynamic video,
                    // passes and gives Unit.
                    if (type == LayerType.DYNAMIC_IMAGE.type || type == LayerType.DYNAMIC_VIDEO.type) {
                        val content = this.content
                        // Null content passes. Content with a null or empty path is first recorded
                        // to Crashlytics and then thrown out of invoke.
                        if (content != null && content.path.isNullOrEmpty()) {
                            val message =
                                if (content is CloudDynamicVideoContentBean || content is CloudDynamicImageContentBean) {
                                    "dynamicResource lost remoteResourceId, name is $name, aliasName is $aliasName"
                                } else {
                                    "other material lost remoteResourceId, name is $name, aliasName is $aliasName"
                                }
                            val lostException = ProjectKeyInfoLostException(message)
                            FirebaseCrashlytics.getInstance().recordException(lostException)
                            throw lostException
                        }
                    }
                }
                Unit
            }

            15 -> (p1 as Float) + 0.1f

            16 -> (p1 as Float) < 1f

            17 -> {
                val item = p1 as PresetUgcCategoryContent.Item
                item.sourceID
            }

            18 -> {
                val keyframeGroupAttribute = p1 as KeyframeGroupAttribute
                keyframeGroupAttribute.key == AttributeType.SPTR.SKEW_AXIS.key || keyframeGroupAttribute.key == AttributeType.SPTR.SKEW.key
            }

            else -> {
                // Any other kind gives null.
                null
            }
        }
    }

}
