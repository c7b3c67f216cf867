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
}
