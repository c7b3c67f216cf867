/*
 * Audio MediaPreset with an optional audio id and a speed defaulting to 1.0.
 */
package app.media.info

import us.cyvevia.video.preparation.model.MediaPreset

data class AudioPreset(
        val audioId: String? = null,
        val speed: Double = 1.0,
) : MediaPreset
