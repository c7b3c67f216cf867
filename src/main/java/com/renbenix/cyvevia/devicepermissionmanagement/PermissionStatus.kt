/*
 * Media access levels, where a partial grant still counts as access.
 */
package com.renbenix.cyvevia.devicepermissionmanagement

enum class PermissionStatus {
    Granted, PartialGranted, Denied;

    fun canAccessMedia(): Boolean =
        this == PermissionStatus.Granted || this == PermissionStatus.PartialGranted
}
