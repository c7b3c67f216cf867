package dialogs

import com.renbenix.cyvevia.uiwidgetModule.dialog.DialogIconInfo

/** The fields of a DialogConfig, filled one by one before the config is made (EditorFragment). */
class DialogConfigBuilder {
    var title: String? = null
    var content: String? = null
    var icon: DialogIconInfo? = null
    var cancelable: Boolean = false
    var buttonText: String? = null
    /** The confirm button's style, e.g. "Normal". */
    var type: String = "Normal"
}
