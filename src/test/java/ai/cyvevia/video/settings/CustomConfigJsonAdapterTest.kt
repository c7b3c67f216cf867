package ai.cyvevia.video.settings

import ai.cyvevia.video.settings.model.CustomConfig
import org.junit.Assert.assertEquals
import org.junit.Test

/** The custom config is stored as json and reads back as it was. */
class CustomConfigJsonAdapterTest {

    @Test
    fun storedConfigKeepsTheRegenerateSwitch() {
        val config = CustomConfig(juiceRegenerateEnabled = true)
        assertEquals(config, getMoshi().fromJson(getMoshi().toJson(config)))
    }
}
