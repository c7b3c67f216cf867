/*
 * Receives the result of an update check for the given context. Only onUpdateInfo acts: when the
 * result intent carries an ApkUpgradeInfo it shows the update dialog, and when the user cancelled
 * a compulsory update it ends the process. The market and store callbacks do nothing.
 */
package app.huawei.update;

import android.content.Context;
import android.content.Intent;

import com.huawei.hms.jos.JosApps;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.io.Serializable;

public final class HuaweiUpdateCallback implements CheckUpdateCallBack {

    public final Context context;

    public HuaweiUpdateCallback(Context context) {
        this.context = context;
    }

    @Override //* from interface com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack
    public final void onMarketInstallInfo(Intent intent) {
    }

    @Override //* from interface com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack
    public final void onMarketStoreError(int responseCode) {
    }

    @Override //* from interface com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack
    public final void onUpdateInfo(Intent intent) {
        int intExtra;
        int intExtra2;
        String stringExtra;
        // A null intent is ignored, so no dialog is shown and the process keeps running.
        if (intent != null) {
            intExtra = intent.getIntExtra("status", -99);
            intExtra2 = intent.getIntExtra("failcause", -99);
            stringExtra = intent.getStringExtra("failreason");
            boolean booleanExtra = intent.getBooleanExtra("compulsoryUpdateCancel", false);
            int intExtra3 = intent.getIntExtra("buttonstatus", -1);
            Serializable serializableExtra = intent.getSerializableExtra("updatesdk_update_info");
            // The dialog appears only when the extra is an ApkUpgradeInfo. Any other serializable
            // value is passed over silently.
            if (serializableExtra != null && (serializableExtra instanceof ApkUpgradeInfo)) {
                JosApps.getAppUpdateClient(this.context).showUpdateDialog(this.context, (ApkUpgradeInfo) serializableExtra, false);
            }
            // A cancelled compulsory update stops the app with exit code 0. The throw that follows
            // only satisfies the compiler, since System.exit does not return.
            if (booleanExtra) {
                System.exit(0);
                throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
            }
        }
    }

    @Override //* from interface com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack
    public final void onUpdateStoreError(int responseCode) {
    }
}
