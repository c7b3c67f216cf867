package audio

import app.timeline2.AudioContent

/**
 * The short path a cloud project keeps for an audio layer. Readers of CloudMusicBean.shortPath
 * take a path containing "audioLibrary" as library music (identified by its key) and any other
 * path as the local resource id, so library music (a remote id with '-') goes under
 * "audioLibrary/" and local audio keeps its resource id. projectId is the project the layer belongs to.
 */
fun resolveMusicPath(content: AudioContent, projectId: String): String {
    val remoteId = content.remoteResourceId
    return if (remoteId != null && remoteId.contains("-")) {
        "audioLibrary/$remoteId"
    } else {
        content.resourceId.removePrefix("$projectId/")
    }
}
