/*
 * Builds a fixed list of slider panel items when the repository is constructed and chooses the set
 * by variant. Variant 1 gets three degree sliders x, y and z, variant 2 gets two degree sliders
 * titled skew and skew axis, and any other value gets two number sliders x and y. Each item pairs
 * a panel type, a 3D flag and a SliderValue with a localized title, a min-max range and a unit.
 * getItems hands back that prebuilt list, while getItemsFor passes this repository and a UI state
 * to AppUtils.getChangedModules and returns its result.
 */
package transform.panel

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.TransformUiType
import ai.cyvevia.video.editor.transform.factory.TransformModuleRepository
import ai.cyvevia.video.editor.transform.model.TransformPanelItem
import ai.cyvevia.video.editor.transform.slider.`SliderValue$DisplayMode$Mode`
import ai.cyvevia.video.editor.transform.slider.`SliderValue$Value$Unit`
import app.transform.PanelItem
import app.transform.ui.TransformParamUiState
import app.cyvevia.util.AppUtils
import app.cyvevia.util.CommonUtils
import com.renbenix.cyvevia.util.extensions.ContextUtils
import slider.display.SliderDisplayMode
import slider.value.SliderValue
import slider.value.SliderValueData

/**
 * variant is read when items is initialized, and the builder has no branch for 0, so 0 gets the
 * same x and y number sliders as any value other than 1 or 2.
 */
class TransformItemRepository(module: TransformUiType, val variant: Int) : TransformModuleRepository {
    // The panel items are built once, when the repository is created.
    @get:JvmName("builtItems")
    val items: List<PanelItem> = when (variant) {
        // Three degree sliders over ±3,600,000. x and y are 3D-only and z is not. Each passes
        // 60 * 6 = 360 as its Factor display value.
        1 -> {
            // Titles are resolved from string resources through the app context at construction,
            // so a later language change is not seen by an existing repository.
            listOf(
                PanelItem(
                    type = TransformPanelItem.Type.x,
                    is3DParam = true,
                    value = SliderValue(
                        title = ContextUtils.getStringRes(R.string.str_x, CommonUtils.getAppContext()),
                        range = Pair(-3_600_000, 3_600_000),
                        format = SliderDisplayMode(60 * 6, `SliderValue$DisplayMode$Mode`.Factor),
                        valueData = SliderValueData(
                            unit = `SliderValue$Value$Unit`.Degree
                        )
                    )
                ),
                PanelItem(
                    type = TransformPanelItem.Type.y,
                    is3DParam = true,
                    value = SliderValue(
                        title = ContextUtils.getStringRes(R.string.str_y, CommonUtils.getAppContext()),
                        range = Pair(-3_600_000, 3_600_000),
                        format = SliderDisplayMode(60 * 6, `SliderValue$DisplayMode$Mode`.Factor),
                        valueData = SliderValueData(
                            unit = `SliderValue$Value$Unit`.Degree
                        )
                    )
                ),
                PanelItem(
                    type = TransformPanelItem.Type.z,
                    is3DParam = false,
                    value = SliderValue(
                        title = ContextUtils.getStringRes(R.string.str_z, CommonUtils.getAppContext()),
                        range = Pair(-3_600_000, 3_600_000),
                        format = SliderDisplayMode(60 * 6, `SliderValue$DisplayMode$Mode`.Factor),
                        valueData = SliderValueData(
                            unit = `SliderValue$Value$Unit`.Degree
                        )
                    )
                )
            )
        }

        // Skew is held to -70..70 degrees and its axis to -360..360. No display format is given,
        // so SliderValue's default applies, and neither slider is marked 3D.
        2 -> {
            listOf(
                PanelItem(
                    type = TransformPanelItem.Type.x,
                    is3DParam = false,
                    value = SliderValue(
                        title = ContextUtils.getStringRes(R.string.str_skew, CommonUtils.getAppContext()),
                        range = Pair(-70, 70),
                        valueData = SliderValueData(
                            unit = `SliderValue$Value$Unit`.Degree
                        )
                    )
                ),
                PanelItem(
                    type = TransformPanelItem.Type.y,
                    is3DParam = false,
                    value = SliderValue(
                        title = ContextUtils.getStringRes(R.string.str_skew_axis, CommonUtils.getAppContext()),
                        range = Pair(-360, 360),
                        valueData = SliderValueData(
                            unit = `SliderValue$Value$Unit`.Degree
                        )
                    )
                )
            )
        }

        else -> {
            // Covers variant 0 and every unmatched value with plain number sliders from -100,000
            // to 100,000, both 2D.
            listOf(
                PanelItem(
                    type = TransformPanelItem.Type.x,
                    is3DParam = false,
                    value = SliderValue(
                        title = ContextUtils.getStringRes(R.string.str_x, CommonUtils.getAppContext()),
                        range = Pair(-100_000, 100_000),
                        valueData = SliderValueData(
                            unit = `SliderValue$Value$Unit`.Number
                        )
                    )
                ),
                PanelItem(
                    type = TransformPanelItem.Type.y,
                    is3DParam = false,
                    value = SliderValue(
                        title = ContextUtils.getStringRes(R.string.str_y, CommonUtils.getAppContext()),
                        range = Pair(-100_000, 100_000),
                        valueData = SliderValueData(
                            unit = `SliderValue$Value$Unit`.Number
                        )
                    )
                )
            )
        }
    }

    /**
     * Every branch returns the same list instance built at construction, so repeated calls never
     * rebuild items. The property getter carries the JVM name builtItems because its default name,
     * getItems, would clash with this method.
     */
    override fun getItems(): List<PanelItem> {
        return when (variant) {
            0 -> {
                items
            }

            1 -> {
                items
            }

            else -> {
                items
            }
        }
    }

    /**
     * All branches make the same call, so the result does not depend on variant.
     */
    override fun getItemsFor(state: TransformParamUiState): ArrayList<PanelItem> {
        return when (variant) {
            0 -> {
                AppUtils.getChangedModules(this, state)
            }

            1 -> {
                AppUtils.getChangedModules(this, state)
            }

            else -> {
                AppUtils.getChangedModules(this, state)
            }
        }
    }
}
