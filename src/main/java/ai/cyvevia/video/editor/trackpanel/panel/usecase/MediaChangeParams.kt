package ai.cyvevia.video.editor.trackpanel.panel.usecase

import com.renbenix.cyvevia.model.domain.MediaContent

/** The media a layer changes to (LayerSpeedApplier): the picked paths and the frames used of them. */
typealias MediaChangeParams = MediaParameters

internal val MediaParameters.startFrame: Int get() = start

/** LayerSpeedApplier's names for [MediaContentMapper.fetchMediaContents]: [frameRange] of the picked [medias]. */
internal suspend fun MediaContentMapper.fetchMediaContents(
    medias: List<Any?>,
    speedRatio: Int,
    volume: Int,
    frameRange: IntRange?,
    explain: Boolean
): MediaContent? = fetchMediaContents(medias.map { it as String }, speedRatio, volume, frameRange, keepOriginalAudio = explain)
