package ai.cyvevia.video.home

import ai.cyvevia.video.App
import ai.cyvevia.video.MainActivity
import ai.cyvevia.video.SingletonComponentImpl
import ai.cyvevia.video.editor.utils.AppPreferences
import ai.cyvevia.video.main.MainFragment
import ai.cyvevia.video.main.finishOpsStoreEdits
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Looper
import ai.cyvevia.video.home.widget.project.ProjectItemVH
import androidx.recyclerview.widget.RecyclerView
import android.content.Context
import android.os.Bundle
import ai.cyvevia.video.editor.EditorFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.network.TestNetwork
import org.robolectric.RuntimeEnvironment
import stubs.server.StubServer
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowChoreographer
import us.renbenix.unityae.UniversalUnityPlayer
import us.renbenix.unityae.api.UnityStatusMethodCallback
import java.time.Duration

/** The home page as a test starts it: MainActivity after the guide, its home fragment and the app's graph. */
class HomeRun {
    val controller = Robolectric.buildActivity(MainActivity::class.java)
    val activity: MainActivity
    val home: HomeFragment
    val graph: SingletonComponentImpl
    /** The program's servers: the server replacement. */
    val server: StubServer

    init {
        val app = RuntimeEnvironment.getApplication()
        com.google.firebase.FirebaseApp.initializeApp(app)
        server = TestNetwork.install(app)
        AppPreferences.putBoolean("key_guide_page", true)
        // HomeFragment's app-bar listener asks for a layout in every layout pass: frames run only as the clock moves.
        ShadowChoreographer.setPaused(true)
        activity = controller.setup().get()
        idle { true }
        activity.supportFragmentManager.executePendingTransactions()
        val main = activity.supportFragmentManager.fragments.first { it is MainFragment } as MainFragment
        home = main.childFragmentManager.fragments.first { it is HomeFragment } as HomeFragment
        graph = (activity.application as App).generatedComponent() as SingletonComponentImpl
    }

    /** The engine reports that it is ready, as the Unity engine does once its player has started. */
    fun engineStarted() {
        idle { UniversalUnityPlayer.instanceFlow.value != null }
        if (!UniversalUnityPlayer.isEngineReady.value) UnityStatusMethodCallback.onEngineInitialized()
    }

    /**
     * Runs [action] and the main looper until the run hands a project to the editor page ("edit"):
     * the arguments it gives the editor, caught as the editor is attached. Loading the editor's own
     * page is the editor's part; should its layout fail to load, the run ends there.
     */
    fun handedToEditor(action: () -> Unit): Bundle {
        var handed: Bundle? = null
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, context: Context) {
                if (f is EditorFragment && f.tag == "edit") handed = f.requireArguments()
            }
        }, false)
        action()
        val end = System.currentTimeMillis() + 60_000
        while (handed == null && System.currentTimeMillis() < end) {
            try {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            } catch (e: RuntimeException) {
                if (handed == null || !generateSequence<Throwable>(e) { it.cause }.any { "fragment_editor_layout" in it.message.orEmpty() }) throw e
            }
            Thread.sleep(20)
        }
        assertTrue("no project was handed to the editor", handed != null)
        return handed!!
    }

    /** The local tab's list. */
    fun localList(): RecyclerView = (home.childFragmentManager.fragments.first { it is NativeProjectsFragment } as NativeProjectsFragment).binding.projectList

    /** The rows that the local tab shows. */
    fun localRows(): List<ProjectItemVH> {
        val list = localList()
        return (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { list.findViewHolderForAdapterPosition(it) as? ProjectItemVH }
    }

    /** The top page of MainActivity. */
    fun page(tag: String) = activity.supportFragmentManager.findFragmentByTag(tag)

    /** A finger's tap on [view]: down and up at its middle. */
    fun tap(view: View) {
        val now = SystemClock.uptimeMillis()
        val x = view.width / 2f
        val y = view.height / 2f
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    /** Ends the run: the activity is destroyed, so that its collectors stop before the next test. */
    fun finish() {
        controller.pause().stop().destroy()
        finishOpsStoreEdits()
        AppPreferences.putBoolean("key_guide_page", false)
    }
}

/** Runs the main looper as the clock moves until [done], for at most a minute. */
fun idle(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 60_000
    do {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(20)
    } while (!done() && System.currentTimeMillis() < end)
    assertTrue("timed out; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), done())
}

/** The system's permission dialog for [request] of [activity], answered as a user's Allow: granted, and the result handed back. */
fun allowPermissions(activity: Activity, request: ShadowActivity.PermissionsRequest) {
    shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
        IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
}
