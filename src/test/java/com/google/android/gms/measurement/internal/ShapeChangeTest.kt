/*
 * Checks a shape change on a vector layer without a database: f_2 is built from two dynamic Proxy
 * fakes, one for the shape repository and one for the editing repository. The editing fake hands
 * out one composition and records every layer passed to updateLayerOrder. The assertions then read
 * that record. With the name "star", exactly one layer must be saved, its content must point at
 * the star's resource and path, and it must keep the same colour instance. With an unknown name,
 * the call must return false and nothing more is saved.
 */
package com.google.android.gms.measurement.internal

import app.shape.repository.Shape
import app.timeline2.CompositionLayer
import app.timeline2.Layer2
import app.timeline2.Track
import app.timeline2.Transform
import app.timeline2.VectorContent
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.model.domain.StringPropertyValue
import com.renbenix.cyvevia.model.domain.TrackType
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository
import us.renbenix.cyvevia.repository.shape.ShapeRepository
import vector.ColorValue
import vector.FilePathSource

/** The shape form of f_2 that the graph builds for the track use cases (undo/redo of a shape change). */
@RunWith(RobolectricTestRunner::class)
class ShapeChangeTest {

    /**
     * The fake passes each interface call's method name and arguments to answer. Methods called
     * with no arguments give Java a null args array, which becomes an empty array here so that
     * answer can index args without a null check.
     */
    private inline fun <reified T> fake(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    @Test
    fun aVectorLayerTakesTheNamedShapeAndKeepsItsColour() = runBlocking {
        // This one instance is kept so that assertSame can later prove the saved content reuses it
        // rather than an equal copy.
        val colour = ColorValue(1f, 0f, 0f, 1f)
        // The layer starts with the circle shape, so finding the star's id and path afterwards
        // shows that the content was replaced.
        val star = Layer2("s", LayerType.VECTORS, 0, 30, true, VectorContent(colour, FilePathSource("/shapes/circle.svg"), "circle"), transform = Transform())
        val composition = CompositionLayer("comp", "c", layers = listOf(Track("t", true, TrackType.OTHER, mapOf("s" to star))))
        val saved = mutableListOf<Layer2>()
        // Only findShapeByName("star") finds a shape. Every other call and name gets null, and
        // that is how "hexagon" counts as unknown.
        val shapes = fake<ShapeRepository> { name, args ->
            if (name == "findShapeByName" && args[0] == "star") Shape("star", "/shapes/star.svg") else null
        }
        // findComposition returns the composition only for the id "comp". updateLayerOrder records
        // its second argument and reports success. Any other method throws, so an unexpected
        // repository call fails the test.
        val editing = fake<ProjectEditingRepository> { name, args ->
            when (name) {
                "findComposition" -> composition.takeIf { args[0] == "comp" }
                "updateLayerOrder" -> { saved += args[1] as Layer2; true }
                else -> throw UnsupportedOperationException(name)
            }
        }
        val change = f_2(shapes, editing, null)

        assertTrue(change.n("comp", "s", "star"))
        // single() also requires that exactly one layer was written for the successful change.
        val content = saved.single().content as VectorContent
        assertEquals("star", content.resourceId)
        assertEquals(StringPropertyValue("/shapes/star.svg"), content.path.value)
        assertSame(colour, content.color)
        // An unknown shape name changes nothing.
        assertFalse(change.n("comp", "s", "hexagon"))
        assertEquals(1, saved.size)
    }
}
