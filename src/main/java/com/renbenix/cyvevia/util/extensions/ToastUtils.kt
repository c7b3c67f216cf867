package com.renbenix.cyvevia.util.extensions

import android.content.Context
import android.view.Gravity
import android.widget.Toast
import compat.VersionUtils as CyveviaUtils

object ToastUtils {
    /**
     * Toast.Callback exists from API 30. On the other branch this stays null and no callback is
     * registered.
     */
    private val toastCallback = if (!CyveviaUtils.isUpToAndroid10(this)) {
        // Clearing currentToast on hide makes the next showToast build a new Toast rather than
        // update a dismissed one.
        object : Toast.Callback() {
            override fun onToastShown() {
                // The toast has become visible on the screen
            }

            override fun onToastHidden() {
                // The toast has been hidden and is no longer visible on the screen
                currentToast = null
            }
        }
    } else {
        null
    }

    private var currentToast: Toast? = null
    /**
     * Only showToastThrottled writes this; showToast leaves it unchanged.
     */
    private var lastToastTime: Long = 0

    @JvmStatic
    fun showToast(
        context: Context,
        msg: String,
    ) {
        // Reusing the live Toast makes rapid calls replace its text instead of queuing several
        // toasts.
        if (currentToast == null) {
            currentToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT)

            if (!CyveviaUtils.isUpToAndroid10(this)) {
                toastCallback?.let {
                    currentToast?.setGravity(Gravity.BOTTOM, 0, 0)
                    currentToast?.addCallback(it)
                }
            }
        } else {
            currentToast!!.setText(msg)
            currentToast?.duration = Toast.LENGTH_SHORT
        }

        currentToast?.show()
    }

    /** The name most callers use for [showToast]. */
    fun show(context: Context, msg: String) = showToast(context, msg)

    @Suppress("unused")
    fun showToastThrottled(context: Context, msg: String) {
        val currentTime = System.currentTimeMillis()

        // Check if the toast is currently shown.
        val isToastShown = currentTime - lastToastTime <= 2000 && currentToast != null
        // Messages within 2000 ms of the last throttled toast are dropped, not queued.
        if (isToastShown) {
            // Do not show the toast if it is currently shown.
            return
        }

        // Cancel the previous toast and show the new toast.
        currentToast?.cancel()
        currentToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT)
        currentToast?.show()

        // Only toasts that are shown set the time, so dropped calls do not extend the window.
        lastToastTime = currentTime
    }
}
