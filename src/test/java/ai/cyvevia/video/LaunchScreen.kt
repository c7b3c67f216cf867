package ai.cyvevia.video

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import android.view.View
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
        val context = RuntimeEnvironment.getApplication()
        // A device always has an ANDROID_ID; Robolectric's starts empty (the start-up's device headers read it).
        android.provider.Settings.Secure.putString(context.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "a01device")
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        assertNotNull("the manifest has no launcher activity yet", launch)
        val name = launch!!.component!!.className
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, Intent(launch)).setup()
        val seconds = Integer.getInteger("launch.seconds", 5).toLong()
        ShadowLooper.idleMainLooper(seconds, java.util.concurrent.TimeUnit.SECONDS)
        // The activities that show, the top last; one that finishes gives the screen back to the one below it.
        val shownStack = mutableListOf<Activity>(controller.get())
        ShadowApplicationFinder.topActivity()?.let { shownStack.add(it) }
        var shown = shownStack.last()
        // -Dlaunch.taps=id,id: taps these views in turn, in the dialog that shows or else on the screen, as a user would
        for (name in System.getProperty("launch.taps", "").split(',').filter { it.isNotBlank() }) {
            val id = context.resources.getIdentifier(name, "id", context.packageName)
            val view = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(id) ?: shown.findViewById(id)
            assertNotNull("no view $name shows", view)
            view.performClick()
            ShadowLooper.idleMainLooper(seconds, java.util.concurrent.TimeUnit.SECONDS)
            ShadowApplicationFinder.topActivity()?.let { shownStack.add(it) }
            shownStack.removeAll { it.isFinishing && it !== shownStack.first() }
            shown = shownStack.last()
            (shown as? FragmentActivity)?.supportFragmentManager?.executePendingTransactions()
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        }
        val decor = shown.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        val out = File(System.getProperty("launch.png", "target/screen.png"))
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("launched $name, showing ${shown.javaClass.name}: ${out.absolutePath}")
    }
}

/** The activity that was started last and is still running, if the launcher moved on. */
private object ShadowApplicationFinder {
    fun topActivity(): Activity? {
        val app = RuntimeEnvironment.getApplication()
        val next = org.robolectric.Shadows.shadowOf(app).nextStartedActivity ?: return null
        return Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
    }
}
