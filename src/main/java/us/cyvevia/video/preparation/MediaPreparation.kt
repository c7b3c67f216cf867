package us.cyvevia.video.preparation

import android.net.Uri
import app.media.info.AudioPreset
import java.io.File
import us.cyvevia.video.model.EffectiveMediaEntity
import us.cyvevia.video.preparation.listener.MediaPreparationListener

/**
 * Entry point for preparing media; every step but cancel suspends, so cancel can be called from
 * outside a running coroutine.
 */
interface MediaPreparation {
	val state: Int

	suspend fun probe(inFile: File): EffectiveMediaEntity?
	suspend fun prepareWithPreset(inFile: File, audioPreset: AudioPreset): Boolean
	/**
	 * Takes an ArrayList of media ids rather than a List, so callers must supply that concrete mutable type.
	 */
	suspend fun prepareAll(jobs: ArrayList<String>): Boolean
	fun cancel()
	suspend fun prepareFile(videoFile: File, listener: MediaPreparationListener): Boolean
	suspend fun prepareUri(videoUri: Uri, listener: MediaPreparationListener): Boolean
	suspend fun prepareVideo(inFile: File, listener: MediaPreparationListener): Boolean
}
