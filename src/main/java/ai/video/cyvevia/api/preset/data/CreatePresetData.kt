package ai.video.cyvevia.api.preset.data

import com.squareup.moshi.JsonClass

/**
 * id, author, price and version have defaults, so they may be absent from incoming JSON; every
 * other field is required.
 */
@JsonClass(generateAdapter = true)
data class CreatePresetData(
    val id: String? = null,
    val jsonContent: String,
    val name: String,
    val cover: String,
    val duration: Int,
    val frameSize: String,
    val fps: Int,
    val author: String = "",
    val price: Int = 0,
    val comment: String,
    val version: Int = 2
) {
    companion object {
        /**
         * Same result as copy(jsonContent = ..., cover = ...): every other field, id and version
         * included, is taken from data unchanged.
         */
        fun copyWithJsonAndCover(
            data: CreatePresetData,
            jsonContent: String,
            cover: String
        ): CreatePresetData {
            return CreatePresetData(
                data.id,
                jsonContent,
                data.name,
                cover,
                data.duration,
                data.frameSize,
                data.fps,
                data.author,
                data.price,
                data.comment,
                data.version
            )
        }
    }
    /**
     * The form the preset creation (Y0.PresetCreateLambda) fills in: [previewUrl] is the JSON content
     * until the package is uploaded, [previewFileOrLocalUrl] the preview's local file until its
     * upload gives the cover URL (see [copy]); a missing name or description is sent empty.
     */
    constructor(
        previewUrl: String,
        name: String?,
        previewFileOrLocalUrl: String?,
        totalFrames: Int,
        quality: String,
        fps: Int,
        author: String,
        amountJuice: Int,
        desc: String?
    ) : this(null, previewUrl, name.orEmpty(), previewFileOrLocalUrl.orEmpty(), totalFrames, quality, fps, author, amountJuice, desc.orEmpty())

    val previewFileOrLocalUrl: String get() = cover
    val totalFrames: Int get() = duration
    val quality: String get() = frameSize
    val amountJuice: Int get() = price
    val desc: String get() = comment

    /** The uploaded package's [jsonContent] and the preview's URL as [cover]; see [copyWithJsonAndCover]. */
    fun copy(jsonContent: String, cover: String): CreatePresetData = copyWithJsonAndCover(this, jsonContent, cover)
}
