package ai.cyvevia.video.editor.trackpanel2

import ai.cyvevia.video.App
import ai.cyvevia.video.SingletonComponentImpl
import ai.cyvevia.video.album.model.ResourcePickerResult
import ai.cyvevia.video.editor.EditorFragment
import ai.cyvevia.video.editor.EditorWithVideo
import ai.cyvevia.video.editor.FunctionType
import ai.cyvevia.video.editor.effect.view.colorview.ColorSelectorView
import ai.cyvevia.video.editor.text.view.TextFunctionView
import ai.cyvevia.video.editor.idleUntil
import ai.cyvevia.video.editor.openEditorFromHome
import ai.cyvevia.video.editor.rootLayers
import ai.cyvevia.video.editor.tapFunction
import app.timeline2.TextContent
import com.renbenix.cyvevia.model.domain.Color
import com.renbenix.cyvevia.model.domain.LayerType
import ai.cyvevia.video.editor.MediaLayerInserter
import ai.cyvevia.video.editor.utils.AppPreferences
import ai.cyvevia.video.editor.trackpanel2.view.TrackListView
import ai.cyvevia.video.editor.trackpanel2.view.TrackView
import ai.cyvevia.video.main.finishOpsStoreEdits
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewConfiguration
import app.editor.dispatch.TrackDimens
import app.editor.layer.LayerFrameRenderer
import app.editor.layer.LayerItem
import app.timeline2.Layer2
import com.renbenix.cyvevia.model.domain.TrackType
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import us.cyvevia.video.model.EffectiveMediaEntity
import us.cyvevia.video.model.EffectiveMediaResources
import us.cyvevia.video.model.MediaBrief

/**
 * In the editor of a project that the run makes, two photos picked from the album become two
 * layers that the track panel draws as tracks; the selected layer split at the playhead changes the
 * stored project, and the panel draws both parts; the pieces of a split clip and a clip's copy show its
 * frames. A clip held and drawn onto another track by touch,
 * and a text colour picked in the colour selector that the text panel's colour wheel opens, are
 * undone through the track use cases' handlers.
 */
@RunWith(RobolectricTestRunner::class)
class TrackPanelTest {

    @After
    fun freshInstallAgain() {
        finishOpsStoreEdits()
        AppPreferences.putBoolean("key_guide_page", false)
    }

    /** The editor of a project that the run makes, opened from Home, with two photos added from the album. */
    private fun editorWithTwoPhotos(): EditorFragment {
        val editor = openEditorFromHome("Tracks")
        val model = editor.editorViewModel
        idle { model.projectLoaded.value != null }
        val graph = (editor.requireActivity().application as App).generatedComponent() as SingletonComponentImpl

        // Two photos, prepared as the album leaves them in the media store, are added one after the other.
        val explorer = graph.mediaExplorerProvider.get()
        for ((id, colour) in listOf("red" to "red", "blue" to "blue")) {
            runBlocking { explorer.saveMedia("content://media/external/images/media/$id", preparedPhoto(id, colour)) }
            runBlocking { MediaLayerInserter(model, ResourcePickerResult.Media("media", null, listOf(id), explain = false), "-1")() }
            idle({ "layers " + mediaLayers(model.getCurrentComposition()?.layers) }) { mediaLayers(model.getCurrentComposition()?.layers).size == if (id == "red") 1 else 2 }
        }
        return editor
    }

    @Test
    fun pickedPhotosBecomeTracksAndASplitChangesTheProject() {
        val editor = editorWithTwoPhotos()
        val model = editor.editorViewModel
        val stored = model.projectEditingRepository
        val layers = mediaLayers(stored.getCurrentComposition()!!.layers)

        // The track panel draws each layer on a track row of its own.
        val panel = views(editor.requireView()).filterIsInstance<TrackPanel>().single()
        idle({ "drawn " + drawn(panel) }) { drawn(panel).containsAll(layers.map { it.guid }) }

        // The first photo, selected, is split at the playhead into two layers that cover its frames.
        val first = layers.first()
        splitAt(model, first, first.startFrame + first.frameCount / 2)
        val parts = mediaLayers(stored.getCurrentComposition()!!.layers).filter { it.guid != layers[1].guid }.sortedBy { it.startFrame }
        assertEquals(first.guid, parts[0].guid)
        assertEquals(first.frameCount / 2, parts[0].frameCount)
        assertEquals(first.startFrame + first.frameCount / 2, parts[1].startFrame)
        assertEquals(first.startFrame + first.frameCount, parts[1].startFrame + parts[1].frameCount)
        idle({ "drawn " + drawn(panel) }) { drawn(panel).containsAll(parts.map { it.guid }) }
    }

