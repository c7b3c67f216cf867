package ai.cyvevia.video.home.widget.project

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.DialogProjectActionListBinding
import ai.cyvevia.video.home.model.ProjectItemContract
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.project.rename.ProjectOption
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The option menu of a project row: one line per option; a tap hands the option and [project]
 * to [optionListener].
 */
class ProjectListOptionDialog(
    context: Context,
    val options: List<ProjectOption>,
) : BottomSheetDialog(context) {
    var optionListener: ProjectListActionListener? = null
    var project: ProjectItemContract? = null

    val binding: DialogProjectActionListBinding

    init {
        val root = layoutInflater.inflate(R.layout.dialog_project_action_list, null, false) as LinearLayout
        binding = DialogProjectActionListBinding(root, root.findViewById(R.id.actionsLayout))
        setContentView(root)
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        for (option in options) {
            val row = TextView(context)
            row.setText(option.title)
            row.gravity = Gravity.CENTER_VERTICAL
            row.setPadding(padding, padding, padding, padding)
            // A menu opened without a project ignores taps.
            row.setOnClickListener { optionListener?.onProjectActionClick(option, project ?: return@setOnClickListener) }
            binding.actionsLayout.addView(row)
        }
    }

    /** The option listener and its project under the names the shared click listener reads. */
    val actionListener: ProjectListActionListener? get() = optionListener
    val data: ProjectItemContract? get() = project
}
