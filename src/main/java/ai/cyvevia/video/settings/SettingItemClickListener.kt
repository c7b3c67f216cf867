/*
 * Handles taps on settings rows by a fixed integer id. Each listener instance is bound to one
 * fragment and one id, and onClick switches on that id. Depending on the id, it prompts for login,
 * opens a link, dialog or screen, launches an external app, or starts logout. Many branches record
 * a click event through EventTracker after acting. External launches catch any exception from
 * startActivity and show the toast_no_app toast. Any id without a case counts taps in the
 * fragment's debugInfoClickCount, which lives on the fragment rather than on the listener; when
 * the count reaches 8, a device summary is copied to the clipboard.
 */
package ai.cyvevia.video.settings

import ai.cyvevia.video.App
import ai.cyvevia.video.MainActivity
import ai.cyvevia.video.R
import ai.cyvevia.video.collect.gen.baseaction.GenButtonFeedback
import ai.cyvevia.video.collect.gen.baseaction.GenButtonFocusUs
import ai.cyvevia.video.collect.gen.baseaction.GenButtonPrivacy
import ai.cyvevia.video.collect.gen.baseaction.GenButtonRecordInfo
import ai.cyvevia.video.collect.gen.baseaction.GenButtonSelfInfo
import ai.cyvevia.video.collect.gen.baseaction.GenButtonSettings
import ai.cyvevia.video.collect.gen.baseaction.GenButtonStoreSize
import ai.cyvevia.video.collect.gen.baseaction.GenButtonThirdInfo
import ai.cyvevia.video.collect.gen.baseaction.GenButtonUserAgreement
import ai.cyvevia.video.editor.TaggedHandler
import ai.cyvevia.video.editor.utils.DialogFragmentPresenter
import ai.cyvevia.video.login.view.UserBindingDialogFragment
import ai.cyvevia.video.playground.common.PlaygroundCommonActivity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.support.AppUtil
import app.network.device.DeviceInfo
import app.user.AccountSession
import com.renbenix.cyvevia.uiwidgetModule.SingleOperationDialogFragment
import com.renbenix.cyvevia.uiwidgetModule.dialog.DialogInfo2
import com.renbenix.cyvevia.util.extensions.ContextUtils
import com.renbenix.cyvevia.util.extensions.ToastUtils
import log.AppLogger
import tracking.EventTracker
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The fragment supplies the context, view model, navigation helpers and the shared tap counter,
 * while itemId alone selects the behaviour, so one instance is created per row.
 */
