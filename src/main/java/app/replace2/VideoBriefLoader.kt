/*
 * Extends ProjectImporter to turn one prerender archive into composition content. The caller's two
 * maps collect the outcome: contents receives a playable entry, or else unresolvedPrerenders
 * receives the prerender entry.
 */
package app.replace2

import com.renbenix.cyvevia.model.domain.VideoFrameSize
import java.io.File
import app.replace3.ReplacePrerender
import app.timeline2.CompositionContent
import app.timeline2.PrerenderedVideoContent
import us.cyvevia.video.model.MediaBrief

// Unpacks the archive into the project's directory and records the first video found in it;
// when no video is found, the prerender entry is recorded instead.
internal suspend fun ProjectImporter.loadVideoBrief(
    projectId: String,
    archivePath: String,
    unresolvedPrerenders: MutableMap<String, ReplacePrerender>,
    prerenderEntry: Pair<*, ReplacePrerender>,
    contents: MutableMap<String, CompositionContent>,
) {
    val projectDirectory =
        repository.paths.store.directoryFor(projectId)

    val mediaPaths = unpacker.unpack(
        File(archivePath),
        projectDirectory,
    )
    // The archive is deleted right after unpacking, so it is gone even when unpacking yields
    // nothing.
    val archiveFile = File(archivePath)
    if (archiveFile.exists()) {
        archiveFile.delete()
    }

    if (mediaPaths.isNullOrEmpty()) {
        // The key is the prerender's own projectId, which may differ from the projectId parameter.
        unresolvedPrerenders[prerenderEntry.second.projectId] = prerenderEntry.second
        return
    }

    // Paths whose brief is not a video are dropped, so the order of mediaPaths decides which video
    // is used.
    val videoBriefs = mediaPaths.mapNotNull {
        mediaExplorer.getMediaBrief(it) as? MediaBrief.VideoBrief
    }
    val videoBrief = videoBriefs.firstOrNull()

    if (videoBrief == null) {
        unresolvedPrerenders[prerenderEntry.second.projectId] = prerenderEntry.second
        return
    }

    val videoContent = PrerenderedVideoContent(
        videoBrief.duration,
        videoBrief.frameRate,
        VideoFrameSize(
            videoBrief.width / 2,
            videoBrief.height,
        ),
        projectId,
    )

    // Any earlier entry under projectId is replaced.
    contents[projectId] = CompositionContent(
        0,
        videoBrief.id,
        0,
        videoContent,
        17,
    )
}
