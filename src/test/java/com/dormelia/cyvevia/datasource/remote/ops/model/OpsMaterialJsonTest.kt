/*
 * Checks that the generated Moshi adapter turns a catalogue font entry into an OpsFontMaterial,
 * and that it rejects an entry whose fontName key is missing or null. One JSON template serves all
 * three tests, and only its fontName part changes. The adapter comes from a plain Moshi builder
 * with no reflection factory added, so parsing depends on the generated adapter for
 * OpsFontMaterial.
 */
package com.dormelia.cyvevia.datasource.remote.ops.model

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A font entry of the catalogue is parsed by the generated Moshi adapters. */
@RunWith(RobolectricTestRunner::class)
class OpsMaterialJsonTest {
    /**
     * Built once per test instance and shared by the three tests; it is stateless, so the order of
     * the tests does not matter.
     */
    private val adapter = Moshi.Builder().build().adapter(OpsFontMaterial::class.java)

    /**
     * With the default, fontName is the JSON string "Serif.ttf". A Kotlin null leaves the key out,
     * and the text "null" writes a JSON null, which tests the two different errors. The "unknown"
     * array has no matching property, so it must be skipped without failing, and iconName.width is
     * a JSON null that the model accepts.
     */
    private fun entry(fontName: String? = "\"Serif.ttf\"") = """
        {"id":"f1","version":"3","hash":"h","name":"serif","isVip":true,
         "period":{"begin":0,"end":0},"fieldCode":"font",
         "packageFont":{"expire":60,"ext":"zip","size":1024,"url":"http://127.0.0.1/f1.zip"},
         "titleName":"Serif","iconName":{"width":null,"height":32,"url":"http://127.0.0.1/f1.png","expire":60,"ext":"png"},
         "summary":"s","unknown":[1,2]${if (fontName != null) ",\"fontName\":$fontName" else ""}}
    """.trimIndent()

    @Test
    fun fontEntryIsParsed() {
        val font = adapter.fromJson(entry())!!
        assertEquals("f1", font.id)
        assertEquals(true, font.isVip)
        assertEquals("http://127.0.0.1/f1.zip", font.packageFont.url)
        assertEquals(null, font.iconName.width)
        assertEquals("Serif.ttf", font.fontName)
        // end 0 means the material has no end date
        assertTrue(font.period.isWithinPeriod())
    }

    @Test
    fun missingRequiredKeyNamesIt() {
        val e = assertThrows(JsonDataException::class.java) { adapter.fromJson(entry(fontName = null)) }
        // A missing key is reported against the root path $, because the adapter finds out only
        // after it has read the whole object.
        assertEquals("Required value 'fontName' missing at \$", e.message)
    }

    @Test
    fun nullRequiredValueNamesItsPath() {
        val e = assertThrows(JsonDataException::class.java) { adapter.fromJson(entry(fontName = "null")) }
        // A null value is reported at its own path, $.fontName, because the adapter rejects it
        // while reading that key.
        assertEquals("Non-null value 'fontName' was null at \$.fontName", e.message)
    }
}
