/*
 * Share dialog callback chosen by type: 0 takes a Boolean resource choice and refreshes the shown
 * project size, and any other value confirms the share. Confirming copies owner.config with the
 * entered name, description, resource choice and juice amount. The size is computed from this
 * lambda's state for that choice, and the result is then handed to the presenter.
 */
package ai.cyvevia.video.home.dialog

import androidx.appcompat.widget.AppCompatTextView

class ProjectShareInputLambda(private val owner: ProjectShareDialog, private val state: ShareProjectConfig, private val type: Int): (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                (p1 as Boolean).run {
                    owner.showProjectSize(state.resource, this)
                }
            }
            else -> {
                (p1 as AppCompatTextView).run {
                    val selected: Boolean = owner.resourceController.binding.checkboxIcon.isSelected
                    (owner.config as ShareProjectConfig?)?.let {
                        // Runs only for a non-null owner.config; otherwise nothing is sent.
                        val name: String = owner.binding.titleContainer.inputContent
                        val remark: String = owner.binding.descContainer.inputContent
                        // Unparseable text counts as zero: "12" gives 12, while "" or "1.5" gives
                        // 0.
                        val juiceAmount = owner.juiceView.binding.juiceCountText.text.toString().toIntOrNull() ?: 0

                        val c = it.copy(
                            projectFileSize = with(ProjectShareDialog) { state.resource.totalSize(selected) },
                            projectName = name,
                            projectDescription = remark,
                            withResource = selected,
                            juiceAmount = juiceAmount
                        )
                        owner.presenter?.onShareConfirmed(c)
                    }
                }
            }
        }
    }


}