    @Test
    fun undoAfterASplitGivesTheOldProjectBack() {
        val editor = editorWithTwoPhotos()
        val stored = editor.editorViewModel.projectEditingRepository
        val before = mediaLayers(stored.getCurrentComposition()!!.layers)
        splitAt(editor.editorViewModel, before.first(), before.first().startFrame + before.first().frameCount / 3)

        // The history's back button, enabled by the split, takes the split back.
        val back = editor.binding.playOperationView.findViewById<android.view.View>(ai.cyvevia.video.R.id.play_operation_back)
        idle { back.isEnabled }
        back.performClick()
        idle({ "layers " + mediaLayers(stored.getCurrentComposition()?.layers) }) { mediaLayers(stored.getCurrentComposition()?.layers).size == 2 }
        val after = mediaLayers(stored.getCurrentComposition()!!.layers)
        assertEquals(before.map { Triple(it.guid, it.startFrame, it.frameCount) }, after.map { Triple(it.guid, it.startFrame, it.frameCount) })
        assertEquals(before, after)
    }

    @Test
    fun touchSelectsMovesAndTrimsAClip() {
        val editor = editorWithTwoPhotos()
        val model = editor.editorViewModel
        val stored = model.projectEditingRepository
        val first = mediaLayers(stored.getCurrentComposition()!!.layers).first()
        val panel = views(editor.requireView()).filterIsInstance<TrackPanel>().single()
        idle({ "drawn " + drawn(panel) + " height " + panel.height }) { drawn(panel).contains(first.guid) && panel.height > 0 && rowY(panel, first.guid) > 0 }
        val frame = TrackDimens.frameWidth

        // Right after the editor opens, a tap on the first photo's clip selects its layer.
        gesture(panel, item(panel, first.guid).drawRect.centerX(), rowY(panel, first.guid), 0)
        idle({ "selected " + model.selectedLayer.value?.guid }) { model.selectedLayer.value?.guid == first.guid }

        // Held, the clip follows the finger 15 frames later in time.
        idle { item(panel, first.guid).isSelected }
        gesture(panel, item(panel, first.guid).drawRect.centerX(), rowY(panel, first.guid), 600, 10 * frame, 5 * frame)
        idle({ "start " + stored.getCurrentComposition()?.findLayer(first.guid)?.startFrame }) { stored.getCurrentComposition()?.findLayer(first.guid)?.startFrame == first.startFrame + 15 }
        assertEquals(first.frameCount, stored.getCurrentComposition()!!.findLayer(first.guid)!!.frameCount)

        // Its start knob, held and drawn 10 frames on, cuts those frames off the clip's start.
        idle { item(panel, first.guid).startFrame == first.startFrame + 15 }
        val knob = item(panel, first.guid).leftHandleRect
        gesture(panel, knob.centerX(), rowY(panel, first.guid), 600, 6 * frame, 4 * frame)
        idle({ "layer " + stored.getCurrentComposition()?.findLayer(first.guid)?.let { it.startFrame to it.frameCount } }) {
            stored.getCurrentComposition()?.findLayer(first.guid)?.let { it.startFrame to it.frameCount } == (first.startFrame + 25 to first.frameCount - 10)
        }
    }

