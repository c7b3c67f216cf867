package com.huawei.hms.jos;

import android.content.Context;
import android.content.Intent;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

/**
 * Stand-in for Huawei JOS (HMS is not served). There is no AppGallery here: an update check
 * answers "no update" (status 3, as the SDK does when the installed version is current), and the
 * update dialog is never shown.
 */
public final class JosApps {
    private JosApps() {
    }

    public static AppUpdateClient getAppUpdateClient(Context context) {
        return new AppUpdateClient() {
            @Override
            public void checkAppUpdate(Context ctx, CheckUpdateCallBack callback) {
                if (callback != null) {
                    callback.onUpdateInfo(new Intent().putExtra("status", 3));
                }
            }

            @Override
            public void showUpdateDialog(Context ctx, ApkUpgradeInfo info, boolean forceUpdate) {
            }
        };
    }
}
