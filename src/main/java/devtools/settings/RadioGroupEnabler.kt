package devtools.settings

import ai.cyvevia.video.devtools.DevToolsFragment
import androidx.datastore.preferences.core.edit

// Stores the flag, then enables or disables the radio group together with all of its buttons.
internal suspend fun RadioGroupEnabler(fragment: DevToolsFragment, enabled: Boolean) {
    // If this write throws, the views below are never touched.
    fragment.requireContext().devToolsDataStore.edit {
        it.SetRadioGroupEnabledPref(enabled)
    }

    fragment.binding4.radioGroup.apply {
        isEnabled = enabled
        // Disabling a ViewGroup leaves its children enabled, so each button is set too.
        for (i in 0 until childCount)
            getChildAt(i).isEnabled = enabled
    }
}
