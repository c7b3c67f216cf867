package com.renbenix.cyvevia.util.extensions

import android.content.Context

/**
 * Whether the app fetches its purchase detainment info from the server at start (MainViewModel).
 * Only under Simplified Chinese: in other locales the info is built on the device
 * (PurchaseDetainmentViewModel), so there is nothing to fetch.
 */
fun Context.shouldLoadRemoteData(): Boolean = ContextUtils.isSimplifiedChinese(this)
