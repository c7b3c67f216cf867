package importsetting

import ai.cyvevia.video.databinding.DialogImportSettingLayoutBinding
import ai.cyvevia.video.editor.utils.AppPreferences
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.dispatch2.LambdaDispatcher

/**
 * The dialog shown before a project is imported: it picks how the project is opened (enter the
 * project, or replace its resources) and whether the dialog shows again. Confirm stores both
 * choices and then runs [onConfirm] (LambdaDispatcher case 25).
 */
class ImportSettingDialog(context: Context, private val onConfirm: () -> Any?) : Dialog(context) {

    val binding = DialogImportSettingLayoutBinding.inflate(LayoutInflater.from(context))

    /** true: enter the project; false: replace its resources. Starts from the stored setting. */
    var importSetting = AppPreferences.getBoolean("key_import_project_setting", false)

    init {
        setContentView(binding.root)
        showSetting()
        binding.itemEnterProject.setOnClickListener {
            importSetting = true
            showSetting()
        }
        binding.itemReplace.setOnClickListener {
            importSetting = false
            showSetting()
        }
        binding.confirmButton.setOnClickListener { LambdaDispatcher(25, this, onConfirm).invoke(it) }
    }

    /** Exactly one icon is visible: the chosen option's. */
    private fun showSetting() {
        binding.iconEnterProject.visibility = if (importSetting) View.VISIBLE else View.GONE
        binding.iconReplace.visibility = if (importSetting) View.GONE else View.VISIBLE
    }
}
