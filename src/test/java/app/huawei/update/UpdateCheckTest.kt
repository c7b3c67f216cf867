/*
 * Runs the update check the way MainActivity does, and feeds HuaweiUpdateCallback hand-made
 * results. In each case it checks through the Robolectric shadow that no activity is started.
 */
package app.huawei.update

import android.content.Intent
import com.huawei.hms.jos.JosApps
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** MainActivity's update check; without AppGallery it answers "no update" and the app goes on. */
@RunWith(RobolectricTestRunner::class)
class UpdateCheckTest {

    @Test
    fun noUpdateShowsNothing() {
        val app = RuntimeEnvironment.getApplication()
        // As MainActivity.onCreate runs it
        JosApps.getAppUpdateClient(app).checkAppUpdate(app, HuaweiUpdateCallback(app))
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun updateInfoWithoutUpgradeIsIgnored() {
        val app = RuntimeEnvironment.getApplication()
        // Neither a status extra of 7 with an info extra that is a plain string, nor a null
        // intent, starts an activity.
        HuaweiUpdateCallback(app).onUpdateInfo(Intent().putExtra("status", 7).putExtra("updatesdk_update_info", "x"))
        HuaweiUpdateCallback(app).onUpdateInfo(null)
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
