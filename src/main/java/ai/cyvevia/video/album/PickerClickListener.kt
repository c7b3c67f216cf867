/*
 * Handles both buttons of the resource picker screen, chosen by requestType. With 0, it maps the
 * current material's numeric type to a picker preset, clears the name field and wires the
 * selection callback. It then either asks for media permission or launches the system picker. Any
 * other value returns the view model's last result to the calling activity and finishes; a
 * positive duration limit from the launching intent is first copied onto media results.
 */
package ai.cyvevia.video.album

import android.app.Activity
import android.view.View
import ai.cyvevia.video.album.model.ResourcePickerResult
import com.renbenix.cyvevia.mediapicker.MediaPicker.PresetType
import compat.ExtrasCompat
import extras.DurationLimitExtra

/**
 * Click listener for the buttons of ResourcePickerFragment.
 *
 * The type field maps to:
 *   type 0 = browse button (launch system picker with file type)
 *   other = submit button (complete selection, return result)
 */
class PickerClickListener(
    private val fragment: ResourcePickerFragment,
    private val requestType: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (requestType) {
            0 -> {
                // While the view model is busy, a browse tap does nothing.
                if (!fragment.viewModel.isBusy) {
                    // Example: type 2 gives Video, while types 3 to 5, any unlisted value or a
                    // missing material fall back to ImageAndAudio.
                    val pickerType = fragment.viewModel.currentMaterialType?.let { mt ->
                        when (mt.type) {
                            1 -> PresetType.Image

                            2 -> PresetType.Video

                            6 -> PresetType.Font
                            7 -> PresetType.Audio
                            8 -> PresetType.Text
                            9 -> PresetType.Lut
                            else-> PresetType.ImageAndAudio
                        }
                    } ?: PresetType.ImageAndAudio
                    fragment.binding.resourceName.setText("")
                    // The callback is set before any launch so that picked files reach
                    // onMediaSelected.
                    fragment.picker.onFilePathsReceived = fragment::onMediaSelected
                    val handler = fragment.picker.mediaPermissionHandler
                    // Without access, only the permission request runs: the picker is not launched
                    // on this tap and presetType keeps its old value.
                    if (!handler.hasAccess()) {
                        handler.requestPermission()
                    } else {
                        fragment.picker.presetType = pickerType
                        try {
                            fragment.picker.launcher.launch(pickerType)
                        } catch (e: Exception) {
                            // a failed launch is ignored
                        }
                    }
                }
            }
            else -> {
                // With no last result, the submit tap does nothing.
                val result = fragment.viewModel.lastResult
                if (result != null) {
                    val activity = fragment.requireActivity()
                    val sourceMedia = result as? ResourcePickerResult.Media

                    // Apply a positive "duration_limit" from the launching intent to the picked media
                    val media = sourceMedia?.let { media ->
                        val durationLimit = activity.intent?.let { intent ->
                            (if (ExtrasCompat.hasTypedGetter(intent)) {
                                DurationLimitExtra.get(intent)
                            } else {
                                intent.getSerializableExtra("duration_limit") as? Long
                            }) as Long?
                        }
                        // Example: a limit of 30000 is kept, while 0, a negative value or a
                        // missing extra becomes null.
                        media.copy(durationLimit = if ((durationLimit ?: -1L) > 0L) durationLimit else null)
                    }

                    // Non-media results are stored unchanged under the same "medias" key.
                    activity.intent.putExtra(
                        "medias",
                        media ?: result
                    )
                    activity.setResult(Activity.RESULT_OK, activity.intent)
                    activity.finish()
                }
            }
        }
    }
}
