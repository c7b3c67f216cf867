/*
 * Checks how MediaPermissions.status maps the granted Android media permissions to Denied,
 * PartialGranted or Granted, using Robolectric's shadow application to grant them one at a time.
 */
package com.renbenix.cyvevia.devicepermissionmanagement

import android.Manifest
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MediaPermissionsTest {
    /**
     * The contract's callbacks do nothing here, because the tests only read status and the
     * permission list.
     */
    private val contract = object : MediaPermissionContract {
        override fun request() {}
        override fun openSettings() {}
    }

    @Test
    fun statusFollowsWhatIsGranted() {
        val app = RuntimeEnvironment.getApplication()
        // With no permission granted yet, the status is Denied.
        assertEquals(PermissionStatus.Denied, MediaPermissions.status(contract, app))
        // Only the user's selection (Android 14+) is partial access.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
        assertEquals(PermissionStatus.PartialGranted, MediaPermissions.status(contract, app))
        // Once full video access is added, Granted takes precedence over the partial grant that is
        // still in place.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO)
        assertEquals(PermissionStatus.Granted, MediaPermissions.status(contract, app))
        // The contract is expected to yield three permission names.
        assertEquals(3, MediaPermissions.permissions(contract).size)
    }
}
