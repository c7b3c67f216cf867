package ai.cyvevia.video.editor.trackpanel.panel.usecase

import app.audio.mixer.AudioIdRegistry
import camera.CameraHolder

/**
 * The audio made from the audio [videoId] for the speed [timestamp] (the holder's audio-lookup
 * role, around the editor's AudioIdRegistry); null when none was made for that speed.
 */
internal fun CameraHolder.extractAudio(videoId: String, timestamp: Double): String? =
    (bridge as AudioIdRegistry).audioSetsById[videoId]?.firstOrNull { it.first == timestamp }?.second
