/*
 * Checks that LoadContentLambda records a layer's media key in MediaTagCache only after it gets
 * the cache's mutex. The test holds the mutex itself, starts the load in a coroutine, and checks
 * that the entries are still empty. It then releases the mutex and waits for the load, after which
 * findValues returns the URI under the layer id "g".
 */
package media.cache

import app.timeline2.BlendProperties
import app.timeline2.BlurProperties
import app.timeline2.Layer2
import app.timeline2.Transform
import com.renbenix.cyvevia.model.domain.Content
import com.renbenix.cyvevia.model.domain.LayerType
import java.lang.reflect.Proxy
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test
import us.cyvevia.video.mediaexplorer.MediaExplorer

/** A layer's media key is loaded into the media tag cache. */
class LoadContentLambdaTest {
    /**
     * The fake answers by method name only and ignores the arguments, so every call to a given
     * method gets the same value.
     */
    private inline fun <reified T> answering(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T

    @Test
    fun keyIsRecordedOnlyOnceTheCacheIsFree() = runBlocking {
        val cache = MediaTagCache(answering<MediaExplorer> { "content://clip" to 1 })
        val content = answering<Content> { "clip.mp4" }
        val layer = Layer2("g", LayerType.VIDEO, "g", 0, 30, true, content, null, Transform(), BlendProperties(), BlurProperties(), null, false)

        // The mutex is taken before the load starts, so the load must suspend waiting for it.
        cache.mutex.lock()
        val load = launch { LoadContentLambda(layer, cache)() }
        // runBlocking runs on one thread, so yield lets the launched load run up to the point
        // where it waits for the mutex.
        yield()
        // A holder of the mutex (findValues, addRandomToken) sees the map unchanged.
        assertEquals(emptyMap<String, Set<String>>(), cache.entries)
        // Releasing the mutex lets the waiting load finish, and join waits for it before the cache
        // is checked.
        cache.mutex.unlock()
        load.join()
        assertEquals(listOf("content://clip"), cache.findValues("g"))
    }
}
