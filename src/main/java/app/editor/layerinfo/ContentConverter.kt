/*
 * Converts content, owner and material-info records to and from JSON with one Moshi instance, and
 * picks a layer's bounding box out of a JSON list. Before writing content, serializeContent passes
 * selected float fields of the audio, video, composition and text sub-entities through
 * FloatUtils.finiteOrZero. Moshi's default writer is not lenient and throws on NaN or infinite
 * numbers. Parsing methods differ in how failures surface to callers.
 */
package app.editor.layerinfo

import ai.cyvevia.video.editor.monitor.model.BoundingBox
import app.content.util.FloatUtils
import com.renbenix.cyvevia.model.domain.ProjectOwner
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException
import us.renbenix.cyvevia.database.model.ContentEntity
import us.renbenix.cyvevia.database.model.MaterialInfoEntity

class ContentConverter(
    variant: Int,
) {
    // Every variant uses the same default Moshi instance.
    val moshi: Moshi = Moshi.Builder().build()

    /**
     * Any exception is rethrown as a JsonDataException whose message carries the full input JSON.
     * A JSON null literal returns null without throwing.
     */
    fun parseContent(json: String): ContentEntity? = try {
        moshi.adapter(ContentEntity::class.java).fromJson(json)
    } catch (e: Exception) {
        throw JsonDataException("ContentConverterException  $json", e)
    }

    fun serializeContent(content: ContentEntity): String {
        // Each sub-entity is sanitized only when present. Null sub-entities stay null, and fields
        // not listed are written as they are.
        return content.copy(
            audioContentEntity = content.audioContentEntity?.let {
                it.copy(
                    duration = FloatUtils.finiteOrZero(it.duration),
                    fadeIn = FloatUtils.finiteOrZero(it.fadeIn),
                    fadeOut = FloatUtils.finiteOrZero(it.fadeOut),
                )
            },
            videoContentEntity = content.videoContentEntity?.let {
                it.copy(
                    frameRate = FloatUtils.finiteOrZero(it.frameRate),
                    fadeIn = FloatUtils.finiteOrZero(it.fadeIn),
                    fadeOut = FloatUtils.finiteOrZero(it.fadeOut),
                )
            },
            compositionContentEntity = content.compositionContentEntity?.let {
                it.copy(
                    duration = FloatUtils.finiteOrZero(it.duration),
                    frameRate = FloatUtils.finiteOrZero(it.frameRate),
                )
            },
            textContentEntity = content.textContentEntity?.let {
                it.copy(
                    paddingWidth = FloatUtils.finiteOrZero(it.paddingWidth),
                    paddingHeight = FloatUtils.finiteOrZero(it.paddingHeight),
                )
            },
        ).let {
            moshi.adapter(ContentEntity::class.java).toJson(it)
        }
    }

    fun serializeProjectOwner(value: ProjectOwner): String {
        return moshi.adapter(ProjectOwner::class.java).toJson(value)
    }

    /**
     * The list must be non-empty, and its first element must be valid and belong to layerGuid. An
     * empty list, or a match found only at index 1 or later, gives null.
     */
    @Throws(IOException::class)
    fun findBoundingBox(layerGuid: String, json: String): BoundingBox? {
        val type = Types.newParameterizedType(List::class.java, BoundingBox::class.java)
        val adapter = moshi.adapter<List<BoundingBox>>(type)
        val list = adapter.fromJson(json) ?: return null
        val boundingBox = list.firstOrNull() ?: return null
        return if (boundingBox.isValid && boundingBox.sourceEntity == layerGuid) {
            boundingBox
        } else {
            null
        }
    }

    /**
     * Unlike parseContent, failures here are not wrapped and reach the caller as Moshi throws
     * them.
     */
    fun parseMaterialInfo(value: String): MaterialInfoEntity? = moshi.adapter(MaterialInfoEntity::class.java)
        .fromJson(value)
}
