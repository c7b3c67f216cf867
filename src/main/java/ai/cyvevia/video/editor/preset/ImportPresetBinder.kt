/*
 * Checks the root view for six child ids in a fixed order and, when all are found, wraps the root
 * and four of those children in a FragmentImportPresetBinding. The variable id always holds the id
 * being checked. When a lookup fails, control drops out of the nested ifs with id still naming the
 * missing view, and the exception reports that id's resource name. The object is itself a
 * View-to-binding function, so it can be passed wherever such a function is expected.
 */
package ai.cyvevia.video.editor.preset

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.FragmentImportPresetBinding
import ai.cyvevia.video.editor.preset.view.ImportPresetImageView
import ai.cyvevia.video.editor.preset.view.LoginEntryView
import ai.cyvevia.video.editor.preset.view.presetlist.PresetListView

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBindings

// Binds the import-preset fragment layout and fails on the first missing view.
object ImportPresetBinder : (View) -> FragmentImportPresetBinding {
    override fun invoke(view: View): FragmentImportPresetBinding {
        var id = R.id.content_import
        // content_import and title_import are only checked for presence; their views are not
        // passed into the binding.
        if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
            id = R.id.iv_import_preset
            val ivImportPreset = ViewBindings.findChildViewById<ImportPresetImageView>(view, id)
            if (ivImportPreset != null) {
                id = R.id.login_view
                val loginView = ViewBindings.findChildViewById<LoginEntryView>(view, id)
                if (loginView != null) {
                    id = R.id.only_create_view
                    val onlyCreateView = ViewBindings.findChildViewById<Group>(view, id)
                    if (onlyCreateView != null) {
                        id = R.id.preset_list_view
                        val presetListView = ViewBindings.findChildViewById<PresetListView>(view, id)
                        if (presetListView != null) {
                            id = R.id.title_import
                            if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                // The cast requires the root to be a ConstraintLayout; any other
                                // root type throws ClassCastException here instead of the
                                // missing-view error.
                                return FragmentImportPresetBinding(
                                    view as ConstraintLayout,
                                    ivImportPreset,
                                    loginView,
                                    onlyCreateView,
                                    presetListView
                                )
                            }
                        }
                    }
                }
            }
        }
        // For example, if only login_view is absent, id still equals R.id.login_view here, so the
        // message names that resource.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