class SettingItemClickListener(
    val settingFragment: SettingFragment,
    val itemId: Int,
) : View.OnClickListener {
    /**
     * The clicked view is ignored, so the result depends only on the itemId fixed at construction,
     * whichever view the listener is attached to.
     */
    override fun onClick(v: View?) {
        when (itemId) {
            0 -> {
                // A signed-out user is sent to requestLogin, while a signed-in tap returns at once
                // and does nothing.
                if (!AccountSession.isSignedIn()) {
                    settingFragment.requestLogin()
                } else {
                    return
                }
            }

            1 -> {
                // This only prompts for login when signed out; a signed-in tap falls through the
                // when and has no effect.
                if (!AccountSession.isSignedIn()) {
                    settingFragment.requestLogin()
                }
            }

            2 -> {
                // All strings are resolved through the fragment's context, and requireContext
                // throws IllegalStateException if the fragment is not attached when tapped.
                val dialogInfo =
                    DialogInfo2(
                        title = ContextUtils.getStringRes(R.string.str_feedback_dialog_title, settingFragment.requireContext()),
                        content = ContextUtils.getStringRes(R.string.str_feedback_dialog_content, settingFragment.requireContext()),
                        contentGravity = Gravity.START,
                        positiveText = ContextUtils.getStringRes(R.string.str_known, settingFragment.requireContext()),
                    )
                val dialog =
                    SingleOperationDialogFragment().apply {
                        // The dialog reads its content from arguments under p_dialog_info, while
                        // the callback is set on the instance itself, so it is held by the object
                        // and not by the bundle.
                        arguments =
                            bundleOf(
                                "p_dialog_info" to dialogInfo,
                            )
                        callback = DomesticFeedbackCallback(settingFragment)
                    }
                // A new presenter is built for every tap and added as an observer of the
                // fragment's lifecycle before showDialog is called with the tag dialog.
                DialogFragmentPresenter(settingFragment.requireActivity())
                    .also { settingFragment.lifecycle.addObserver(it) }
                    .showDialog(dialog, "dialog")
                // The click is tracked after the dialog is requested, with a null sub-button id.
                val value = GenButtonFeedback.Action.CLICK.value
                EventTracker.track("button_feedback", null, value, "base_action")
            }

            3 -> // UA
            {
                // The user agreement, privacy, record info, third-party info and self-info rows
                // share one pattern: they pass a LinkJumpType to jumpToLink and then track that
                // button's click.
                settingFragment.jumpToLink(LinkJumpType.UserAgreement)
                val value = GenButtonUserAgreement.Action.CLICK.value
                EventTracker.track("button_user_agreement", null, value, "base_action")
            }

            4 -> // Privacy policy
            {
                settingFragment.jumpToLink(LinkJumpType.PrivacyPolicy)
                val value = GenButtonPrivacy.Action.CLICK.value
                EventTracker.track("button_privacy", null, value, "base_action")
            }

            5 -> // Recording service info
            {
                settingFragment.jumpToLink(LinkJumpType.Archival)
                val value = GenButtonRecordInfo.Action.CLICK.value
                EventTracker.track("button_record_info", null, value, "base_action")
            }

            6 -> {
                // This opens the system settings page for this app using App.instance and the
                // fragment, then tracks the event named button_store_size.
                AppUtil.openAppSettingsFromFragment(App.instance, settingFragment)
                val value = GenButtonStoreSize.Action.CLICK.value
                EventTracker.track("button_store_size", null, value, "base_action")
            }

            7 -> // open the third party sdk usage info page
            {
                settingFragment.jumpToLink(LinkJumpType.SharedInfoList)
                val value = GenButtonThirdInfo.Action.CLICK.value
                EventTracker.track("button_third_info", null, value, "base_action")
            }

            8 -> // open the personal info collecting page
            {
                settingFragment.jumpToLink(LinkJumpType.CollectingInfoList)
                val value = GenButtonSelfInfo.Action.CLICK.value
                EventTracker.track("button_self_info", null, value, "base_action")
            }

            9 -> // b station
            {
                // The deep link resolves only if an app handles this scheme; otherwise
                // startActivity throws ActivityNotFoundException and the catch shows toast_no_app.
                val uri: Uri = Uri.parse("bilibili://space/1000000001")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                // NEW_TASK lets the external app start in its own task rather than on top of this
                // one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                try {
                    settingFragment.startActivity(intent)
                } catch (e: Exception) {
                    Toast.makeText(settingFragment.context, R.string.toast_no_app, Toast.LENGTH_SHORT).show()
                    e.printStackTrace()
                } finally {
                    // Because this runs in finally, the focus-us event with this sub-button id is
                    // tracked whether the launch succeeded or failed.
                    EventTracker.track(
                        "button_focus_us",
                        GenButtonFocusUs.SubButtonId.BILIBIILI.value,
                        GenButtonFocusUs.Action.CLICK.value,
                        "base_action",
                    )
                }
            }

            10 -> // douyin
            {
                // This row follows the same path as the row above: a scheme deep link, a toast on
                // failure, and tracking in finally under its own sub-button id.
                val uri: Uri = Uri.parse("snssdk1128://user/profile/100000000000001")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                try {
                    settingFragment.startActivity(intent)
                } catch (e: Exception) {
                    Toast.makeText(settingFragment.context, R.string.toast_no_app, Toast.LENGTH_SHORT).show()
                    e.printStackTrace()
                } finally {
                    EventTracker.track(
                        "button_focus_us",
                        GenButtonFocusUs.SubButtonId.DOUYIN.value,
                        GenButtonFocusUs.Action.CLICK.value,
                        "base_action",
                    )
                }
            }

            11 -> // kuaishou
            {
                // This is the same launch-and-track pattern again, tagged with the KUAI sub-button
                // id.
                val uri: Uri = Uri.parse("kwai://profile/1000000002")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                try {
                    settingFragment.startActivity(intent)
                } catch (e: Exception) {
                    Toast.makeText(settingFragment.context, R.string.toast_no_app, Toast.LENGTH_SHORT).show()
                    e.printStackTrace()
                } finally {
                    EventTracker.track(
                        "button_focus_us",
                        GenButtonFocusUs.SubButtonId.KUAI.value,
                        GenButtonFocusUs.Action.CLICK.value,
                        "base_action",
                    )
                }
            }

            12 ->
                // email
                {
                    // ACTION_SENDTO with a mailto data URI limits the handlers to mail apps, and
                    // the subject text comes from email_title.
                    val sendEmailIntent = Intent(Intent.ACTION_SENDTO)
                    sendEmailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    sendEmailIntent.data = "mailto:msg@mail.example".toUri()
                    sendEmailIntent.putExtra(Intent.EXTRA_EMAIL, "msg@mail.example")
                    sendEmailIntent.putExtra(Intent.EXTRA_SUBJECT, settingFragment.resources.getString(R.string.email_title))
                    try {
                        // The chooser lets the user pick a mail app on each tap; if no handler
                        // exists, the catch shows the no-app toast instead.
                        settingFragment.startActivity(Intent.createChooser(sendEmailIntent, "Send Email"))
                    } catch (e: Exception) {
                        Toast.makeText(settingFragment.context, R.string.toast_no_app, Toast.LENGTH_SHORT).show()
                        e.printStackTrace()
                    }
                }

            13 -> // Instagram
            {
                // The same address is sent to a single package rather than to any app that handles
                // the link.
                val uri = "http://instagram.com/_u/Exampleapp".toUri()
                val likeIng = Intent(Intent.ACTION_VIEW, uri)

                likeIng.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // setPackage pins the intent to one package, so if that app is missing the launch
                // fails into the catch instead of resolving to another handler of the link.
                likeIng.setPackage("com.instagram.android")

                try {
                    settingFragment.startActivity(likeIng)
                } catch (e: Exception) {
                    Toast.makeText(settingFragment.context, R.string.toast_no_app, Toast.LENGTH_SHORT).show()
                    e.printStackTrace()
                }
            }

            14 ->
                // Youtube
                {
                    val youtubeIntent =
                        Intent(Intent.ACTION_VIEW).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            // The package is pinned here too, so the web URL opens only in that
                            // app, and its absence ends in the toast.
                            setPackage("com.google.android.youtube")
                            data = "https://www.youtube.com/@exampleapp".toUri()
                        }
                    try {
                        settingFragment.startActivity(youtubeIntent)
                    } catch (e: Exception) {
                        Toast.makeText(settingFragment.context, R.string.toast_no_app, Toast.LENGTH_SHORT).show()
                        e.printStackTrace()
                    }
                }

            15 -> {
                val uri: Uri =
                    Uri.parse(
                        "snssdk1180://user/profile/7000000000000000001",
                    )
                // No package is set, so any app registered for this scheme may handle it; this row
                // records no click event.
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    data = uri
                }

                try {
                    settingFragment.startActivity(intent)
                } catch (e: Exception) {
                    Toast.makeText(settingFragment.context, R.string.toast_no_app, Toast.LENGTH_SHORT).show()
                    e.printStackTrace()
                }
            }
            16 -> {
                // This shows the available-soon toast and does nothing else.
                ToastUtils.showToast(
                    settingFragment.requireContext(),
                    ContextUtils.getStringRes(R.string.str_available_soon, settingFragment.requireContext()),
                )
            }

            17 -> {
                // The submission page opens only for signed-in users; everyone else is routed to
                // requestLogin first.
                if (!AccountSession.isSignedIn()) {
                    settingFragment.requestLogin()
                } else {
                    val context: Context = settingFragment.requireActivity()
                    // The URL is read from the view model at tap time and handed to
                    // PlaygroundCommonActivity under the extra key_url.
                    val url = settingFragment.viewModel.fetchSubmissionCenterUrl.url
                    val intent = Intent(context, PlaygroundCommonActivity::class.java)
                    intent.putExtra("key_url", url)
                    // The intent is started from the activity context, so no NEW_TASK flag is
                    // needed here.
                    context.startActivity(intent)
                }
            }

            18 -> {
                // This prompts for login when signed out; when signed in, the tap does nothing.
                if (!AccountSession.isSignedIn()) {
                    settingFragment.requestLogin()
                }
            }

            19 -> {
                // logout runs as a coroutine in the view model's scope, which is cancelled when
                // the view model is cleared; requireContext is evaluated inside the coroutine, so
                // the fragment must still be attached when the coroutine runs.
                settingFragment.viewModel.let { model -> model.viewModelScope.launch { logout(settingFragment.requireContext(), model) } }
            }

            20 -> {
                // The delegate is reassigned on every tap before show, so the dialog always
                // reports back to this fragment's log-off callback.
                settingFragment.userLogoffDialog.also {
                    it.delegate = UserLogoffCallback(settingFragment)
                }.show()
            }

            21 -> // binding
            {
                // A fresh dialog with empty arguments is shown in the fragment's child fragment
                // manager under the tag binding, so it belongs to this fragment rather than to the
                // activity.
                UserBindingDialogFragment()
                    .apply { arguments = Bundle() }
                    .show(settingFragment.childFragmentManager, "binding")
            }

            22 -> // import setting
                {
                    // The cast requires the host activity to be MainActivity; any other host
                    // throws ClassCastException before the import settings fragment is swapped in.
                    MainActivity.replaceFragment(
                        settingFragment.requireActivity() as MainActivity,
                        EditImportSettingFragment(),
                        "editImportSettingFragment",
                    )
                    val value = GenButtonSettings.Action.CLICK.value
                    EventTracker.track("button_settings", null, value, "base_action")
                }

            else -> {
                // every 8th tap copies the device info to the clipboard
                if (++settingFragment.debugInfoClickCount == 8) {
                    // On every eighth tap, an Exception is recorded through AppLogger before the
                    // device summary is built.
                    AppLogger.getInstance().recordException(Exception("RecordExceptionInRelease"))
                    with(settingFragment.viewModel) {
                        val cyveviaDeviceInfo = DeviceInfo(settingFragment.requireContext())
                        // A signed-out session or missing user data yields an empty uid, so the
                        // summary still builds.
                        val uid = AccountSession.getAccount()?.data?.userId.orEmpty()
                        // The timestamp uses the device's default locale and time zone at the
                        // moment of the eighth tap.
                        val curTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())
                        val deviceInfo =
                            buildString {
                                // trimIndent strips the shared leading indent and the blank first
                                // and last lines, leaving seven key: value lines, did through l.
                                append(
                                    """
                                    did: ${cyveviaDeviceInfo.androidId}
                                    uid: $uid
                                    v: ${cyveviaDeviceInfo.versionName}
                                    t: $curTime
                                    s: ${cyveviaDeviceInfo.osVersion}
                                    m: ${cyveviaDeviceInfo.model}
                                    l: ${cyveviaDeviceInfo.locale}
                        """.trimIndent(),
                                )
                            }
                        val clipData = ClipData.newPlainText("example", deviceInfo)
                        // copied reflects only whether an exception was thrown; if the service
                        // lookup gives null, the safe call skips setPrimaryClip and copied is
                        // still true.
                        val copied =
                            try {
                                with(settingFragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager) {
                                    this?.setPrimaryClip(clipData)
                                }
                                true
                            } catch (e: Exception) {
                                // On failure, the text of the fragment's tvInfo view is shown as a
                                // toast instead of the success message.
                                Toast.makeText(settingFragment.context, settingFragment.binding.tvInfo.text, Toast.LENGTH_SHORT).show()
                                false
                            }
                        if (copied) {
                            Toast.makeText(settingFragment.context, R.string.toast_copy_success, Toast.LENGTH_SHORT).show()
                        }
                        // The counter resets only after it reaches 8; for example, taps one to
                        // seven only increment it, the eighth copies and resets it to 0, and the
                        // next copy needs eight more taps.
                        settingFragment.debugInfoClickCount = 0
                    }
                }
                return
            }
        }
    }
}
