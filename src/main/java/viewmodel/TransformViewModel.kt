package viewmodel

import ai.cyvevia.video.editor.TransformUiType
import ai.cyvevia.video.editor.transform.factory.TransformModuleRepository
import ai.cyvevia.video.editor.transform.model.TransformPanelItem
import app.transform.PanelItem
import kotlinx.coroutines.flow.MutableStateFlow
import transform.panel.TransformItemRepository

/**
 * Slider items and link state of one transform module panel. Rotation uses the three-axis
 * repository variant (1), skew variant 2, the other modules the plain x/y variant (0).
 */
class TransformViewModel(val module: TransformUiType) {

    val itemMapper: TransformModuleRepository = TransformItemRepository(
        module,
        when (module) {
            TransformUiType.ROTATION -> 1
            TransformUiType.SKEW -> 2
            else -> 0
        }
    )

    val dataSource: List<PanelItem> get() = itemMapper.getItems()

    var enable3D = false

    /** The items shown: 3D-only items appear only while the layer is 3D. */
    val items: List<PanelItem> get() = dataSource.filter { enable3D || !it.is3DParam }

    fun getSliderViewModelList(): List<PanelItem> = items

    fun axes(): List<PanelItem> = items

    var layerGuid = ""

    /** Whether the module's two sliders move together; read from the layer's preference. */
    val scaleRelatedFlow = MutableStateFlow(true)

    /**
     * The linked pair of the module, in list order. Linking applies only while the link is on and
     * the module shows exactly two items.
     */
    val selectedItems: Map<TransformUiType, Pair<TransformPanelItem.Type, TransformPanelItem.Type>>
        get() {
            val shown = items
            return if (scaleRelatedFlow.value && shown.size == 2) {
                mapOf(module to Pair(shown[0].type, shown[1].type))
            } else {
                emptyMap()
            }
        }

    /** Reference values of the linked sliders, taken when the link is switched. */
    val valueMap = HashMap<TransformPanelItem.Type, Number>()

    fun recordBaseValue(type: TransformPanelItem.Type, value: Number) {
        valueMap[type] = value
    }
}
