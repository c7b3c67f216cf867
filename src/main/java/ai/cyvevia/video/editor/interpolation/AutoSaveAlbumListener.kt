/*
 * Persists a toggle's checked state to the interpolation auto-save-album preference each time the
 * user flips it.
 */
package ai.cyvevia.video.editor.interpolation

import ai.cyvevia.video.editor.utils.AppPreferences
import android.widget.CompoundButton

class AutoSaveAlbumListener : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        AppPreferences.putBoolean("key_interpolation_auto_save_album", isChecked)
    }
}
