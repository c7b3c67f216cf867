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
import org.robolectric.shadows.ShadowLooper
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
        val context = RuntimeEnvironment.getApplication()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        assertNotNull("the manifest has no launcher activity yet", launch)
        val name = launch!!.component!!.className
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, Intent(launch)).setup()
        ShadowLooper.idleMainLooper(Integer.getInteger("launch.seconds", 5).toLong(), java.util.concurrent.TimeUnit.SECONDS)
        val shown = ShadowApplicationFinder.topActivity() ?: controller.get()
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
