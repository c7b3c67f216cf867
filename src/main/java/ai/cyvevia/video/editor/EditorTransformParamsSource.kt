/*
 * Supplies the monitor view with a layer's transform as it stands at the current play position.
 * Scale, translation and rotation are read at the frame relative to the layer's start, while the
 * anchor uses its fixed value; translation is placed in image pixels around the output centre and
 * the anchor in pixels of the layer size. If the composition, the layer, any of the four
 * properties or any of their values is missing, null is returned.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.monitor.MonitorView
import android.graphics.Point
import android.graphics.PointF
import android.util.Size
import app.transform3.AnchorProperty
import app.transform3.RotationProperty
import app.transform3.ScaleProperty
import app.transform3.TranslateProperty
import com.renbenix.cyvevia.model.domain.TransformType
import com.renbenix.cyvevia.model.domain.Vector2
import com.renbenix.cyvevia.model.domain.Vector3
import ai.cyvevia.video.editor.TransformParams

class EditorTransformParamsSource(
    private val fragment: EditorFragment
) : MonitorView.TransformParamsDataSource {
    override fun findParams(layerGuid: String): TransformParams? {
        val viewModel = fragment.editorViewModel
        val layerEditUseCase = viewModel.frameSync.layerEditUseCase
        val frame = viewModel.playProgress.value
        val imageSize = viewModel.resolution
        val result = run params@{
            val comp = layerEditUseCase.repository.currentComposition ?: return@params null
            val layer = comp.findLayer(layerGuid) ?: return@params null
            val transform = layer.transform
            // Keyframed values are read in layer-local frames: play position 250 on a layer
            // starting at 100 reads frame 150.
            val relativeFrame = frame - layer.startFrame
            
            val scaleProp = transform.getProperty(TransformType.SCALE) as? ScaleProperty ?: return@params null
            val scaleVal = scaleProp.getValueAt(relativeFrame) as? Vector3 ?: return@params null
            val scale = PointF(scaleVal.x, scaleVal.y)
            
            val translateProp = transform.getProperty(TransformType.TRANSLATE) as? TranslateProperty ?: return@params null
            // For a 1920x1080 output and translation (100, -50) the result is (1060, 490);
            // fractions are truncated.
            val translateVal = translateProp.getValueAt(relativeFrame) as? Vector3 ?: return@params null
            // Translation is relative to the center of the output image
            val translate = Point(
                imageSize.width / 2 + translateVal.x.toInt(),
                imageSize.height / 2 + translateVal.y.toInt()
            )
            
            TransformParams(
                scale = scale,
                translate = translate,
                anchor = run {
                    val anchorProp = transform.getProperty(TransformType.ANCHOR) as? AnchorProperty ?: return@params null
                    val anchorVal = anchorProp.value as Vector2
                    val size = transform.size
                    // Anchor (0.5, 0.5) on a 400x300 layer becomes (200, 150).
                    Point((anchorVal.x * size.width()).toInt(), (anchorVal.y * size.height()).toInt())
                },
                rotation = run {
                    val rotationProp = transform.getProperty(TransformType.ROTATION) as? RotationProperty ?: return@params null
                    val rotationVal = rotationProp.getValueAt(relativeFrame) as? Vector3 ?: return@params null
                    // Only the Z angle is used, truncated to an integer.
                    rotationVal.z.toInt()
                },
                size = Size(transform.size.width(), transform.size.height())
            )
        }
        return result
    }

    /**
     * The same resolution that centres the translation above.
     */
    override fun getImageSize(): Size {
        return fragment.editorViewModel.resolution
    }
}
