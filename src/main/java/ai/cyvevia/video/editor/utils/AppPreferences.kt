/*
 * Keeps app flags and counters in one private SharedPreferences file opened from the application
 * context, and names the keys callers store them under. Reads go through getBoolean, which only
 * forwards to getBoolean2. Writes go through putBoolean and putInt, and each write opens its own
 * editor. The three accessors at the end all return the same lazily opened instance.
 */
package ai.cyvevia.video.editor.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import appcontext.AppContext

object AppPreferences {
    /**
     * The file is opened on first use rather than when the object loads, so AppContext.get() runs
     * only when a value is first read or written.
     */
    private val prefs by lazy {
        AppContext.get().getSharedPreferences("data5", Context.MODE_PRIVATE)
    }

    /**
     * The string values, not the constant names, are what gets stored, so changing a value leaves
     * data saved under the old key unread.
     */
    const val KEY_UPDATE_INFO = "key_update_info"
    const val KEY_NEW_USER_WELFARE = "key_new_user_welfare"
    const val KEY_WELCOME_PAGE = "key_welcome_page"
    const val KEY_SHOW_USER_AGREEMENT_DIALOG = "key_show_user_agreement"
    const val KEY_IMPORT_PROJECT_DIALOG_SHOW = "key_import_project_dialog_show"
    const val KEY_IMPORT_PROJECT_SETTING = "key_import_project_setting"
    const val KEY_FRAME_LABEL_HINT = "key_frame_label_hint"
    const val KEY_FIRST_INSTALL_VERSION_CODE = "key_first_install_version_code"
    const val KEY_SHOW_CUTOUT_EDIT_GUIDE = "key_show_cutout_edit_guide"
    const val KEY_FREE_EXPORT_COUNT_FOR_NEW_USER_HINT = "key_free_export_count_hint"
    const val KEY_SHOW_SELECT_AGREE_TO_USER_AGREEMENT_BUBBLE =
        "key_show_select_agree_to_user_agreement_bubble"

    const val KEY_INTERPOLATION_AUTO_SAVE_ALBUM = "key_interpolation_auto_save_album"
    const val KEY_INTERPOLATION_CUT_DIALOG_SHOW = "key_interpolation_cut_dialog_show"
    const val KEY_IS_DONT_SHOW_SVIP_PURCHASE_PROMPT_DIALOG =
        "key_is_dont_show_svip_purchase_prompt_dialog"
    const val KEY_VIP_BENEFITS_SHOWN = "key_vip_benefits_shown"
    const val KEY_SHOW_CREATE_COMPOSITION_HINT = "key_show_create_composition_hint"
    const val KEY_SHOW_DIALOG_PRERENDER = "key_show_dialog_prerender"
    const val KEY_SHOW_DIALOG_PRERENDER_INTRODUCE = "key_show_dialog_prerender_introduce"
    const val KEY_SHOW_DIALOG_GOTO_INTERPOLATION_WITH_CUTOUT =
        "key_show_dialog_goto_interpolation_with_cutout"
    const val KEY_SHOW_DRAGGABLE_PANEL_CLOSE_TIPS = "key_show_draggable_panel_close_tips"
    const val KEY_GUIDE_PAGE = "key_guide_page"
    const val KEY_NETWORK_REGION = "key_network_region"

    const val KEY_SHOW_CUTOUT_PAGE_GUIDE = "key_show_cutout_page_guide"

    const val KEY_SHOW_REWARD_UNLOCK_SUCCESS_DIALOG = "key_show_reward_unlock_success_dialog"
    const val KEY_SHOW_DIALOG_GOTO_SPEED_CHANGE = "key_show_dialog_goto_speed_change"

    /**
     * Returns defaultValue when the key has never been written.
     */
    fun getBoolean2(key: String, defaultValue: Boolean): Boolean {
        return getPreferences().getBoolean(key, defaultValue)
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = getBoolean2(key, defaultValue)

    fun putBoolean(key: String, value: Boolean) {
        // The androidx edit block applies rather than commits, so the in-memory value changes at
        // once and the disk write follows in the background.
        getPreferences().edit {
            putBoolean(key, value)
        }
    }

    /**
     * Takes the value before the key, which is the reverse of putBoolean.
     */
    fun putInt(value: Int, key: String) {
        getPreferences().edit {
            putInt(key, value)
        }
    }

    fun getPreferences(): SharedPreferences {
        return prefs
    }

    fun preferences(): SharedPreferences = prefs

    fun sharedPreferences(): SharedPreferences = prefs
}
