package app.effect.curve

import app.curve.transform.EditorCoordinator
import app.curve.transform.LayerEditUseCase
import app.editor.panel.PanelHelper
import app.curve.transform.TrackEditor
import app.editor.support2.EditingActions
import Y0.EffectPackageFactory
import app.curve.transform.CurveClipboardDependencies
import ruler.RulerHelper
import app.evnolia.EditorHelper
import com.google.android.gms.measurement.internal.f_2
import com.google.common.reflect.L
import dagger.Lazy

/**
 * Holds dependencies and has no logic. editorHelper is not kept as a property. Several fields
 * share a type, so positional arguments must keep this order. The two Lazy values are
 * star-projected, so users must cast what they get. The types are those of what the component
 * passes (SwitchingProvider id 66).
 */
class CurveCopyDependencies(
    val copyUseCase: EffectImporter,
    val curveReader: EditingActions,
    val curveWriter: EditingActions,
    val curveCopier: EffectCurveCopier,
    val propertyStore: LayerEditUseCase,
    val trackEditor: TrackEditor,
    val sorter: RulerHelper,
    val listLoader: TrackEditor,
    val curveSettings: LayerEditUseCase,
    val propertyReader: LayerEditUseCase,
    val listSaver: TrackEditor,
    val listPaster: TrackEditor,
    val analytics: f_2,
    editorHelper: EditorHelper,
    val timelineProvider: EditorCoordinator,
    val curveCache: L,
    val mediaStore: L,
    val propertyWriter: CurveClipboardDependencies,
    val mediaRepository: PanelHelper,
    val curveIndex: LayerEditUseCase,
    val listCopier: EffectPackageFactory,
    val copyEffectPropertyCurveUseCase: Lazy<*>,
    val pasteCurveToEffectPropertyUseCase: Lazy<*>
)
