/*
 * Reads an open ID from a vendor service. The first call checks that the com.heytap.openid package
 * is installed and stores the result in the shared static flags of EffectUtils. When the package
 * is supported, it binds to that package's IdentifyService through the shared OpenIdClient
 * instance, waits briefly for a service reference, and asks getOuid for the ID. It returns null
 * for a null context or an unsupported device, and "" when no service is obtained.
 */
package app.deviceid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import app.curve.transform.DetainmentRepositoryImpl;
import app.effect.util.EffectUtils;
import app.openid.OpenIdClient;
import app.openid.OpenIdServiceConnection;
import com.alipay.sdk.m.b.b_2;

public final class HeytapOpenIdProvider implements b_2 {

    public boolean initialized;

    @Nullable
    @Override
    public String d(@Nullable Context context) {
        if (context == null) return null;

        // initialized belongs to each instance, while the flags it sets live in EffectUtils and
        // are shared by all callers.
        if (!initialized) {
            Context applicationContext = context.getApplicationContext();

            try {
                PackageInfo packageInfo = applicationContext.getPackageManager()
                        .getPackageInfo("com.heytap.openid", 0);

                // A missing package throws NameNotFoundException; any installed version (code at
                // least 1) enables the query path.
                EffectUtils.debugMode = packageInfo != null
                        && packageInfo.getLongVersionCode() >= 1;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                EffectUtils.debugMode = false;
            }

            EffectUtils.loaderInitialized = true;

            initialized = true;
        }

        if (!EffectUtils.loaderInitialized) throw new RuntimeException("SDK Need Init First!");

        if (EffectUtils.debugMode) {
            if (!EffectUtils.loaderInitialized) throw new RuntimeException("SDK Need Init First!");

            DetainmentRepositoryImpl instance = OpenIdClient.instance;
            Context applicationContext = context.getApplicationContext();

            // Locking the shared client means only one caller binds, waits and queries at a time.
            synchronized (instance) {
                // The bind wait can block for up to three seconds, so calls from the main thread
                // are refused.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    throw new IllegalStateException("Cannot run on MainThread");
                }

                if (instance.projectManageRepository == null) {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.heytap.openid",
                            "com.heytap.openid.IdentifyService"));
                    intent.setAction("action.com.heytap.openid.OPEN_ID_SERVICE");
                    // Flag 1 is Context.BIND_AUTO_CREATE, which starts the service if needed.
                    boolean bindService = applicationContext.bindService(intent,
                            (OpenIdServiceConnection) instance.curveRepository, 1);

                    if (bindService) {
                        synchronized (instance.editingRepository) {
                            try {
                                // wait releases the editingRepository monitor for up to 3000 ms
                                // and returns early only if that monitor is notified; the
                                // interrupt status is restored so the caller can still see it.
                                instance.editingRepository.wait(3000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                Thread.currentThread().interrupt();
                            }
                        }
                    }

                    // Either the bind failed or no service reference arrived in time; "" separates
                    // this case from null for an unsupported device.
                    if (instance.projectManageRepository == null) {
                        return "";
                    }
                }

                String ouid = "";

                // A RemoteException leaves ouid as "".
                try {
                    ouid = instance.getOuid(applicationContext);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

                return ouid;
            }
        }

        return null;
    }
}
