/*
 * Declares suspend operations that turn a file or Uri into an EffectiveMediaEntity through
 * probing, preset-driven or listener-driven preparation. It also declares a non-suspending cancel.
 */
package us.cyvevia.video.preparation

import android.net.Uri
import app.media.info.AudioPreset
import java.io.File
import us.cyvevia.video.model.EffectiveMediaEntity
import us.cyvevia.video.preparation.listener.MediaPreparationListener

interface MediaPreparation {
	val state: Int

	suspend fun probe(inFile: File): EffectiveMediaEntity?
	suspend fun prepareWithPreset(inFile: File, audioPreset: AudioPreset): EffectiveMediaEntity?
	/** Removes the temporary folders of the listed media ids once the media store took them over. */
	suspend fun prepareAll(jobs: List<String>): Boolean
	fun cancel()
	/**
	 * The listener variants hand progress, messages and errors to the listener. Every prepare call
	 * can return null, so callers must handle that case.
	 */
	suspend fun prepareFile(videoFile: File, listener: MediaPreparationListener): EffectiveMediaEntity?
	suspend fun prepareUri(videoUri: Uri, listener: MediaPreparationListener): EffectiveMediaEntity?
	suspend fun prepareVideo(inFile: File, listener: MediaPreparationListener): EffectiveMediaEntity?
}