    @Test
    fun undoTakesBackATouchTrimAndThenTheMove() {
        val editor = editorWithTwoPhotos()
        val model = editor.editorViewModel
        val stored = model.projectEditingRepository
        val first = mediaLayers(stored.getCurrentComposition()!!.layers).first()
        val panel = views(editor.requireView()).filterIsInstance<TrackPanel>().single()
        idle({ "drawn " + drawn(panel) }) { drawn(panel).contains(first.guid) && panel.height > 0 && rowY(panel, first.guid) > 0 }
        val frame = TrackDimens.frameWidth
        fun span() = stored.getCurrentComposition()?.findLayer(first.guid)?.let { it.startFrame to it.frameCount }

        // The clip is selected, moved 15 frames on and its start trimmed by 10, by touch.
        gesture(panel, item(panel, first.guid).drawRect.centerX(), rowY(panel, first.guid), 0)
        idle { item(panel, first.guid).isSelected }
        gesture(panel, item(panel, first.guid).drawRect.centerX(), rowY(panel, first.guid), 600, 10 * frame, 5 * frame)
        idle({ "layer " + span() }) { span() == first.startFrame + 15 to first.frameCount }
        idle { item(panel, first.guid).startFrame == first.startFrame + 15 }
        val steps = undoSteps(model)
        gesture(panel, item(panel, first.guid).leftHandleRect.centerX(), rowY(panel, first.guid), 600, 6 * frame, 4 * frame)
        idle({ "layer " + span() }) { span() == first.startFrame + 25 to first.frameCount - 10 }
        // The trim's history step is pushed after its edit is stored (ExtendOrCutLayerAction): back waits for it.
        idle({ "undo steps " + undoSteps(model) }) { undoSteps(model) == steps + 1 }

        // The history's back button takes the trim back, then the move.
        val back = editor.binding.playOperationView.findViewById<android.view.View>(ai.cyvevia.video.R.id.play_operation_back)
        back.performClick()
        idle({ "layer " + span() }) { span() == first.startFrame + 15 to first.frameCount }
        idle { back.isEnabled }
        back.performClick()
        idle({ "layer " + span() }) { span() == first.startFrame to first.frameCount }

        // Both steps left the history whole: the forward button gives the move back first.
        val forward = editor.binding.playOperationView.findViewById<android.view.View>(ai.cyvevia.video.R.id.play_operation_forward)
        idle { forward.isEnabled }
        forward.performClick()
        idle({ "layer " + span() }) { span() == first.startFrame + 15 to first.frameCount }
    }

