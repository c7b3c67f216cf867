/*
 * Callbacks for grant, denial, and status changes detected when the host starts.
 */
package com.renbenix.cyvevia.devicepermissionmanagement.listener

import com.renbenix.cyvevia.devicepermissionmanagement.PermissionStatus

interface MediaPermissionResultListener {
    fun onGranted()
    fun onDenied()
    fun onStatusChanged(status: PermissionStatus)
}
