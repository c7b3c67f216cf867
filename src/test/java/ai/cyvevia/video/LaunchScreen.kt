package ai.cyvevia.video

import ai.cyvevia.video.home.allowPermissions
import android.app.Activity
import android.content.ClipDescription
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import android.graphics.Color
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import java.io.File

/**
 * Not a test: the README's start command. Starts the program from the manifest's launcher activity,
 * lets it run for a while and writes a PNG of the screen that shows to target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchScreen {

    @Test
    fun start() {
        // The program's servers: the replacement on loopback, named by the cyvevia.server.url setting
        stubs.server.StubServer.start()
        // HomeFragment's app-bar listener asks for a layout in every layout pass: frames run only as the clock moves.
        ShadowChoreographer.setPaused(true)
        // -Dlaunch.qualifiers=w411dp-h891dp: the device's screen (Robolectric's qualifiers), a phone's instead of 320x470 dp
        System.getProperty("launch.qualifiers")?.let { RuntimeEnvironment.setQualifiers(it) }
        val context = RuntimeEnvironment.getApplication()
        // A device always has an ANDROID_ID; Robolectric's starts empty (the start-up's device headers read it).
        android.provider.Settings.Secure.putString(context.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "a01device")
        // The device's media provider; -Dlaunch.pick=FILE,FILE go into its downloads (Download), where the user picks
        // them in the system's document picker, and -Dlaunch.media=FILE,FILE into its gallery (DCIM/Camera) as a camera saves them
        Robolectric.setupContentProvider(stubs.media.MediaStoreProvider::class.java, "media")
        picks += files("launch.pick").map { save(it, "Download") }
        files("launch.media").forEach { save(it, "DCIM/Camera") }
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        assertNotNull("the manifest has no launcher activity yet", launch)
        val name = launch!!.component!!.className
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, Intent(launch)).setup()
        val seconds = Integer.getInteger("launch.seconds", 5).toLong()
        ShadowLooper.idleMainLooper(seconds, java.util.concurrent.TimeUnit.SECONDS)
        // The activities that show, the top last; one that finishes gives the screen back to the one below it.
        val shownStack = mutableListOf<Activity>(controller.get())
        ShadowApplicationFinder.topActivity(controller.get())?.let { shownStack.add(it) }
        var shown = shownStack.last()
        // -Dlaunch.taps=id,id: taps these views in turn, in the dialog that shows or else on the screen, as a user would;
        // a name that is no id's is the text that a view shows (a tab, a list entry), tapped where a finger takes it;
        // @XxY is a finger's tap at that point of the screen (the PNG's pixels)
        for (name in System.getProperty("launch.taps", "").split(',').filter { it.isNotBlank() }) {
            val point = Regex("@(\\d+)x(\\d+)").matchEntire(name)?.groupValues
            if (point != null) ScreenDrawing.tap(shown, point[1].toFloat(), point[2].toFloat()) else {
                val id = context.resources.getIdentifier(name, "id", context.packageName)
                val roots = listOfNotNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView, shown.window.decorView)
                val view = roots.firstNotNullOfOrNull { root -> shownView(root) { id != 0 && it.id == id } }
                    ?: roots.firstNotNullOfOrNull { root -> shownView(root) { (it as? TextView)?.text?.toString().equals(name, ignoreCase = true) } }
                        ?.let { text -> generateSequence(text) { it.parent as? View }.firstOrNull { it.isClickable } ?: text }
                assertNotNull("no view $name shows", view)
                // A view that takes its taps in its own touch handling (Home's creation button) gets the finger's down and up,
                // and so does a disabled one, which a finger's tap leaves as it is (performClick would run its listener)
                if (view!!.isEnabled && view.hasOnClickListeners()) view.performClick() else tap(view)
            }
            runFor(seconds)
            // What the tap sets going runs as long in turn: an activity that it opens, the result that one that finishes
            // hands back to the one that opened it, the user's Allow in the system's permission dialog, the user's pick
            // in the system's document picker
            while (ShadowApplicationFinder.topActivity(shownStack.last())?.also { shownStack.add(it) } != null ||
                ShadowApplicationFinder.handBack(shownStack) || allow(shownStack.last()) || pick(shownStack.last())) {
                runFor(seconds)
            }
            shownStack.removeAll { it.isFinishing && it !== shownStack.first() }
            shown = shownStack.last()
            (shown as? FragmentActivity)?.supportFragmentManager?.executePendingTransactions()
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        }
        // The images that Glide loads (the splash image) show once its requests end.
        awaitImages(shown)
        val bitmap = ScreenDrawing.draw(shown)
        val out = File(System.getProperty("launch.png", "target/screen.png"))
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("launched $name, showing ${shown.javaClass.name}: ${out.absolutePath}")
    }
}

/** Runs the main looper (and its frames) until no image that Glide loads into the shown windows is still loading, at most 10 s. */
private fun awaitImages(shown: Activity) {
    val end = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < end && ScreenDrawing.roots(shown).any { loading(it) }) {
        ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS)
        Thread.sleep(20)
    }
    ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
}

