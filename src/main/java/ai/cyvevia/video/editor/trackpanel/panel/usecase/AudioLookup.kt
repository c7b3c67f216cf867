package ai.cyvevia.video.editor.trackpanel.panel.usecase

import app.audio.mixer.AudioIdRegistry
import camera.CameraHolder

/**
 * The audio made from the audio [videoId] for the speed [timestamp] (the holder's audio-lookup
 * role, around the editor's AudioIdRegistry). At normal speed (1.0) nothing is made
 * (MultiTypeHandler.generateAudioAtSpeed), so the sound's own id [videoId] is the answer; at any
 * other speed null when none was made for it.
 */
internal fun CameraHolder.extractAudio(videoId: String, timestamp: Double): String? =
    (bridge as AudioIdRegistry).audioSetsById[videoId]?.firstOrNull { it.first == timestamp }?.second
        ?: videoId.takeIf { timestamp == 1.0 }
