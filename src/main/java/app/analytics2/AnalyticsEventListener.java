/*
 * Routes each analytics connector callback to one of two receivers. A bundle with no "name" string
 * is dropped, and a missing "params" bundle is replaced by an empty one. Events whose params carry
 * origin "clx" go to the measurement receiver, and all others go to the breadcrumb queue.
 */
package app.analytics2;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.measurement.internal.f_2;
import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventReceiver;

import java.util.Locale;
import java.util.Objects;

import eventqueue.BreadcrumbQueue;

public final class AnalyticsEventListener implements AnalyticsConnector.AnalyticsConnectorListener {
    public f_2 measurementListener;
    public BreadcrumbQueue crashlyticsReceiver;

    @Override
    public final void a(Bundle bundle) {
        Locale locale = Locale.US;
        Objects.toString(bundle);
        Log.isLoggable("FirebaseCrashlytics", 2);
        String string = bundle.getString("name");
        if (string == null) {
            return;
        }
        Bundle bundle2 = bundle.getBundle("params");
        if (bundle2 == null) {
            bundle2 = new Bundle();
        }
        // Both receivers stay null until the bridge sets them, so events that arrive earlier are
        // silently discarded.
        AnalyticsEventReceiver concurrentEventReceiver = "clx".equals(bundle2.getString("_o")) ? this.measurementListener : this.crashlyticsReceiver;
        if (concurrentEventReceiver != null) {
            concurrentEventReceiver.onEvent(string, bundle2);
        }
    }
}