private fun loading(view: View): Boolean {
    val request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) as? com.bumptech.glide.request.Request
    if (request != null && !request.isComplete && !request.isCleared) return true
    return view is ViewGroup && (0 until view.childCount).any { loading(view.getChildAt(it)) }
}

/**
 * Draws what shows on the screen: the activity's window, then each dialog window of that activity
 * that shows, in the order they were shown, at the place and size that its window's attributes give
 * (Robolectric has no window manager to place them), over the dim that the dialog asks for.
 */
private object ScreenDrawing {
    fun dialogs(shown: Activity): List<android.app.Dialog> =
        ShadowDialog.getShownDialogs().filter { it.isShowing && it.window != null && activityOf(it.context) === shown }

    fun roots(shown: Activity): List<View> = listOf(shown.window.decorView) + dialogs(shown).map { it.window!!.decorView }

    fun draw(shown: Activity): Bitmap {
        val decor = shown.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        decor.draw(canvas)
        val screen = Rect(0, 0, bitmap.width, bitmap.height)
        for (dialog in dialogs(shown)) {
            val window = dialog.window!!
            val params = window.attributes
            if (params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) {
                canvas.drawColor(Color.argb((params.dimAmount * 255).toInt(), 0, 0, 0))
            }
            val place = place(dialog, screen)
            canvas.save()
            canvas.translate(place.left.toFloat(), place.top.toFloat())
            window.decorView.draw(canvas)
            canvas.restore()
        }
        return bitmap
    }

    /** Lays [dialog]'s window out at the size that its attributes give, and gives its place on [screen]. */
    private fun place(dialog: android.app.Dialog, screen: Rect): Rect {
        val params = dialog.window!!.attributes
        val view = dialog.window!!.decorView
        view.measure(spec(params.width, screen.width()), spec(params.height, screen.height()))
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val place = Rect()
        val gravity = if (params.gravity == Gravity.NO_GRAVITY) Gravity.CENTER else params.gravity
        Gravity.apply(gravity, view.measuredWidth, view.measuredHeight, screen, params.x, params.y, place)
        return place
    }

    /** A finger's tap at [x], [y] of the screen, given to the window that shows: the top dialog's at its place, else the activity's. */
    fun tap(shown: Activity, x: Float, y: Float) {
        val decor = shown.window.decorView
        val dialog = dialogs(shown).lastOrNull() ?: return touch(decor, x, y)
        val place = place(dialog, Rect(0, 0, decor.width, decor.height))
        touch(dialog.window!!.decorView, x - place.left, y - place.top)
    }

    private fun spec(size: Int, screen: Int): Int = when (size) {
        ViewGroup.LayoutParams.MATCH_PARENT -> View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.EXACTLY)
        ViewGroup.LayoutParams.WRAP_CONTENT -> View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.AT_MOST)
        else -> View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
    }

    private fun activityOf(context: android.content.Context?): Activity? = when (context) {
        is Activity -> context
        is android.content.ContextWrapper -> activityOf(context.baseContext)
        else -> null
    }
}

/**
 * The activity that was started last and is still running, if the launcher moved on. An intent for another app
 * (a web page for the browser) is printed and the screen stays; the permission dialog's is answered by [allow], the
 * document picker's by [pick].
 */
private object ShadowApplicationFinder {
    /** The intents that started activities for a result, by the activity. */
    private val forResult = mutableMapOf<Activity, Intent>()

    /** Hands the result of a finished activity in [stack] to the one below it, which opened it for that result; false if none. */
    fun handBack(stack: List<Activity>): Boolean {
        val done = stack.firstOrNull { it.isFinishing && it in forResult } ?: return false
        shadowOf(stack[stack.indexOf(done) - 1]).receiveResult(forResult.remove(done)!!, shadowOf(done).resultCode, shadowOf(done).resultIntent)
        return true
    }

