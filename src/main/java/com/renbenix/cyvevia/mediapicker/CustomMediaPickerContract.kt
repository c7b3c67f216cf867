package com.renbenix.cyvevia.mediapicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

/** The system's document picker for one file of a [MediaPicker.PresetType]; null when cancelled. */
class CustomMediaPickerContract : ActivityResultContract<MediaPicker.PresetType, Uri?>() {
    override fun createIntent(context: Context, input: MediaPicker.PresetType): Intent =
        Intent(Intent.ACTION_OPEN_DOCUMENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType(input.toMIMEType())
            .putExtra(Intent.EXTRA_MIME_TYPES, input.toRegularArray())

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? =
        intent?.data?.takeIf { resultCode == Activity.RESULT_OK }
}
