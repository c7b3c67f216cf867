/*
 * Checks both sides of CustomMediaPickerContract. createIntent turns a MediaPicker.PresetType into
 * an ACTION_OPEN_DOCUMENT request with the matching MIME types. parseResult decides which activity
 * results become a Uri that DetainmentRepositoryImpl passes to its onFilePathsReceived callback.
 */
package com.renbenix.cyvevia.mediapicker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.curve.transform.DetainmentRepositoryImpl
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The resource picker page's system picker: what it asks for and what comes back to the page. */
@RunWith(RobolectricTestRunner::class)
class CustomMediaPickerContractTest {

    @Test
    fun requestTypeSelectsTheOfferedFiles() {
        val context = RuntimeEnvironment.getApplication()
        // Request type 0 (no type given) offers photos and videos; 7 offers audio.
        val any = CustomMediaPickerContract().createIntent(context, MediaPicker.PresetType.of(0))
        // The type with code 0 asks for two MIME types through EXTRA_MIME_TYPES rather than
        // through a single intent type.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, any.action)
        assertArrayEquals(arrayOf("image/*", "video/*"), any.getStringArrayExtra(Intent.EXTRA_MIME_TYPES))
        val audio = CustomMediaPickerContract().createIntent(context, MediaPicker.PresetType.of(7))
        assertEquals("audio/*", audio.type)
    }

    @Test
    fun onlyAnAcceptedPickReachesThePage() {
        val picked = Uri.parse("content://media/external/video/7")
        val received = mutableListOf<Uri>()
        // received collects every Uri that reaches the page through onFilePathsReceived.
        val picker = DetainmentRepositoryImpl().apply { onFilePathsReceived = { received += it } }
        val contract = CustomMediaPickerContract()

        // A cancelled result is dropped even though its intent carries a Uri, and an OK result
        // with no intent is dropped as well.
        picker.onResult(contract.parseResult(Activity.RESULT_CANCELED, Intent().setData(picked)))
        picker.onResult(contract.parseResult(Activity.RESULT_OK, null))
        assertEquals(emptyList<Uri>(), received)

        picker.onResult(contract.parseResult(Activity.RESULT_OK, Intent().setData(picked)))
        assertEquals(listOf(picked), received)
        // An OK result whose intent has no data also parses to null.
        assertNull(contract.parseResult(Activity.RESULT_OK, Intent()))
    }
}
