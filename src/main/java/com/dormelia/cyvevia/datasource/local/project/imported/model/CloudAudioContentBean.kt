/*
 * Audio content of a cloud project: volume, optional beat settings, explain rate, music model and
 * properties, with its ids derived from the music model.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonClass

/**
 * 音频内容
 */
@JsonClass(generateAdapter = true)
data class CloudAudioContentBean(
        // 音量
        override val volume: Float,
        val beats: List<CloudBeatsBean>?,
        val explainRate: Float,
        val musicModel: CloudMusicBean,
        override val properties: List<CloudPropertyBean>
        ) : CloudContentBean {
    override val remoteResourceId: String
        get(){
            // For example, the shortPath "a/audioLibrary/b" yields the music key instead of the
            // path.
            if (musicModel.shortPath.contains("audioLibrary")){
                return musicModel.key
            }
            return musicModel.shortPath
        }
    /**
     * Key "k" and shortPath "s" give "k_s".
     */
    override val path: String
        get() = "${musicModel.key}_${musicModel.shortPath}"
}