    fun topActivity(shown: Activity): Activity? {
        val app = RuntimeEnvironment.getApplication()
        while (true) {
            // the system's document picker is the user's: answered by [pick]
            if (shadowOf(shown).peekNextStartedActivityForResult()?.intent?.let(::picker) == true) return null
            val started = shadowOf(shown).nextStartedActivityForResult ?: return null
            val next = started.intent
            if (next.action == PackageManager.ACTION_REQUEST_PERMISSIONS) continue
            val target = next.component ?: app.packageManager.resolveActivity(next, 0)?.activityInfo?.let { android.content.ComponentName(it.packageName, it.name) }
            if (target == null || target.packageName != app.packageName) {
                val where = if (next.data?.scheme in setOf("http", "https")) "in the browser" else "in another app"
                println("${next.action} ${next.data ?: ""}: opens ${next.data ?: "it"} $where")
                continue
            }
            @Suppress("UNCHECKED_CAST")
            val activity = Robolectric.buildActivity(Class.forName(target.className) as Class<Activity>, next).setup().get()
            if (started.requestCode >= 0) forResult[activity] = next
            return activity
        }
    }
}

/** The last permission request of [activity], answered once as a user's Allow: granted, and the result handed back. */
private fun allow(activity: Activity): Boolean {
    val request = shadowOf(activity).lastRequestedPermission ?: return false
    if (!answered.add(request)) return false
    allowPermissions(activity, request)
    return true
}

private val answered = mutableSetOf<Any>()

/** The files that the user picks in the system's document picker (-Dlaunch.pick), in turn: their Uris on the device. */
private val picks = mutableListOf<android.net.Uri>()

/**
 * The system's document picker that [activity] opened, answered as a user's pick: the next of [picks] whose type the
 * picker's type or its EXTRA_MIME_TYPES accept, handed back as RESULT_OK with its Uri; with none, back (RESULT_CANCELED).
 */
private fun pick(activity: Activity): Boolean {
    val intent = shadowOf(activity).peekNextStartedActivityForResult()?.intent?.takeIf(::picker) ?: return false
    shadowOf(activity).nextStartedActivityForResult
    val types = listOfNotNull(intent.type) + intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES).orEmpty()
    val uri = picks.firstOrNull { uri -> types.any { ClipDescription.compareMimeTypes(activity.contentResolver.getType(uri), it) } }
    picks.remove(uri)
    println("${intent.action} ${types.joinToString()}: picks ${uri ?: "nothing (back)"}")
    shadowOf(activity).receiveResult(intent, if (uri != null) Activity.RESULT_OK else Activity.RESULT_CANCELED, uri?.let { Intent().setData(it) })
    return true
}

private fun picker(intent: Intent) = intent.action == Intent.ACTION_OPEN_DOCUMENT || intent.action == Intent.ACTION_GET_CONTENT

/** The files that the property [name] lists (FILE,FILE). */
private fun files(name: String) = System.getProperty(name, "").split(',').filter { it.isNotBlank() }.map(::File)

/** Saves [file] into the device's [folder] through its media provider, which reads it as the media scanner does; its Uri. */
private fun save(file: File, folder: String): android.net.Uri {
    val context = RuntimeEnvironment.getApplication()
    val values = ContentValues().apply {
        put(android.provider.MediaStore.MediaColumns.DISPLAY_NAME, file.name)
        put(android.provider.MediaStore.MediaColumns.RELATIVE_PATH, folder)
    }
    val uri = context.contentResolver.insert(android.provider.MediaStore.Files.getContentUri("external"), values)!!
    context.contentResolver.openOutputStream(uri)!!.use { out -> file.inputStream().use { it.copyTo(out) } }
    return uri
}

/** The first view under [root], in the tree's order, that shows (it and its parents visible) and matches. */
private fun shownView(root: View, match: (View) -> Boolean): View? {
    if (root.isShown && match(root)) return root
    return (root as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { shownView(group.getChildAt(it), match) } }
}

/** A finger's tap in the middle of [view]. */
private fun tap(view: View) = touch(view, view.width / 2f, view.height / 2f)

/** A finger's down at [x], [y] of [view], then up 50 ms later. */
private fun touch(view: View, x: Float, y: Float) {
    val now = android.os.SystemClock.uptimeMillis()
    view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0))
    view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0))
}

/**
 * Runs the main looper for [seconds] as a device's goes: its clock moves on with the real time, so that the work
 * that a tap starts on other threads (the database, the engine, the encoder) comes back in between.
 */
private fun runFor(seconds: Long) {
    val end = System.currentTimeMillis() + seconds * 1000
    while (System.currentTimeMillis() < end) {
        ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS)
        Thread.sleep(50)
    }
}
