package ai.cyvevia.video.editor.camera

import ai.cyvevia.video.editor.FunctionType
import ai.cyvevia.video.editor.idleUntil
import ai.cyvevia.video.editor.openEditorFromHome
import ai.cyvevia.video.editor.rootLayers
import ai.cyvevia.video.editor.tapFunction
import ai.cyvevia.video.editor.utils.AppPreferences
import ai.cyvevia.video.main.finishOpsStoreEdits
import app.timeline2.CameraContent
import com.renbenix.cyvevia.model.domain.LayerType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J66: in the editor of a project that the test makes, the function list's camera entry adds an
 * active observer camera layer at the playhead and selects it; the edited project holds it.
 */
@RunWith(RobolectricTestRunner::class)
class CameraLayerTest {

    @After
    fun freshInstallAgain() {
        finishOpsStoreEdits()
        AppPreferences.putBoolean("key_guide_page", false)
    }

    @Test
    fun theCameraEntryAddsAStoredCameraLayer() {
        val editor = openEditorFromHome("Camera")
        val model = editor.editorViewModel
        tapFunction(editor, FunctionType.CAMERA)
        idleUntil { rootLayers(editor).any { it.type == LayerType.CAMERA } }
        val camera = rootLayers(editor).single { it.type == LayerType.CAMERA }
        assertTrue((camera.content as CameraContent).isActive)
        idleUntil { model.selectedLayerState.value?.guid == camera.guid }
        // The project being edited holds it on a track of its composition.
        assertEquals(camera.guid, model.projectEditingRepository.getCurrentComposition()!!.findLayer(camera.guid)!!.guid)
        assertEquals(1, rootLayers(editor).count { it.type == LayerType.CAMERA })
    }
}
