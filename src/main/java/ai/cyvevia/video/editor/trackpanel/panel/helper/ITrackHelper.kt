/*
 * Declares start, stop and release calls plus a settable, nullable TrackHelper.
 */
package ai.cyvevia.video.editor.trackpanel.panel.helper

import track.TrackHelper

interface ITrackHelper {
    fun start()

    fun stop()

    fun release()

    var trackHelper: TrackHelper?
}
