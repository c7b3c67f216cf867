package com.google.zxing

import ai.cyvevia.video.editor.trackpanel.videoframe.FrameRetrieverManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.util.Size
import com.renbenix.cyvevia.model.domain.Vector2
import java.io.File
import us.renbenix.cyvevia.repository.CloudProjectRepository
import com.dormelia.cyvevia.datasource.local.project.imported.model.ExtraInfoBean
import com.squareup.moshi.Moshi

/**
 * A bundle of collaborators that the DI graph builds under this name (so it keeps the name its
 * callers import); its readers cast [b], [c] and [d_2] to the types they were built with: the
 * album's caches (FileCache in b, MediaCache in c, which AlbumActivity clears), the shape content
 * pair (ComponentDelegate, ProjectManageRepository), the share use case's project repository and
 * dispatcher, the frame loader of the cloud repository (context, frame retriever manager, cloud
 * repository), the project loader of a share page (ProjectManageRepository in b). [id] tells the
 * forms built with a number apart.
 */
class a_2 {

    @JvmField
    var id: Int = -1

    @JvmField
    var b: Any? = null

    @JvmField
    var c: Any? = null

    @JvmField
    var d_2: Any? = null

    constructor(b: Any?) {
        this.b = b
    }

    constructor(b: Any?, c: Any?) {
        this.b = b
        this.c = c
    }

    constructor(b: Any?, c: Any?, d_2: Any?) {
        this.b = b
        this.c = c
        this.d_2 = d_2
    }

    /** A form picked by [id], whose collaborators are [c] and [d_2]. */
    constructor(id: Int, c: Any?, d_2: Any?) {
        this.id = id
        this.c = c
        this.d_2 = d_2
    }

    /**
     * The context with what form [id] reads beside it: 19 is the cloud resource loader's, which
     * reads a project's imported extra-info file, so [c] is the JSON adapter of ExtraInfoBean.
     */
    constructor(context: Context, id: Int) {
        this.id = id
        this.b = context
        if (id == 19) {
            this.c = Moshi.Builder().build().adapter(ExtraInfoBean::class.java)
        }
    }

    /**
     * Frame-loader form (context, FrameRetrieverManager in [c], CloudProjectRepository in [d_2]):
     * the texture of a dynamic particle. grid.x * grid.y frames of the video at [sourcePath],
     * evenly spaced over its duration, are drawn row by row into cells of [cellSpan] pixels, and
     * the sheet is uploaded under [projectId]; the uploaded path is returned. Null without a
     * source, a grid or a readable duration, or when the upload fails.
     */
    suspend fun p(projectId: String, sourcePath: String?, grid: Vector2, cellSpan: Int): Any? {
        val columns = grid.x.toInt()
        val rows = grid.y.toInt()
        val count = columns * rows
        if (sourcePath == null || columns <= 0 || rows <= 0) return null
        val retriever = c as FrameRetrieverManager
        val uri = Uri.fromFile(File(sourcePath))
        val durationUs = (retriever.getRetriever(uri)?.durationMs ?: return null) * 1000L
        val times = (0 until count).map { durationUs * it / count }
        val frames = retriever.extractFrameList(uri, times, Size(cellSpan, cellSpan))
        val sheet = Bitmap.createBitmap(columns * cellSpan, rows * cellSpan, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(sheet)
        frames.forEachIndexed { index, frame ->
            if (frame == null || index >= count) return@forEachIndexed
            val left = index % columns * cellSpan
            val top = index / columns * cellSpan
            canvas.drawBitmap(frame, null, Rect(left, top, left + cellSpan, top + cellSpan), null)
        }
        return (d_2 as CloudProjectRepository).uploadCover(projectId, sheet).getOrNull()
    }
}
