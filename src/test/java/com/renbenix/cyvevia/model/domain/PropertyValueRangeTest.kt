/*
 * Checks setRange on Vector2, which maps a value linearly from a source pair of bounds onto a
 * target pair, axis by axis. The file also checks that the generated Moshi adapter writes and
 * reads a Vector2 unchanged.
 */
package com.renbenix.cyvevia.model.domain

import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A key frame value is carried from one value range to another, and stored as JSON. */
@RunWith(RobolectricTestRunner::class)
class PropertyValueRangeTest {
    @Test
    fun vectorIsMappedOntoTheTargetRange() {
        // x: 5 lies halfway along 0..10, and halfway along 100..200 is 150. y: 5 lies a quarter of
        // the way along 0..20, and a quarter of the way along 100..300 is 150.
        val mapped = Vector2(5f, 5f).setRange(
            Vector2(0f, 0f) to Vector2(10f, 20f),
            Vector2(100f, 100f) to Vector2(200f, 300f),
        )
        assertEquals(Vector2(150f, 150f), mapped)
    }

    @Test
    fun axisWithoutSpanLandsOnTheTargetStart() {
        // The x bounds are both 3, so there is no span to divide by, and x takes the target start
        // of -1. For y, 5 is halfway along 0..10, which maps to halfway along 0..100, giving 50.
        val mapped = Vector2(7f, 5f).setRange(
            Vector2(3f, 0f) to Vector2(3f, 10f),
            Vector2(-1f, 0f) to Vector2(1f, 100f),
        )
        assertEquals(Vector2(-1f, 50f), mapped)
    }

    @Test
    fun otherValueTypesAreRefused() {
        // The target bounds are FloatPropertyValue rather than Vector2, so setRange is expected to
        // throw IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) {
            Vector2(1f, 1f).setRange(
                Vector2(0f, 0f) to Vector2(2f, 2f),
                FloatPropertyValue(0f) to FloatPropertyValue(1f),
            )
        }
    }

    @Test
    fun vectorRoundTripsThroughItsAdapter() {
        val adapter = Moshi.Builder().build().adapter(Vector2::class.java)
        assertEquals(Vector2(1.5f, -2f), adapter.fromJson(adapter.toJson(Vector2(1.5f, -2f))))
    }
}
