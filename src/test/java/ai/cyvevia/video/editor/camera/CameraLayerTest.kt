package ai.cyvevia.video.editor.camera

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.CameraListItemEntity
import ai.cyvevia.video.editor.FunctionType
import ai.cyvevia.video.editor.OrientationPreset
import ai.cyvevia.video.editor.addEmptyObject
import ai.cyvevia.video.editor.camera.view.ObserverCameraTransformPanel
import ai.cyvevia.video.editor.idleUntil
import ai.cyvevia.video.editor.openEditorFromHome
import ai.cyvevia.video.editor.reopenFromHome
import ai.cyvevia.video.editor.rootLayers
import ai.cyvevia.video.editor.tapFunction
import ai.cyvevia.video.editor.utils.AppPreferences
import ai.cyvevia.video.main.finishOpsStoreEdits
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.timeline2.CameraContent
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.model.domain.Vector3
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * In the editor of a project that the test makes, the function list's camera entry adds an
 * active observer camera layer at the playhead and selects it; the edited project holds it, and
 * the stored project, opened again from Home, keeps it active.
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

        val reopened = reopenFromHome(editor)
        idleUntil { rootLayers(reopened).any { it.guid == camera.guid } }
        assertTrue((rootLayers(reopened).single { it.guid == camera.guid }.content as CameraContent).isActive)
    }

    /**
     * The observer camera: once the project holds a layer (an empty object; the observer goes in
     * after the composition's layers, so its tracks must exist), the camera list at the bottom of the
     * preview lists the default and the observation camera; the observation camera chosen there opens
     * its transform panel at the front view, and the panel's left preset turns the observer round the
     * composition; the default camera closes the panel again.
     */
    @Test
    fun theObservationCameraTurnsRoundTheComposition() {
        val editor = openEditorFromHome("Observer")
        val cameras = editor.editorViewModel.previewHelper
        addEmptyObject(editor)
        idleUntil { editor.maskHolder.isShowing() }
        val list = editor.maskHolder.requireView()
        // The list opens on a tap and lists the two built-in cameras; the observation camera is picked.
        list.findViewById<View>(R.id.actionContainer).performClick()
        tapRow(list.findViewById(R.id.cameraList), 1)
        idleUntil { editor.linearSpeedHolder.isShowing() }
        assertEquals(CameraListItemEntity.OBSERVATION_CAMERA.guid, cameras.currentCamera.value.guid)
        assertEquals(OrientationPreset.DEFAULT, cameras.toolbarStateFlow.value.transform)

        // The left preset: the observer turns -90 degrees round the vertical axis.
        val panel = editor.linearSpeedHolder.viewOrNull() as ObserverCameraTransformPanel
        panel.findViewById<View>(R.id.leftView).performClick()
        idleUntil { cameras.toolbarStateFlow.value.transform == OrientationPreset.LEFT_ROTATED }
        idleUntil { (cameras.currentLayer?.transform?.rotation?.value as? Vector3)?.y == -90f }

        // The default camera again: the panel closes.
        tapRow(list.findViewById(R.id.cameraList), 0)
        idleUntil { !editor.linearSpeedHolder.isShowing() }
    }

    private fun tapRow(rows: RecyclerView, position: Int) {
        val adapter = rows.adapter!!
        val holder = adapter.createViewHolder(rows, adapter.getItemViewType(position))
        @Suppress("UNCHECKED_CAST")
        (adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(holder, position)
        holder.itemView.performClick()
    }
}
