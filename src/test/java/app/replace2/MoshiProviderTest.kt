/*
 * Decodes one cloud property JSON with MoshiProvider's Moshi, checking that numeric valueType
 * codes become PropertyValueType and typed values, then checks the round trip back through JSON.
 */
package app.replace2

import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudPropertyBean
import com.renbenix.cyvevia.model.domain.FloatPropertyValue
import com.renbenix.cyvevia.model.domain.PropertyValueType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The cloud project JSON: a layer property with its key frames, value types as numeric codes. */
@RunWith(RobolectricTestRunner::class)
class MoshiProviderTest {
    /**
     * Built from the Moshi that MoshiProvider configures for the application context, so whatever
     * adapters it registers apply to CloudPropertyBean here.
     */
    private val adapter = MoshiProvider(RuntimeEnvironment.getApplication(), 2).moshi.adapter(CloudPropertyBean::class.java)

    @Test
    fun propertyWithKeyFramesIsReadAndWrittenBack() {
        val json = """{"name":"_Opacity","valueType":0,"value":0.5,"keyFrames":[{"type":100,"time":1.0,"value":0.25,"valueType":0}]}"""

        val property = adapter.fromJson(json)!!

        assertEquals("_Opacity", property.name)
        assertEquals(PropertyValueType.FLOAT, property.valueType)
        assertEquals(FloatPropertyValue(0.5f), property.value)
        val frame = property.keyFrames!!.single()
        assertEquals(FloatPropertyValue(0.25f), frame.value)
        // Control points absent from the JSON take the linear defaults.
        assertEquals(listOf(0.25f, 0.25f), frame.inControlPoint)
        assertEquals(listOf(0.75f, 0.75f), frame.outControlPoint)
        // Encoding and decoding again must give an object equal to the first, so whatever toJson
        // writes has to read back to the same types and values.
        assertEquals(property, adapter.fromJson(adapter.toJson(property)))
    }
}
