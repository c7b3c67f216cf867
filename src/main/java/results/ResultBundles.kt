package results

import ai.cyvevia.video.login.uistate.LoginResult
import ai.cyvevia.video.template.dialog.detail.ImportTemplateResult
import android.os.Bundle

/*
 * Typed reads (Android 13+) of the fragment results the dialogs post: the login dialog's result
 * under "login_result" and the template-detail dialog's under "import_project_callback".
 */

fun Bundle.getLoginResult(): LoginResult? =
    getParcelable("login_result", LoginResult::class.java)

fun Bundle.getImportProjectCallback(): ImportTemplateResult? =
    getParcelable("import_project_callback", ImportTemplateResult::class.java)