    @Test
    fun aClipDraggedOntoAnotherTrackIsUndoneOntoATrackOfItsOwnAndRedone() {
        val editor = editorWithTwoPhotos()
        val model = editor.editorViewModel
        val stored = model.projectEditingRepository
        val (first, second) = mediaLayers(stored.getCurrentComposition()!!.layers)
        fun tracks() = stored.getCurrentComposition()?.layers.orEmpty().filter { it.type == TrackType.OTHER }.map { track -> track.sortedLayers.map { it.guid } }
        val before = tracks()
        assertEquals(listOf(1, 1), before.map { it.size })
        val panel = views(editor.requireView()).filterIsInstance<TrackPanel>().single()
        idle({ "drawn " + drawn(panel) }) { drawn(panel).containsAll(listOf(first.guid, second.guid)) && rowY(panel, first.guid) > 0 && rowY(panel, second.guid) > 0 }

        // The first photo's clip, tapped, then held and drawn up or down by one track row onto the second photo's track, moves onto it.
        // The hold comes after the double-tap timeout: a press that soon after the tap and drawn up or down is the
        // platform's quick scale (double tap and drag, which the panel's ScaleGestureDetector takes as a pinch).
        gesture(panel, item(panel, first.guid).drawRect.centerX(), rowY(panel, first.guid), 0)
        idle { item(panel, first.guid).isSelected }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 100L))
        val rows = (rowY(panel, second.guid) - rowY(panel, first.guid)) / TrackDimens.scrollStep
        gesture(panel, item(panel, first.guid).drawRect.centerX(), rowY(panel, first.guid), 600, *FloatArray(Math.round(Math.abs(rows))) { Math.signum(rows) * TrackDimens.scrollStep }, vertical = true)
        idle({ "tracks " + tracks() }) { tracks().size == 1 && tracks().single().toSet() == setOf(first.guid, second.guid) }

        // The history's back button puts it back on a track of its own where its track was.
        val back = editor.binding.playOperationView.findViewById<android.view.View>(ai.cyvevia.video.R.id.play_operation_back)
        idle { back.isEnabled }
        back.performClick()
        idle({ "tracks " + tracks() }) { tracks() == before }
        assertEquals(first.startFrame, stored.getCurrentComposition()!!.findLayer(first.guid)!!.startFrame)

        // The forward button moves it onto the second photo's track again.
        val forward = editor.binding.playOperationView.findViewById<android.view.View>(ai.cyvevia.video.R.id.play_operation_forward)
        idle { forward.isEnabled }
        forward.performClick()
        idle({ "tracks " + tracks() }) { tracks().size == 1 && tracks().single().toSet() == setOf(first.guid, second.guid) }
    }

    @Test
    fun aTextColourFromTheColourSelectorIsUndone() {
        val editor = openEditorFromHome("Colour")
        val model = editor.editorViewModel
        tapFunction(editor, FunctionType.TEXT)
        idleUntil { rootLayers(editor).any { it.type == LayerType.TEXT } }
        val text = rootLayers(editor).first { it.type == LayerType.TEXT }
        fun colour() = (rootLayers(editor).first { it.guid == text.guid }.content as TextContent).characterColor.value
        val old = colour()
        model.selectLayer(text.guid)
        idleUntil { model.selectedLayer.value?.guid == text.guid && editor.presetHolder.viewOrNull() != null }
        idleUntil { editor.presetHolder.isShowing() }
        val panel = editor.presetHolder.viewOrNull() as TextFunctionView

        // The colour wheel of the text panel's colour row opens the colour selector; a hue typed there (120°) and the plane's full saturation and brightness (green) become the text's colour.
        panel.findViewById<android.view.ViewGroup>(ai.cyvevia.video.R.id.text_function_color_selection)
            .findViewById<android.view.View>(ai.cyvevia.video.R.id.color_selection_panel).performClick()
        var selector: ColorSelectorView? = null
        idleUntil { views(editor.requireView()).filterIsInstance<ColorSelectorView>().firstOrNull().also { selector = it } != null }
        ColorSelectorView.applyHueInput(selector!!, "120")
        ColorSelectorView.onSaturationBrightnessMoved(selector!!, 1f, 1f)
        idleUntil { colour() == Color(0f, 1f, 0f, 1f) }

        // The history's back button gives the text its old colour back.
        val back = editor.binding.playOperationView.findViewById<android.view.View>(ai.cyvevia.video.R.id.play_operation_back)
        idleUntil { back.isEnabled }
        back.performClick()
        idleUntil { colour() == old }
    }

    @Test
    fun aVideoClipShowsTheFramesOfItsFile() {
        val editor = editorWithTwoPhotos()
        val model = editor.editorViewModel
        val graph = (editor.requireActivity().application as App).generatedComponent() as SingletonComponentImpl
        runBlocking { graph.mediaExplorerProvider.get().saveMedia("content://media/external/video/media/clip", preparedVideo("clip", "red")) }
        runBlocking { MediaLayerInserter(model, ResourcePickerResult.Media("media", null, listOf("clip"), explain = false), "-1")() }
        idle({ "layers " + mediaLayers(model.getCurrentComposition()?.layers).map { it.type } }) { mediaLayers(model.getCurrentComposition()?.layers).any { it.type == com.renbenix.cyvevia.model.domain.LayerType.VIDEO } }
        val video = mediaLayers(model.getCurrentComposition()!!.layers).first { it.type == com.renbenix.cyvevia.model.domain.LayerType.VIDEO }
        val panel = views(editor.requireView()).filterIsInstance<TrackPanel>().single()

        // The video's clip on the tracks shows frames that the media engine decoded from the file.
        var frame: android.graphics.Bitmap? = null
        var state = ""
        idle({ "frame $state" }) {
            val drawer = rows(panel).flatMap { it.layerViews }.firstOrNull { runCatching { it.item.guid }.getOrNull() == video.guid }?.layerDrawer
            val renderer = drawer as? app.editor.layer.LayerFrameRenderer
            val uri = renderer?.sourceUri
            state = "drawer ${drawer?.javaClass?.simpleName} uri $uri times ${renderer?.frameTimes}"
            frame = if (uri != null) renderer.frameTimes.orEmpty().firstNotNullOfOrNull { renderer.resourceFetcher.getVideoFrame(uri, it, true) {} } else null
            frame != null
        }
        val pixel = frame!!.getPixel(frame!!.width / 2, frame!!.height / 2)
        assertTrue("red " + Integer.toHexString(pixel), android.graphics.Color.red(pixel) > 200 && android.graphics.Color.blue(pixel) < 60)
    }

    /**
     * A clip picked in the album shows a picture in every tile as soon as the track's first frame is in:
     * the tiles whose own frame is still to come show that one. The album's preparer codes the clip with
     * B-frames, so its frame index lists the times in the file's order; the track sorts them (a still
     * picture: with the moving pattern the unsorted times happen to give the same first frame). Its first tile then
     * gets its own frame, the clip's at time 0.
     */
    @Test
    fun aPickedClipShowsItsFirstFrameInEveryTile() {
        val editor = EditorWithVideo.open("smptebars")
        try {
            val video = EditorWithVideo.video(editor)!!
            val panel = views(editor.requireView()).filterIsInstance<TrackPanel>().single()
            val renderer = renderer(panel, video.guid) { renderer, uri ->
                renderer.resourceFetcher.getCachedList(uri.path!!).orEmpty().any { renderer.resourceFetcher.getVideoFrame(uri, it as Long, true) {} != null }
            }
            assertEveryTileHasAPicture(renderer)
            idle({ "times ${renderer.frameTimes} in " + renderer.frameTimes!!.filter { renderer.resourceFetcher.getVideoFrame(renderer.sourceUri!!, it, true) {} != null } }) {
                renderer.frameTimes!!.first() == 0L && renderer.resourceFetcher.getVideoFrame(renderer.sourceUri!!, 0L, true) {} != null
            }
        } finally {
            EditorWithVideo.close()
        }
    }

    /**
     * The tools' split cuts the selected clip at the playhead; both pieces show the clip's frames on their
     * tracks, each from its own start in the clip (the second one 40 frames, 1.33 s, into it).
     */
    @Test
    fun bothPiecesOfASplitClipShowItsFramesFromTheirOwnStart() = editedClip({ model ->
        model.seekTo(40)
        idle { model.playProgress.value == 40 }
        model.splitLayer()
    }) { panel, layers ->
        assertEquals(listOf(0L, 1_333_333L), layers.sortedBy { it.startFrame }.map { firstTileTime(panel, it.guid) })
    }

    /** The tools' copy puts a copy of the selected clip on a track of its own; it shows the clip's frames, as the clip does. */
    @Test
    fun aCopiedClipShowsItsFrames() = editedClip({ it.removeLayer() }) { panel, layers ->
        assertEquals(listOf(0L, 0L), layers.map { firstTileTime(panel, it.guid) })
    }

    /** The clip that [EditorWithVideo] picks and selects, made into two media layers by [edit]; [check] gets them with the track panel. */
    private fun editedClip(edit: (ai.cyvevia.video.editor.EditorViewModel) -> Unit, check: (TrackPanel, List<Layer2>) -> Unit) {
        val editor = EditorWithVideo.open()
        try {
            val model = editor.editorViewModel
            edit(model)
            idle { mediaLayers(model.getCurrentComposition()?.layers).size == 2 }
            check(views(editor.requireView()).filterIsInstance<TrackPanel>().single(), mediaLayers(model.getCurrentComposition()!!.layers))
        } finally {
            EditorWithVideo.close()
        }
    }

    /** The source time (µs) of the first tile of the clip [guid], once its frames come in and each of its tiles that show draws a picture. */
    private fun firstTileTime(panel: TrackPanel, guid: String): Long =
        assertEveryTileHasAPicture(renderer(panel, guid, ::lastFrameIn)).frameTimes!!.first()

    /** The frame renderer of the clip [guid] on the panel's tracks, once it has tiles that show and [ready] holds for its file. */
    private fun renderer(panel: TrackPanel, guid: String, ready: (LayerFrameRenderer, android.net.Uri) -> Boolean): LayerFrameRenderer {
        var renderer: LayerFrameRenderer? = null
        idle({ "uri ${renderer?.sourceUri} times ${renderer?.frameTimes}" }) {
            renderer = rows(panel).flatMap { it.layerViews }.firstOrNull { runCatching { it.item.guid }.getOrNull() == guid }?.layerDrawer as? LayerFrameRenderer
            val uri = renderer?.sourceUri
            uri != null && renderer!!.visibleFrameCount > 0 && ready(renderer!!, uri)
        }
        return renderer!!
    }

    /** Whether the frame of the last time of [renderer] is in: the one it fetches first, and draws where a tile's own is still to come. */
    private fun lastFrameIn(renderer: LayerFrameRenderer, uri: android.net.Uri): Boolean =
        renderer.resourceFetcher.getVideoFrame(uri, renderer.frameTimes!!.last(), true) {} != null

    /** [renderer] draws a picture in each of its tiles that show, and fills none for want of one. */
    private fun assertEveryTileHasAPicture(renderer: LayerFrameRenderer): LayerFrameRenderer {
        var tiles = 0
        var filled = false
        renderer.C(object : Canvas() {
            override fun drawBitmap(bitmap: Bitmap, src: Rect?, dst: RectF, paint: Paint?) { tiles++ }
            override fun drawRect(rect: RectF, paint: Paint) { filled = true }
        })
        assertFalse("a tile without a picture", filled)
        assertEquals(minOf(renderer.visibleFrameCount, renderer.frameTimes!!.size - renderer.firstFrameIndex), tiles)
        return renderer
    }

    /** What the album's preparer leaves for a picked video: the file, its ffprobe report and its frame times, in a folder of its id. */
    private fun preparedVideo(id: String, colour: String): EffectiveMediaEntity {
        val folder = File(RuntimeEnvironment.getApplication().cacheDir, id).apply { mkdirs() }
        val mp4 = File(folder, "$id.mp4")
        run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "color=c=$colour:s=64x48:r=30", "-t", "1", "-c:v", "mpeg4", "-pix_fmt", "yuv420p", mp4.path)
        File(folder, "$id.json").writeText(run("ffprobe", "-v", "error", "-show_streams", "-show_format", "-of", "json", mp4.path))
        File(folder, "$id.csv").writeText((0 until 30).joinToString("\n") { (it * 1_000_000L / 30).toString() })
        val brief = MediaBrief.VideoBrief(id, mp4.path, null, 30, 30f, 64, 48, 1f)
        return EffectiveMediaEntity(MediaBrief.Type.VIDEO, brief, listOf(EffectiveMediaResources(MediaBrief.Type.VIDEO, folder, id)), 3)
    }

    /** The layer, selected, is split at [frame], as the tools' split does at the playhead; the project then has three media layers. */
    private fun splitAt(model: ai.cyvevia.video.editor.EditorViewModel, layer: Layer2, frame: Int) {
        val stored = model.projectEditingRepository
        model.selectLayer(layer.guid)
        model.seekTo(frame)
        idle { model.playProgress.value == frame }
        model.splitLayer()
        idle({ "layers " + mediaLayers(stored.getCurrentComposition()?.layers) }) { mediaLayers(stored.getCurrentComposition()?.layers).size == 3 }
    }

    /** The drawn item of the layer [guid] on the panel's tracks. */
    private fun item(panel: TrackPanel, guid: String): LayerItem =
        rows(panel).flatMap { it.layerViews }.first { it.item.guid == guid }.item

    /** The panel y of the middle of the track row that draws the layer [guid] (0 before the panel is laid out). */
    private fun rowY(panel: TrackPanel, guid: String): Float {
        val list = (0 until panel.childCount).map { panel.getChildAt(it) }.filterIsInstance<TrackListView>().single()
        val row = rows(panel).firstOrNull { row -> row.layerViews.any { runCatching { it.item.guid }.getOrNull() == guid } } ?: return 0f
        if (row.height == 0) return 0f
        return (list.top + row.top - list.scrollY + row.height / 2).toFloat()
    }

    private fun rows(panel: TrackPanel): List<TrackView> {
        val list = (0 until panel.childCount).map { panel.getChildAt(it) }.filterIsInstance<TrackListView>().single()
        return (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<TrackView>()
    }

    /**
     * A finger put down on the panel at [x], [y], held [hold] ms, moved by [steps] pixels one after
     * the other (down the panel when [vertical], else across it), then held still and lifted.
     */
    private fun gesture(panel: TrackPanel, x: Float, y: Float, hold: Long, vararg steps: Float, vertical: Boolean = false) {
        val looper = shadowOf(Looper.getMainLooper())
        val down = SystemClock.uptimeMillis()
        panel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        looper.idleFor(Duration.ofMillis(if (hold > 0) hold else 20))
        var at = x
        var atY = y
        for (step in steps) {
            if (vertical) atY += step else at += step
            panel.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, at, atY, 0))
            looper.idleFor(Duration.ofMillis(20))
        }
        if (steps.isNotEmpty()) {
            looper.idleFor(Duration.ofMillis(200))
            panel.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, at, atY, 0))
        }
        looper.idleFor(Duration.ofMillis(20))
        panel.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at, atY, 0))
        looper.idleFor(Duration.ofMillis(20))
    }

    /** The layers of the composition's media tracks, in track order. */
    private fun mediaLayers(tracks: List<app.timeline2.Track>?): List<Layer2> =
        tracks.orEmpty().filter { it.type == TrackType.OTHER }.flatMap { it.sortedLayers }

    private fun views(root: android.view.View): List<android.view.View> =
        listOf(root) + ((root as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /** The guids of the layers that the panel's track rows draw. */
    private fun drawn(panel: TrackPanel): List<String> {
        val list = (0 until panel.childCount).map { panel.getChildAt(it) }.filterIsInstance<TrackListView>().single()
        return (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<TrackView>().flatMap { row -> row.layerViews.mapNotNull { runCatching { it.item.guid }.getOrNull() } }
    }

    /** What the album's preparer leaves for a picked photo: the PNG and its ffprobe report, in a folder of its id. */
    private fun preparedPhoto(id: String, colour: String): EffectiveMediaEntity {
        val folder = File(RuntimeEnvironment.getApplication().cacheDir, id).apply { mkdirs() }
        val png = File(folder, "$id.png")
        run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "color=c=$colour:s=64x48", "-frames:v", "1", png.path)
        File(folder, "$id.json").writeText(run("ffprobe", "-v", "error", "-show_streams", "-show_format", "-of", "json", png.path))
        val brief = MediaBrief.PhotoBrief(id, png.path, 64, 48)
        return EffectiveMediaEntity(MediaBrief.Type.PHOTO, brief, listOf(EffectiveMediaResources(MediaBrief.Type.PHOTO, folder, id)), 3)
    }

    private fun run(vararg command: String): String {
        val process = ProcessBuilder(*command).start()
        val out = process.inputStream.bufferedReader().readText()
        check(process.waitFor() == 0) { process.errorStream.bufferedReader().readText() }
        return out
    }

    private fun idle(done: () -> Boolean) = idle({ "" }, done)

    private fun idle(state: () -> String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        } while (!done() && System.currentTimeMillis() < end)
        assertTrue("timed out " + state(), done())
    }

    /** The steps that the editor's history can undo (HistoryManager keeps them in its primary deque). */
    private fun undoSteps(model: ai.cyvevia.video.editor.EditorViewModel): Int {
        val deques = app.editor.history.HistoryManager::class.java.getDeclaredField("deques").apply { isAccessible = true }
        return ((deques.get(model.historyManager) as app.verify.MultiHolder).primary as java.util.concurrent.ConcurrentLinkedDeque<*>).size
    }
}
